/*
 * Stand-in for the maker's OIM JSON library: the parts of a report JSON that callers parse.
 */
package com.valrotra.oim.jsonToXml.readers;

public enum OIMJSONEntity {
	DOCUMENT_INFO, FACT
}
