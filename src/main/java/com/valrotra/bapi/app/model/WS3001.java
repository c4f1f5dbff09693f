/*
 * Request bean holding a single output zip file for WS3000.process.
 */
package com.valrotra.bapi.app.model;

import java.io.File;

public class WS3001 {

	private File outputZip;

	public File getOutputZip() {
		return outputZip;
	}

	public void setOutputZip(File outputZip) {
		this.outputZip = outputZip;
	}

}
