/*
 * Checked exception that carries either a wrapped cause or a plain message, and nothing more.
 */
package com.valrotra.bapi.app.exceptions;

public class UnProcessableFileException extends Exception {

	public UnProcessableFileException(Throwable t) {
		super(t);
	}

	public UnProcessableFileException(String msg) {
		super(msg);
	}
}
