/*
 * Exposes static getters over the bushchat-api resource bundle, which is loaded once when the
 * class initialises. The static block turns the backward-compatibility property into a map that
 * getOldNameFor and hasMappedOldName query. The other getters read their property on every call,
 * and some check the value and fall back to a default.
 */
package com.valrotra.bapi.app.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

public class Config {

	/**
	 * ResourceBundle.getBundle throws MissingResourceException if the bundle is absent, which
	 * makes class initialisation fail.
	 */
	public static final ResourceBundle props = ResourceBundle.getBundle("bushchat-api");
	
	/** 
	 * Maps report codes to older filename prefixes, read from the
	 * 'fileNameMappingForBackwardCompatibility' property in bushchat-api.properties,
	 * so that output filenames stay backward compatible.
	 * */
	private static Map<String, String> OLD_FILENAMES_MAP = new HashMap<String, String>();
	
	static {
		// If the property is absent, the map stays empty, so getOldNameFor returns null and
		// hasMappedOldName returns false.
		if(Config.props.containsKey("fileNameMappingForBackwardCompatibility")) {
			//String is 'reportCode1|fileNamePrefix1||reportCode2|fileNamePrefix2||reportCode3|fileNamePrefix3'
			String[] mappings = Config.props.getString("fileNameMappingForBackwardCompatibility").split(Pattern.quote("||"));
			
			for(String mapping : mappings) {
				String[] splitMapping = mapping.split(Pattern.quote("|"));
				// For example, "R1|p1||R2|p2" yields the pairs R1→p1 and R2→p2, while an entry
				// such as "R3" or "R3|a|b" is dropped without notice.
				if(splitMapping.length == 2)
					Config.OLD_FILENAMES_MAP.put(splitMapping[0], splitMapping[1]);
			}
		}
	}
	
	public static String getOldNameFor(final String newName) {
		return Config.OLD_FILENAMES_MAP.get(newName);
	}
	
	public static boolean hasMappedOldName(final String newName) {
		return Config.OLD_FILENAMES_MAP.containsKey(newName);
	}
	
	public static String getTempdir() {
		return Config.props.getString("tempdir");
	}
	
	public static String getOutputDir() {
		return Config.props.getString("output_directory");
	}
	
	public static boolean isAllowedRemoteShutdown() {
		final String propVal = Config.props.getString("allowRemoteShutdown");
		// Only "true" or "false", in any case, is honoured, so a value such as "yes" gives false;
		// getString throws MissingResourceException if the key is absent.
		if("FALSE".equalsIgnoreCase(propVal) || "TRUE".equalsIgnoreCase(propVal))
			return  Boolean.valueOf(propVal);
		return false;
	}
	
	public static int getNoOfThreads() {
		// A value that is not an integer throws NumberFormatException.
		return Integer.valueOf(Config.props.getString("consumer_token_threads"));
	}
	
	public static boolean filterEmptyFiles() {
		final String propVal = Config.props.getString("filterEmptyFiles");
		if("FALSE".equalsIgnoreCase(propVal) || "TRUE".equalsIgnoreCase(propVal))
			return  Boolean.valueOf(propVal);
		return false;
	}
	
	public static List<String> getFolderNamesPermittedInResponseZip() {
		// The parts are not trimmed, so "a, b" gives "a" and " b".
		final String[] folderNamesPermittedInResponseZip = Config.props.getString("folderNamesPermittedInResponseZip").split(",");
		return Arrays.asList(folderNamesPermittedInResponseZip);
	}
	
	public static String getServerPort() {
		final String propVal = Config.props.getString("serverPort");
		// The value must be exactly four digits: "8080" is used, but "80" or "65535" falls back to
		// "8083".
		if(propVal != null && propVal.matches("[0-9][0-9][0-9][0-9]"))
			return propVal;
		return "8083";
	}
	
	
}
