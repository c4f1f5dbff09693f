/*
 * Stand-in for the maker's validation engine: the properties that a caller sets on a run.
 */
package com.valrotra.bushchat.utils;

public enum Property {
	request_id, output
}
