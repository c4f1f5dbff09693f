/*
 * Holds an extraction result whose JSON element and two fact counts are stored in final fields by
 * the constructor and returned unchanged by the getters.
 */
package com.valrotra.dg.pagination.result;

import com.google.gson.JsonElement;

public class ExtractorResultImpl implements ExtractorResult {

	private final JsonElement result;
	/**
	 * Count of all facts, kept apart from the number of facts in the result.
	 */
	private final long totalFacts;
	private final long resultFactCount;

	public ExtractorResultImpl(final JsonElement result, final long totalFacts, final long resultFactCount) {
		this.result = result;
		this.totalFacts = totalFacts;
		this.resultFactCount = resultFactCount;
	}

	@Override
	public long getTotalFacts() {
		return totalFacts;
	}

	@Override
	public JsonElement getResult() {
		return result;
	}

	@Override
	public long getResultFactCount() {
		return resultFactCount;
	}

}
