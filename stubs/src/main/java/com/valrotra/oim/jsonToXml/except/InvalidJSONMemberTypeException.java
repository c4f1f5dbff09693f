/*
 * Stand-in for the maker's OIM JSON library: a report member has the wrong JSON type; the message
 * names where the reader stood.
 */
package com.valrotra.oim.jsonToXml.except;

import com.google.gson.stream.JsonReader;

public class InvalidJSONMemberTypeException extends Exception {

	public InvalidJSONMemberTypeException(String message, JsonReader reader) {
		super(message + " at " + reader.getPath());
	}

}
