/*
 * Immutable holder for a validation result: the zip file produced, plus counts of errors and
 * warnings. All three values are fixed in the constructor and exposed through the
 * ValidationResponse getters.
 */
package com.valrotra.bapi.app.model;

import java.io.File;

public abstract class AbstractValidationResponse extends AbstractResponse implements ValidationResponse{
	
	private final File zipFile;
	private final int validationErrorCount;
	private final int validationWarningCount;
	
	public AbstractValidationResponse(File zipFile,int validationErrorCount,int validationWarningCount) {
		this.zipFile = zipFile;
		this.validationErrorCount = validationErrorCount;
		this.validationWarningCount = validationWarningCount;
	}

	public File getZipFile() {
		return zipFile;
	}
	
	public int getValidationErrorCount() {
		return validationErrorCount;
	}

	public int getValidationWarningCount() {
		return validationWarningCount;
	}

}
