/*
 * Stand-in for the maker's OIM JSON library: counts how deep the reader stands in nested JSON
 * objects while a caller walks them by hand.
 */
package com.valrotra.oim.jsonToXml.readers;

public class BraceTracker {

	private int depth = 0;

	public void incrementBraceTrackerStackSize() {
		depth++;
	}

	public void decrementBraceTrackerStackSize() {
		depth--;
	}

	public boolean isBraceTrackerStackSizeZero() {
		return depth == 0;
	}

}
