/*
 * Stand-in for the maker's jCComponents library: turns a path string into a URI. Backslashes
 * become '/', spaces are encoded, and a string with a scheme stays an absolute URI.
 */
package com.valrotra.jCComponents.util;

import java.net.URI;
import java.net.URISyntaxException;

public class URLHandler {

	public static URI uriHandler(String path) throws URISyntaxException {
		return new URI(path.replace('\\', '/').replace(" ", "%20"));
	}

}
