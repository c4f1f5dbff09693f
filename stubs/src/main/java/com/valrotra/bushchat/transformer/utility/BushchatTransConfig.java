/*
 * Stand-in for the maker's rendering tool: the names of the folders that BushchatTrans writes.
 */
package com.valrotra.bushchat.transformer.utility;

public class BushchatTransConfig {

	public static String getParentFolderName() {
		return "HTML";
	}

	public static String getJSONOutputFolderName() {
		return "JSON";
	}

}
