/*
 * Request bean holding one output zip file, passed to WSRV1000.process.
 */
package com.valrotra.bapi.app.model;

import java.io.File;

public class WSRV1001 {

	private File outputZip;

	public File getOutputZip() {
		return outputZip;
	}

	public void setOutputZip(File outputZip) {
		this.outputZip = outputZip;
	}

}
