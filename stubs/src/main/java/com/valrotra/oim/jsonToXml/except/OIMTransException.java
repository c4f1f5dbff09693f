/*
 * Stand-in for the maker's OIM JSON library: the input is not a report JSON that can be
 * transformed.
 */
package com.valrotra.oim.jsonToXml.except;

public class OIMTransException extends Exception {

	public OIMTransException(String message) {
		super(message);
	}

}
