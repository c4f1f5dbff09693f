/*
 * Exposes three conversion endpoints under the same ws1000 path as WS1000Ctrl. OIMJ2X takes a zip,
 * OIMJ2X2 takes a JSON file, and OIMDELTA takes a zip with a comma-separated list of relative
 * sources. Each saves the upload to the temp directory under a nanoTime name, calls a fresh
 * WS1000S (transform or deltaJson) and returns the produced zip as an octet stream. Any failure
 * gives HTTP 500 with an empty body and the message in the errorMsg header.
 */
package com.valrotra.bapi.app.controller;

import com.valrotra.bapi.app.model.OIMDelta;
import com.valrotra.bapi.app.model.OIMJ2X;
import com.valrotra.bapi.app.model.OIMJ2X2;
import com.valrotra.bapi.app.service.impl.WS1000S;
import com.valrotra.jCComponents.util.URLHandler;
import com.valrotra.oim.jsonToXml.except.NonStandardException;
import com.valrotra.oim.jsonToXml.except.OIMTransException;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Optional;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("ws1000")
public class WSOIMJSON1000Ctrl extends AbstractWSOIMJSON1000Ctrl{

	@RequestMapping(value = "/OIMJ2X", method = RequestMethod.POST, produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
	public ResponseEntity<?> OIMJ2X(@RequestParam("input") MultipartFile input,
			@RequestParam("relativeSource") Optional<String> relativeSource) throws Exception {

		OIMJ2X oimj2x = new OIMJ2X();
		oimj2x.setInputFile(getFileFromInputStream(input.getInputStream(), System.nanoTime() + "", ".zip"));
		// Only one relative source is accepted here: the whole string goes to URLHandler untrimmed
		// and unsplit.
		oimj2x.setRelativeSource(relativeSource.isPresent() ? URLHandler.uriHandler(relativeSource.get()) : null);
		WS1000S ws1000s = new WS1000S();
		File zip = null;
		// Messages from OIMTransException and NonStandardException are sent as they are. Any other
		// exception gets the "nse:nonStandardError|||" prefix, so clients can tell an unexpected
		// failure from the two known kinds.
		try {
			zip = ws1000s.transform(oimj2x);
		} catch (OIMTransException e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).header(ERROR_MSG_HEADER_KEY, e.getMessage()).build();
		} catch (NonStandardException e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).header(ERROR_MSG_HEADER_KEY, e.getMessage()).build();
		} catch (Exception e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).header(ERROR_MSG_HEADER_KEY, "nse:nonStandardError|||" + e.getMessage()).build();
		}

		// Reached only when transform returned normally, since every caught failure has already
		// returned; the zip is read whole into the body.
		return ResponseEntity.ok().body(Files.readAllBytes(zip.toPath()));
	}

	

	@RequestMapping(value = "/OIMJ2X2", method = RequestMethod.POST, produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
	public ResponseEntity<?> OIMJ2X2(@RequestParam("input") MultipartFile input,
			@RequestParam("relativeSource") Optional<String> relativeSource) throws Exception {

		OIMJ2X2 oimj2x2 = new OIMJ2X2();
		// The upload is stored with a ".json" extension; that and the OIMJ2X2 model are the only
		// differences from OIMJ2X.
		oimj2x2.setInputFile(getFileFromInputStream(input.getInputStream(), System.nanoTime() + "", ".json"));
		oimj2x2.setRelativeSource(relativeSource.isPresent() ? URLHandler.uriHandler(relativeSource.get()) : null);
		WS1000S ws1000s = new WS1000S();
		File zip = null;
		try {
			zip = ws1000s.transform(oimj2x2);
		} catch (OIMTransException e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).header(ERROR_MSG_HEADER_KEY, e.getMessage()).build();
		} catch (NonStandardException e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).header(ERROR_MSG_HEADER_KEY, e.getMessage()).build();
		} catch (Exception e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).header(ERROR_MSG_HEADER_KEY, "nse:nonStandardError|||" + e.getMessage()).build();
		}
		return ResponseEntity.ok().body(Files.readAllBytes(zip.toPath()));
	}


	@RequestMapping(value = "/OIMDELTA", method = RequestMethod.POST, produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
	public ResponseEntity<?> OIMDELTA(@RequestParam("input") MultipartFile input,
			@RequestParam("relativeSource") Optional<String> relativeSource) throws Exception {

		OIMDelta oimjDelta = new OIMDelta();
		oimjDelta.setInputFile(getFileFromInputStream(input.getInputStream(), System.nanoTime() + "", ".zip"));
		// A value such as "a.xsd, b.xsd" becomes two trimmed URIs, kept in order.
		oimjDelta.setRelativeSource(relativeSource.isPresent() ? getRelativeSource(relativeSource.get().split(",")) : null);
		WS1000S ws1000s = new WS1000S();
		File zip = null;
		try {
			// deltaJson builds the zip here instead of transform; the error mapping matches the
			// other two endpoints.
			zip = ws1000s.deltaJson(oimjDelta);
		} catch (OIMTransException e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).header(ERROR_MSG_HEADER_KEY, e.getMessage()).build();
		} catch (NonStandardException e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).header(ERROR_MSG_HEADER_KEY, e.getMessage()).build();
		} catch (Exception e) {
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).header(ERROR_MSG_HEADER_KEY, "nse:nonStandardError|||" + e.getMessage()).build();
		}
		return ResponseEntity.ok().body(Files.readAllBytes(zip.toPath()));
	}
	
	/**
	 * Same conversion as in AbstractWS: entries are trimmed and converted in order, one URI per
	 * entry.
	 */
	@Override
	protected URI[] getRelativeSource(String[] relativeSource) throws Exception {
		URI[] uriArray = new URI[relativeSource.length];
		int i = 0;
		for (String relativePath : relativeSource) {
			uriArray[i] = URLHandler.uriHandler(relativePath.trim());
			i++;
		}
		return uriArray;

	}
}
