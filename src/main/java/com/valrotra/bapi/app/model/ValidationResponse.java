/*
 * Read-only view of a validation result: the output zip and the error and warning counts.
 */
package com.valrotra.bapi.app.model;

import java.io.File;

public interface ValidationResponse {
	
	File getZipFile();	
	int getValidationErrorCount();	
	int getValidationWarningCount();
	
}
