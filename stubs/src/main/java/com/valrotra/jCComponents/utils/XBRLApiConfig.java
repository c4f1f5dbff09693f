/*
 * Stand-in for the maker's jCComponents library: the prefix of the contextRef and unitRef members
 * of a report JSON's facts.
 */
package com.valrotra.jCComponents.utils;

public class XBRLApiConfig {

	public static String getIrisPrefix() {
		return "iris";
	}

}
