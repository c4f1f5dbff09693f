/*
 * Checked exception signalling that matched facts exceeded the configured page size.
 */
package com.valrotra.dg.pagination.exceptions;

public class DataExceedsPageSizeException extends Exception {
	public DataExceedsPageSizeException(String msg) {
		super(msg);
	}
}
