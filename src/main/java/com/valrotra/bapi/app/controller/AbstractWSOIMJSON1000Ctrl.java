/*
 * Adds the header name under which subclasses send back transformation error messages.
 */
package com.valrotra.bapi.app.controller;

public abstract class AbstractWSOIMJSON1000Ctrl extends AbstractWS{

	
	protected static String ERROR_MSG_HEADER_KEY = "errorMsg";

	
}
