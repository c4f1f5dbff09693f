/*
 * Mutable request bean for a validation run, consumed by WS1000S.validate. It carries the uploaded
 * file, an argument string and the relative URIs of the entries to validate. It also holds
 * optional policy, template and label-property contents as raw bytes, output switches and a
 * request id. Each non-null byte array is written to a file beside the extracted package and added
 * to the arguments; a null array means that option is left out.
 */
package com.valrotra.bapi.app.model;

import java.io.File;
import java.net.URI;

public class WS1001 {

	private URI relativeSource[];
	private String arguments;
	private byte[] parameterPolicy;
	private byte[] formulaLabelPolicySource;
	private byte[] renderingTemplate;
	/**
	 * Read only when renderingTemplate is non-null, and appended to the same -rt value.
	 */
	private byte[] labelPropSrc;
	private File inputFile;
	/**
	 * When true, validate runs an extra rendering pass over the output folder before zipping it.
	 */
	private boolean prettyHtmlsGeneration;
	/**
	 * Passed to the zip step so that empty files can be left out of the result.
	 */
	private boolean excludeZeroKbFiles;
	private String requestId;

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

	public byte[] getParameterPolicy() {
		return parameterPolicy;
	}

	public void setParameterPolicy(byte[] parameterPolicy) {
		this.parameterPolicy = parameterPolicy;
	}

	public byte[] getFormulaLabelPolicySource() {
		return formulaLabelPolicySource;
	}

	public void setFormulaLabelPolicySource(byte[] formulaLabelPolicySource) {
		this.formulaLabelPolicySource = formulaLabelPolicySource;
	}
	
	public byte[] getRenderingTemplate()	{
		return renderingTemplate;
	}
	
	public void setRenderingTemplate(byte[] renderingTemplate)	{
		this.renderingTemplate = renderingTemplate;
	}

	public byte[] getLabelPropSrc() {
		return labelPropSrc;
	}
	
	public void setLabelPropSrc(byte[] labelPropSrc) {
		this.labelPropSrc = labelPropSrc;
	}

	public File getInputFile() {
		return inputFile;
	}

	public void setInputFile(File inputFile) {
		this.inputFile = inputFile;
	}

	public boolean isPrettyHtmlsGenerationOn() {
		return prettyHtmlsGeneration;
	}

	public void setPrettyHtmlsGeneration(boolean prettyHtmlsGeneration) {
		this.prettyHtmlsGeneration = prettyHtmlsGeneration;
	}

	public boolean isExcludeZeroKbFiles() {
		return excludeZeroKbFiles;
	}

	public void setExcludeZeroKbFiles(boolean excludeZeroKbFiles) {
		this.excludeZeroKbFiles = excludeZeroKbFiles;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

}
