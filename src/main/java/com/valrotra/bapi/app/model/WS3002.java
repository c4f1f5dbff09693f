/*
 * Request bean for WS3000.processJSON that pairs a CSV zip file with a free-text message string.
 */
package com.valrotra.bapi.app.model;

import java.io.File;

public class WS3002 {
	private File csvZip;
	private String message;

	public File getCsvZip() {
		return csvZip;
	}

	public void setCsvZip(File csvZip) {
		this.csvZip = csvZip;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
