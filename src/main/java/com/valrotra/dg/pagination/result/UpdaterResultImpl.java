/*
 * Holds an update's output file, set in the constructor and returned unchanged.
 */
package com.valrotra.dg.pagination.result;

import java.io.File;

public class UpdaterResultImpl implements UpdaterResult {

	private final File result;

	public UpdaterResultImpl(final File result) {
		this.result = result;
	}

	@Override
	public File getResult() {
		return result;
	}

}
