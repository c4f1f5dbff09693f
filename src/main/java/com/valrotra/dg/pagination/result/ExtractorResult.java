/*
 * Exposes an extraction's JSON result with total and returned fact counts.
 */
package com.valrotra.dg.pagination.result;

import com.google.gson.JsonElement;

public interface ExtractorResult {

	long getTotalFacts();

	JsonElement getResult();

	long getResultFactCount();

}
