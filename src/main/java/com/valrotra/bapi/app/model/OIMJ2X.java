/*
 * Mutable request bean for a JSON-to-XBRL transform, holding the uploaded file and an optional URI
 * that selects one entry within it.
 */
package com.valrotra.bapi.app.model;

import java.io.File;
import java.net.URI;

public class OIMJ2X {

	private URI relativeSource;
	private File inputFile;

	public URI getRelativeSource() {
		return relativeSource;
	}

	public void setRelativeSource(URI relativeSource) {
		this.relativeSource = relativeSource;
	}

	public File getInputFile() {
		return inputFile;
	}

	public void setInputFile(File inputFile) {
		this.inputFile = inputFile;
	}

}
