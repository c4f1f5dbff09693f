/*
 * Stand-in for the maker's OIM JSON library: a report may name each top-level member once and
 * must hold documentInfo and facts. Each finding is added to the given trace, where there is one,
 * and thrown.
 */
package com.valrotra.oim.jsonToXml.validator;

import com.google.gson.stream.JsonReader;
import com.valrotra.jCComponents.woods.ErrorTrace;
import com.valrotra.oim.jsonToXml.except.OIMTransException;

import java.util.HashSet;
import java.util.Set;

public class ReportValidator implements OIMJSONValidator {

	private final ErrorTrace errorTrace;
	private final Set<String> members = new HashSet<>();

	public ReportValidator(ErrorTrace errorTrace) {
		this.errorTrace = errorTrace;
	}

	@Override
	public void preValidateJsonStructure(String memberName, JsonReader reader) throws OIMTransException {
		if (!members.add(memberName)) {
			fail("repeated member " + memberName + " at " + reader.getPath());
		}
	}

	@Override
	public void postValidateJsonStructure(JsonReader reader) throws OIMTransException {
		for (String required : new String[] { "documentInfo", "facts" }) {
			if (!members.contains(required)) {
				fail("missing member " + required);
			}
		}
	}

	private void fail(String message) throws OIMTransException {
		if (errorTrace != null) {
			errorTrace.addError(message);
		}
		throw new OIMTransException(message);
	}

}
