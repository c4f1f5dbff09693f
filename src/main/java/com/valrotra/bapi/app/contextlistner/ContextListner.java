/*
 * Ties ThreadProcessor's shared state to the servlet context's lifetime: readVariable runs when
 * the context starts, and clearVar runs when it is destroyed.
 */
package com.valrotra.bapi.app.contextlistner;

import com.valrotra.bapi.app.utils.ThreadProcessor;

import jakarta.servlet.ServletContextEvent;
import jakarta.servlet.ServletContextListener;

import org.springframework.stereotype.Component;

@Component
public class ContextListner implements ServletContextListener
{

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		ThreadProcessor.readVariable();
	}

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
		ThreadProcessor.clearVar();
	}
}
