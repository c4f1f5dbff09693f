/*
 * Exposes a liveness endpoint that returns fixed text. Also exposes a shutdown endpoint that
 * closes the application context and reports exit code 0, but only when Config allows remote
 * shutdown.
 */
package com.valrotra.bapi.app.controller;

import com.valrotra.bapi.app.utils.Config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HeartbeatController {

	@Autowired
	private ApplicationContext appContext;

	@RequestMapping("/heartbeat")
	public String heartbeat() {
		return "I am up!";
	}
	
	@RequestMapping("/shutdown")
	public void initiateShutdown() {
		
		// When the flag is off, the call returns an empty response and the application keeps
		// running.
		if(Config.isAllowedRemoteShutdown()) {
			SpringApplication.exit(appContext, () -> 0);

		}
	}
	

}
