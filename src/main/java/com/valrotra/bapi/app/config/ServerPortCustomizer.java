/*
 * Sets the embedded web server's port during startup from the string Config supplies, logging that
 * value first; Spring calls customize before the server begins listening.
 */
package com.valrotra.bapi.app.config;

import com.valrotra.bapi.app.utils.Config;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.boot.web.server.ConfigurableWebServerFactory;
import org.springframework.boot.web.server.WebServerFactoryCustomizer;
import org.springframework.stereotype.Component;

@Component
public class ServerPortCustomizer implements WebServerFactoryCustomizer<ConfigurableWebServerFactory>
{

	private static Logger LOGGER = LogManager.getLogger(ServerPortCustomizer.class);

	@Override
	public void customize(ConfigurableWebServerFactory factory) {
		String port = Config.getServerPort();
		LOGGER.info("Server port : " + port);
		// A null or non-numeric port string makes parseInt throw NumberFormatException.
		factory.setPort(Integer.parseInt(port));
	}

}
