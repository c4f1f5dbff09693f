/*
 * Request bean with relative URIs, an argument string, the input file and two policy documents
 * held as raw bytes. It mirrors the part of WS1001 without rendering templates, label properties,
 * output flags or a request id.
 */
package com.valrotra.bapi.app.model;

import java.io.File;
import java.net.URI;

public class WS1003 {

	private URI relativeSource[];
	private String arguments;
	private byte[] parameterPolicy;
	private byte[] formulaLabelPolicySource;
	private File inputFile;

	public byte[] getFormulaLabelPolicySource() {
		return formulaLabelPolicySource;
	}

	public void setFormulaLabelPolicySource(byte[] formulaLabelPolicySource) {
		this.formulaLabelPolicySource = formulaLabelPolicySource;
	}

	public byte[] getParameterPolicy() {
		return parameterPolicy;
	}

	/**
	 * The parameter name differs, but this sets parameterPolicy.
	 */
	public void setParameterPolicy(byte[] parameter) {
		this.parameterPolicy = parameter;
	}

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
