/*
 * Handles one upload endpoint. It saves the outputZip part to the temp directory as a
 * nanoTime-named .zip, passes it in a WSRV1001 to a fresh WSRV1000S and returns the bytes of the
 * file the service gives back.
 */
package com.valrotra.bapi.app.controller;

import com.valrotra.bapi.app.model.WSRV1001;
import com.valrotra.bapi.app.service.impl.WSRV1000S;

import java.io.File;
import java.nio.file.Files;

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
@RequestMapping("wsrv1000")
public class WSRV1000Ctrl extends AbstractWSRV1000 {

	private static final Logger logger = LogManager.getLogger(WSRV1000Ctrl.class);

	@RequestMapping(value = "/wsrv1001", method = RequestMethod.POST, 
			consumes = { MediaType.MULTIPART_FORM_DATA_VALUE })
	public ResponseEntity<?> wsrv1001(@RequestParam("outputZip") MultipartFile file) throws Exception {
		WSRV1001 wsrv1001 = new WSRV1001();
		wsrv1001.setOutputZip(getFileFromInputStream(file.getInputStream(), System.nanoTime() + "", ".zip"));
		WSRV1000S wsrv1000s = new WSRV1000S();
		File response = wsrv1000s.process(wsrv1001);

		// The returned file is read whole with no existence check, so a missing file makes
		// readAllBytes throw NoSuchFileException.
		return ResponseEntity.ok().body(Files.readAllBytes(response.toPath()));

	}

}
