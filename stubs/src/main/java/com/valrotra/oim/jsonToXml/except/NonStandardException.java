/*
 * Stand-in for the maker's OIM JSON library: the report uses a name that its documentInfo does
 * not declare.
 */
package com.valrotra.oim.jsonToXml.except;

public class NonStandardException extends Exception {

	public NonStandardException(String message) {
		super(message);
	}

}
