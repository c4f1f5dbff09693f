/*
 * Request bean like OIMJ2X, except that the input file itself is transformed and the URI only
 * supplies the output name.
 */
package com.valrotra.bapi.app.model;

import java.io.File;
import java.net.URI;

public class OIMJ2X2 {

	private URI relativeSource;
	private File inputFile;

	/**
	 * Alias for setInputFile.
	 */
	public void setInput(File inputFile) {
		setInputFile(inputFile);
	}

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
