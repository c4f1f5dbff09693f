/*
 * Offers two zip-upload endpoints. Each saves the upload to the temp directory under a nanoTime
 * name, passes it to a fresh WS3000S and returns the file the service produces. When that file
 * exists, the status header is "true" and the body holds the file's bytes. When it does not, the
 * header is "false" and the body holds a plain message; both cases use HTTP 200.
 */
package com.valrotra.bapi.app.controller;

import com.valrotra.bapi.app.model.WS3001;
import com.valrotra.bapi.app.model.WS3002;
import com.valrotra.bapi.app.service.impl.WS3000S;

import java.io.File;
import java.nio.file.Files;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("ws3000")
public class WS3000Ctrl extends AbstractWS3000 {

	private static final Logger logger = LogManager.getLogger(WS3000Ctrl.class);
	private static final String STATUS = "status";
	private static final String TRUE = "true";
	private static final String FALSE = "false";

	@PostMapping(value = "/ws3001",consumes = { MediaType.MULTIPART_FORM_DATA_VALUE })
	public ResponseEntity<?> ws3001(@RequestParam("outputZip") MultipartFile file)
			throws Exception {

		WS3001 ws3001 = new WS3001();
		// The saved path is the temp directory string followed directly by the nanoTime digits and
		// ".zip".
		ws3001.setOutputZip(getFileFromInputStream(file.getInputStream(), System.nanoTime() + "", ".zip"));
		WS3000S ws3000s = new WS3000S();
		File response = ws3000s.process(ws3001);
		// Clients must check the status header rather than the HTTP status, since a missing result
		// file still yields 200.
		if (response.exists()) {
			return ResponseEntity.ok().header(STATUS, TRUE).body(Files.readAllBytes(response.toPath()));
		} else {
			return ResponseEntity.ok().header(STATUS, FALSE).body("Message : No Valid Files Found in Uploaded Zip");
		}
		
	}
	
	@PostMapping(value = "/ws3002",consumes = { MediaType.MULTIPART_FORM_DATA_VALUE })
	public ResponseEntity<?> ws3002(@RequestParam("csvZip") MultipartFile file) throws Exception {

		WS3002 ws3002 = new WS3002();
		ws3002.setCsvZip(getFileFromInputStream(file.getInputStream(), System.nanoTime() + "", ".zip"));
		WS3000S ws3000s = new WS3000S();
		// Same flow as ws3001, except the upload is wrapped as a CSV zip and handed to
		// processJSON.
		File response = ws3000s.processJSON(ws3002);
		if (response.exists()) {
			return ResponseEntity.ok().header(STATUS, TRUE).body(Files.readAllBytes(response.toPath()));
		} else {
			return ResponseEntity.ok().header(STATUS, FALSE).body("Message : No Valid Files Found in Uploaded Zip");
		}
		
	}
}
