/*
 * Concrete validation result that only forwards its zip file and counts to
 * AbstractValidationResponse.
 */
package com.valrotra.bapi.app.model;

import java.io.File;

public class ValidationResponseImpl extends AbstractValidationResponse	{

	public ValidationResponseImpl(File zipFile, int validationErrorCount,
			int validationWarningCount)  {
		super(zipFile, validationErrorCount, validationWarningCount);		
	}
}
