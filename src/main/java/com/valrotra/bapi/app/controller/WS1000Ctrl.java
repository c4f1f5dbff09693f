/*
 * Handles the ws1001 multipart upload. It saves the input file in a per-request folder under the
 * temp directory and packs the optional policy, template and flag parts into a WS1001. It then
 * runs WS1000S validation and returns the resulting zip bytes. The error and warning counts from
 * the ValidationResponse travel back as response headers, not in the body.
 */
package com.valrotra.bapi.app.controller;

import com.valrotra.bapi.app.model.ValidationResponse;
import com.valrotra.bapi.app.model.WS1001;
import com.valrotra.bapi.app.service.WS1000;
import com.valrotra.bapi.app.service.impl.WS1000S;

import java.io.File;
import java.nio.file.Files;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("ws1000")
public class WS1000Ctrl extends AbstractWS1000 {

	private static final Logger logger = LogManager.getLogger(WS1000Ctrl.class);
	private static final String ERROR_COUNT_HEADER = "errorCount";
	private static final String WARNING_COUNT_HEADER = "warningCount";

	@RequestMapping(value = "/ws1001", method = RequestMethod.POST,consumes = {
			MediaType.MULTIPART_FORM_DATA_VALUE })
	public ResponseEntity<?> ws1001(@RequestParam("input") MultipartFile file,
			@RequestParam("relativeSource") Optional<String> relativeSource,
			@RequestParam("arguments") String arguments,
			@RequestParam("parameterpolicy") Optional<MultipartFile> parameterpolicy,
			@RequestParam("formulalabelpolicysource") Optional<MultipartFile> formulalabelpolicysource,
			@RequestParam("renderingTemplate") Optional<MultipartFile> renderingTemplate,
			@RequestParam("labelPropSrc") Optional<MultipartFile> labelPropSrc,
			@RequestParam("generatePrettyHtmls") Optional<String> generatePrettyHtmls,
			@RequestParam("excludeZeroKbFiles") Optional<String> excludeZeroKbFiles,
			@RequestParam("requestId") Optional<String> requestId) throws Exception {

		logger.info("Received File : " + file.getOriginalFilename());
		logger.info("Received relativeSource : " + relativeSource);
		logger.info("Received arguments : " + arguments);

		WS1001 ws1001 = new WS1001();
		// The request id also names the upload folder; when the client sends none, the current
		// System.nanoTime value is used as a decimal string.
		String rId = requestId.orElse(System.nanoTime()+"");
		ws1001.setRequestId(rId);
		// The input is written to <tempdir>/<rId>/<original file name>. A request id or file name
		// that normalizes outside the temp directory makes AbstractWS throw IOException, which
		// ends the request.
		ws1001.setInputFile(
				getFileFromInputStream(file.getInputStream(), rId + File.separator + file.getOriginalFilename()));
		// The string is split on commas, one URI per entry; an absent parameter gives null, not an
		// empty array.
		ws1001.setRelativeSource(relativeSource.isPresent() ? getRelativeSource(relativeSource.get().split(",")) : null);
		ws1001.setArguments(arguments);
		// Each optional part present is read fully into memory as bytes; absent parts are passed
		// on as null.
		ws1001.setParameterPolicy(parameterpolicy.isPresent() ? parameterpolicy.get().getBytes() : null);
		ws1001.setFormulaLabelPolicySource(
				formulalabelpolicysource.isPresent() ? formulalabelpolicysource.get().getBytes() : null);
		ws1001.setRenderingTemplate(renderingTemplate.isPresent() ? renderingTemplate.get().getBytes() : null);
		ws1001.setLabelPropSrc(labelPropSrc.isPresent() ? labelPropSrc.get().getBytes() : null);
		// Boolean.valueOf is true only for "true" in any letter case, so values like "yes" or "1"
		// count as false.
		ws1001.setPrettyHtmlsGeneration(Boolean.valueOf(generatePrettyHtmls.orElse("false")));
		ws1001.setExcludeZeroKbFiles(Boolean.valueOf(excludeZeroKbFiles.orElse("false")));
		// A new WS1000S is constructed for each request rather than injected by Spring.
		WS1000 ws1000s = new WS1000S();
		ValidationResponse vr = ws1000s.validate(ws1001);
		// Counts are sent as decimal strings in the errorCount and warningCount headers, and the
		// whole result zip is read into memory for the body.
		return ResponseEntity.ok().header(ERROR_COUNT_HEADER, vr.getValidationErrorCount() + "")
				.header(WARNING_COUNT_HEADER, vr.getValidationWarningCount() + "")
				.body(Files.readAllBytes(vr.getZipFile().toPath()));
	}

}
