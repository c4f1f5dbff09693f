/*
 * Holds process-wide state: a fixed thread pool and two maps keyed by request id. readVariable
 * must run first, because until then es is null and both maps are immutable empty maps. clearVar
 * shuts the pool down and empties both maps.
 */
package com.valrotra.bapi.app.utils;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ThreadProcessor {

	public static final Logger LOGGER = LogManager.getLogger(ThreadProcessor.class);

	public static ExecutorService es = null;

	/**
	 * Calling put on this map before readVariable throws UnsupportedOperationException.
	 */
	public static Map<String, String> requestIdStatusMap = Collections.emptyMap();

	public static Map<String, File> requestIdInputStream = Collections.emptyMap();

	/**
	 * Method is for thread variable initialization.
	 */
	public static void readVariable() {

		// The pool size comes from consumer_token_threads, so a non-numeric value throws here.
		ThreadProcessor.es = Executors.newFixedThreadPool(Config.getNoOfThreads());
		ThreadProcessor.requestIdInputStream = new ConcurrentHashMap<String, File>();
		ThreadProcessor.requestIdStatusMap = new ConcurrentHashMap<String, String>();
	}

	/**
	 * Clear Thread variable
	 */
	public static void clearVar() {

		// shutdown stops new tasks from being accepted while queued ones still run; calling
		// clearVar before readVariable throws NullPointerException.
		ThreadProcessor.es.shutdown();
		ThreadProcessor.requestIdInputStream.clear();
		ThreadProcessor.requestIdStatusMap.clear();

	}

}
