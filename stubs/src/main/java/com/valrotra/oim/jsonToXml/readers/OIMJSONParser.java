/*
 * Stand-in for the maker's OIM JSON library: reads the next value of a streaming reader as one
 * JSON object, refusing any other type.
 */
package com.valrotra.oim.jsonToXml.readers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.valrotra.oim.jsonToXml.except.InvalidJSONMemberTypeException;

public class OIMJSONParser {

	private static final OIMJSONParser INSTANCE = new OIMJSONParser();

	public static OIMJSONParser getInstance() {
		return INSTANCE;
	}

	public JsonObject parseEntity(OIMJSONEntity entity, JsonReader reader) throws Exception {
		if (!JsonToken.BEGIN_OBJECT.equals(reader.peek())) {
			throw new InvalidJSONMemberTypeException(entity + " expected JsonObject", reader);
		}
		return JsonParser.parseReader(reader).getAsJsonObject();
	}

}
