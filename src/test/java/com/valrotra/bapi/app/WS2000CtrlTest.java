/*
 * Checks that validating an instance puts its schemaRef href into the DTS cache, that ws2001 lists
 * the href, and that ws2002 removes it, answering true the first time and false the second.
 */
package com.valrotra.bapi.app;

import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

class WS2000CtrlTest extends ApiTest {

	@Test
	void validatedDtsIsListedAndPurgedOnce() throws Exception {
		// The nanoTime suffix keeps this href unused by other tests, since the cache lasts for the
		// whole process.
		String href = "http://example.com/ws2000-" + System.nanoTime() + ".xsd";
		mvc.perform(multipart("/ws1000/ws1001")
				.file(new MockMultipartFile("input", "pkg.zip", null, zip("a.xml", instance(schemaRef(href)))))
				.param("relativeSource", "a.xml").param("arguments", "-v XBRL"));

		mvc.perform(get("/ws2000/ws2001")).andExpect(jsonPath("$[*].identifier", hasItem(href)));
		mvc.perform(get("/ws2000/ws2002").param("identifier", href)).andExpect(content().string("true"));
		// The second release finds nothing left to remove, so it answers false.
		mvc.perform(get("/ws2000/ws2002").param("identifier", href)).andExpect(content().string("false"));
	}

}
