/*
 * Stand-in for the maker's verify library: the specifications that a validation run checks. XPKG
 * takes a taxonomy package, XBRL an instance document.
 */
package com.valrotra.verify.utils;

public enum Specification {
	XPKG("XPKG"), XBRL("XBRL");

	private final String value;

	Specification(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
