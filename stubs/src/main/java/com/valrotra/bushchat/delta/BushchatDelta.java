/*
 * Stand-in for the maker's delta tool: compares the facts of the first and the last report JSON
 * and writes, beside the last one, a report with its documentInfo and the facts that are new or
 * changed since the first.
 */
package com.valrotra.bushchat.delta;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrotra.oim.jsonToXml.except.OIMTransException;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

public class BushchatDelta {

	public static String performDelta(String[] jsonPaths) throws IOException, OIMTransException {
		if (jsonPaths.length < 2) {
			throw new IllegalArgumentException("a delta needs two report JSONs");
		}
		JsonObject first = read(jsonPaths[0]);
		JsonObject last = read(jsonPaths[jsonPaths.length - 1]);
		JsonObject firstFacts = first.getAsJsonObject("facts");
		JsonObject changedFacts = new JsonObject();
		for (Map.Entry<String, JsonElement> fact : last.getAsJsonObject("facts").entrySet()) {
			if (!fact.getValue().equals(firstFacts.get(fact.getKey()))) {
				changedFacts.add(fact.getKey(), fact.getValue());
			}
		}
		JsonObject delta = new JsonObject();
		delta.add("documentInfo", last.get("documentInfo"));
		delta.add("facts", changedFacts);
		File lastFile = new File(jsonPaths[jsonPaths.length - 1]);
		File deltaFile = new File(lastFile.getParentFile(), "DELTA_" + lastFile.getName());
		Files.writeString(deltaFile.toPath(), delta.toString());
		return deltaFile.getAbsolutePath();
	}

	private static JsonObject read(String path) throws IOException, OIMTransException {
		try (Reader reader = Files.newBufferedReader(new File(path).toPath())) {
			JsonElement report = JsonParser.parseReader(reader);
			if (report.isJsonObject() && report.getAsJsonObject().get("facts") instanceof JsonObject) {
				return report.getAsJsonObject();
			}
		} catch (RuntimeException e) {
			// JSON that cannot be read is refused below, like JSON that is not a report.
		}
		throw new OIMTransException(new File(path).getName() + " is not a report JSON");
	}

}
