package com.valrotra.bapi.app.config;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class ServerPortCustomizer
{

	private static Logger LOGGER = LogManager.getLogger(ServerPortCustomizer.class);

}
