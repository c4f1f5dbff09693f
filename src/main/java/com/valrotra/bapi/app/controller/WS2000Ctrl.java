/*
 * Serves the DTS cache as JSON. /ws2000/ws2001 answers whatever renderCachedDTS returns, and
 * /ws2000/ws2002 passes its identifier parameter to purgeCachedDTS and answers that result. The
 * controller holds no state, and each request builds its own WS2000S.
 */
package com.valrotra.bapi.app.controller;

import com.valrotra.bapi.app.service.WS2000;
import com.valrotra.bapi.app.service.impl.WS2000S;

import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("ws2000")
public class WS2000Ctrl {

	@RequestMapping(value = "/ws2001", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<?> ws2001() {
		WS2000 ws2000s = new WS2000S();
		return ResponseEntity.ok().body(ws2000s.renderCachedDTS());
	}

	/**
	 * The identifier parameter is required, so Spring refuses a request without it before this
	 * method runs.
	 */
	@RequestMapping(value = "/ws2002", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<?> ws2002(@RequestParam("identifier") String identifier) {
		WS2000 ws2000s = new WS2000S();
		return ResponseEntity.ok().body(ws2000s.purgeCachedDTS(identifier));
	}

}
