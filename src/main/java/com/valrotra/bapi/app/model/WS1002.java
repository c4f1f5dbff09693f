/*
 * Request bean with an array of relative URIs, a raw argument string and the input file. It
 * matches the first fields of WS1001 but has no policies, flags or request id.
 */
package com.valrotra.bapi.app.model;

import java.io.File;
import java.net.URI;

public class WS1002 {
	private URI relativeSource[];
	private String arguments;
	private File inputFile;

	public URI[] getRelativeSource() {
		return relativeSource;
	}

	public void setRelativeSource(URI[] relativeSource) {
		this.relativeSource = relativeSource;
	}

	public String getArguments() {
		return arguments;
	}

	public void setArguments(String arguments) {
		this.arguments = arguments;
	}

	public File getInputFile() {
		return inputFile;
	}

	public void setInputFile(File inputFile) {
		this.inputFile = inputFile;
	}

}
