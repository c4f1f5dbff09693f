/*
 * Stand-in for the maker's OIM JSON library: checks the top-level structure of a report JSON
 * while it is streamed.
 */
package com.valrotra.oim.jsonToXml.validator;

import com.google.gson.stream.JsonReader;
import com.valrotra.oim.jsonToXml.except.OIMTransException;

public interface OIMJSONValidator {

	void preValidateJsonStructure(String memberName, JsonReader reader) throws OIMTransException;

	void postValidateJsonStructure(JsonReader reader) throws OIMTransException;

}
