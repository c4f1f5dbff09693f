/*
 * Stand-in for the maker's jCComponents library: the findings for one validated input, each a
 * severity and a message.
 */
package com.valrotra.jCComponents.woods;

import java.util.ArrayList;
import java.util.List;

public class ErrorTrace {

	private static final String ERROR = "ERROR";
	private static final String WARNING = "WARNING";

	private final List<String[]> findings = new ArrayList<>();

	public void addError(String message) {
		findings.add(new String[] { ERROR, message });
	}

	public void addWarning(String message) {
		findings.add(new String[] { WARNING, message });
	}

	public List<String[]> getFindings() {
		return findings;
	}

	public int getErrorCount() {
		return count(ERROR);
	}

	public int getWarningCount() {
		return count(WARNING);
	}

	private int count(String severity) {
		return (int) findings.stream().filter(finding -> severity.equals(finding[0])).count();
	}

}
