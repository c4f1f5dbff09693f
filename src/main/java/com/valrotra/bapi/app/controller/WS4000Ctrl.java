/*
 * Serves paged, filtered and linked views of a report JSON file, and applies edits to it; every
 * endpoint takes the file's URI. Each endpoint first passes that URI through insideOutputDir, then
 * builds a ConfigBean from it for a pagination extractor or updater. The three read endpoints
 * return the extractor's JSON object as text. ws4005 instead feeds the updated result to
 * WS1000S.transform and returns the zip's bytes.
 */
package com.valrotra.bapi.app.controller;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valrotra.bapi.app.model.OIMJ2X2;
import com.valrotra.bapi.app.service.impl.WS1000S;
import com.valrotra.bapi.app.utils.Config;
import com.valrotra.dg.pagination.ConfigBean;
import com.valrotra.dg.pagination.exceptions.DataExceedsPageSizeException;
import com.valrotra.dg.pagination.extractors.ErrorLinkedFactsExtractor;
import com.valrotra.dg.pagination.extractors.Extractor;
import com.valrotra.dg.pagination.extractors.FilterBasedFactsExtractor;
import com.valrotra.dg.pagination.extractors.PageExtractor;
import com.valrotra.dg.pagination.models.PredicateFactModel;
import com.valrotra.dg.pagination.models.PredicateFactModelImpl;
import com.valrotra.dg.pagination.result.ExtractorResult;
import com.valrotra.dg.pagination.result.UpdaterResult;
import com.valrotra.dg.pagination.updater.DirtyFactsUpdater;
import com.valrotra.dg.pagination.updater.DirtyFactsUpdaterImpl;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("ws4000")
public class WS4000Ctrl {

	/**
	 * The report JSON must lie inside the output directory. The path checked is the URI's path,
	 * which is what the extractors and the updater open.
	 */
	private static URI insideOutputDir(URI jsonFileURI) throws URISyntaxException {
		// Only the URI's path part is compared, after resolving "." and "..". With output dir
		// /out, a path /out/../etc/x becomes /etc/x and is refused with URISyntaxException.
		if (!Paths.get(jsonFileURI.getPath()).toAbsolutePath().normalize()
				.startsWith(Paths.get(Config.getOutputDir()).toAbsolutePath().normalize()))
			throw new URISyntaxException(jsonFileURI.toString(), "should be inside the output directory");
		return jsonFileURI;
	}

	@RequestMapping(value = "/ws4002", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<?> ws4002(@RequestParam("jsonFileURI") URI jsonFileURI,
			@RequestParam("pageNumber") Integer pageNumber) throws Exception {

		ConfigBean cB = new ConfigBean.ConfigBuilder().dgJsonFileURI(insideOutputDir(jsonFileURI)).build();
		// Page numbers arrive 1-based and are passed on minus one, so a request for page 1 reaches
		// PageExtractor as 0.
		Extractor ext = new PageExtractor(cB,pageNumber.intValue()-1);
		ExtractorResult eR = ext.extract();
		// getAsJsonObject throws IllegalStateException if the extracted result is not a JSON
		// object; toString yields the compact JSON text sent back.
		JsonObject pagedDoc = eR.getResult().getAsJsonObject();
		return ResponseEntity.ok().body(pagedDoc.toString());

	}

	/**
	 * The Function accepts an input String in json format whose object
	 * corresponds to PredicateFactModelImpl.class
	 */
	@RequestMapping(value = "/ws4003", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<?> ws4003(@RequestParam("jsonFileURI") URI jsonFileURI,
			@RequestParam("filterJson") String filterJson) throws Exception {
		Gson gson = new Gson();
		PredicateFactModel predicateFactModel = gson.fromJson(filterJson, PredicateFactModelImpl.class);
		ConfigBean cB = new ConfigBean.ConfigBuilder().dgJsonFileURI(insideOutputDir(jsonFileURI)).build();
		Extractor ext = new FilterBasedFactsExtractor(cB, predicateFactModel);
		ExtractorResult eR=null;
		// A result too large for one page is answered with the non-standard status 444 and the
		// exception's message, so it stands apart from other failures.
		try {
			eR = ext.extract();
		} catch (DataExceedsPageSizeException e) {
			return ResponseEntity.status(444).body(e.getMessage());
		}
		JsonObject pagedDoc = eR.getResult().getAsJsonObject();
		return ResponseEntity.ok().body(pagedDoc.toString());

	}
/**
 * The Function accepts an input String in json format whose object
 * corresponds to a List of PredicateFactModelImpl.class
 */
	@RequestMapping(value = "/ws4004", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<?> ws4004(@RequestParam("jsonFileURI") URI jsonFileURI,
			@RequestParam("linkedFactsJson") String linkedFactsJson) throws Exception {
		 Gson gson = new Gson();
		  // The TypeToken keeps the element type at runtime, so Gson builds PredicateFactModelImpl
		  // objects for each entry instead of generic maps.
		  Type listType = new TypeToken<List<PredicateFactModelImpl>>() {}.getType();
		  List<PredicateFactModel> linkedFacts = gson.fromJson(linkedFactsJson, listType);
		  ConfigBean cB = new ConfigBean.ConfigBuilder().dgJsonFileURI(insideOutputDir(jsonFileURI)).build();
		  Extractor ext = new ErrorLinkedFactsExtractor(cB,linkedFacts);
		  ExtractorResult eR = ext.extract();
		  JsonObject pagedDoc = eR.getResult().getAsJsonObject();
		  return ResponseEntity.ok().body(pagedDoc.toString());
		
		

	}
	@RequestMapping(value = "/ws4005", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<?> ws4005(@RequestParam("jsonFileURI") URI jsonFileURI,
			@RequestParam("dirtyFactsjson") String dirtyFactsjson) throws Exception {
		 Gson gson = new Gson();
		 // The dirty-facts text is parsed into a generic JsonObject and given to the updater
		 // unchanged.
		 JsonObject jo = gson.fromJson(dirtyFactsjson, JsonObject.class);
		  ConfigBean cB = new ConfigBean.ConfigBuilder().dgJsonFileURI(insideOutputDir(jsonFileURI)).build();
		  DirtyFactsUpdater updater = new DirtyFactsUpdaterImpl(jo,cB);
		  UpdaterResult uR = updater.update();
		  // The updater's result becomes the OIMJ2X2 input, with no relative source, so the
		  // response is the zip that WS1000S.transform builds from the edited report.
		  OIMJ2X2 oimj2x2 = new OIMJ2X2();
		  oimj2x2.setInputFile(uR.getResult());
		  oimj2x2.setRelativeSource(null);
		  WS1000S ws1000s = new WS1000S();
		  File zip = ws1000s.transform(oimj2x2);
		  return ResponseEntity.ok().body(Files.readAllBytes(zip.toPath()));
		  
		  
	}
}
