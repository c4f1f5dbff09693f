/*
 * Drives /ws1000/ws1001 with a zipped package, a comma-separated list of sources inside it, and
 * validator arguments. The tests check the error and warning counts in the headers, the zipped
 * report files, the extra renderings that optional uploads add, and the refusal of bad arguments
 * and of paths that leave the package or the temp folder.
 */
package com.valrotra.bapi.app;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

class WS1000CtrlTest extends ApiTest {

	/**
	 * A well-formed instance with one fact and no schemaRef, so validating it gives a warning and
	 * no error.
	 */
	private static final String GOOD = instance("<ex:Revenue contextRef=\"c1\" unitRef=\"INR\">1200</ex:Revenue>");

	private MockMultipartHttpServletRequestBuilder ws1001(String relativeSource, String arguments) throws IOException {
		// The package pairs that instance with sub/b.xml, which is not well-formed XML and so
		// gives an error. The cast is needed because param returns the base builder type.
		return (MockMultipartHttpServletRequestBuilder) multipart("/ws1000/ws1001")
				.file(new MockMultipartFile("input", "pkg.zip", null, zip("a.xml", GOOD, "sub/b.xml", "<xbrl><open>")))
				.param("relativeSource", relativeSource).param("arguments", arguments);
	}

	@Test
	void ws1001CountsTheFindingsAndZipsTheReports() throws Exception {
		byte[] body = mvc.perform(ws1001("a.xml,sub/b.xml", "-v XBRL")).andExpect(header().string("errorCount", "1"))
				.andExpect(header().string("warningCount", "1")).andReturn().getResponse().getContentAsByteArray();

		Map<String, String> reports = unzip(body);
		assertThat(reports.get("a.xml.csv")).startsWith("WARNING##");
		assertThat(reports.get("b.xml.csv")).startsWith("ERROR##");
	}

	@Test
	void ws1001WithOptionsAddsTheTableAndHtmlRenderings() throws Exception {
		MockMultipartHttpServletRequestBuilder request = ws1001("a.xml,sub/b.xml", "-v XBRL");
		request.file(new MockMultipartFile("parameterpolicy", "gp.txt", null, "policy".getBytes()))
				.file(new MockMultipartFile("renderingTemplate", "t.html", null, "<html/>".getBytes()))
				.param("generatePrettyHtmls", "true");

		Map<String, String> files = unzip(mvc.perform(request).andReturn().getResponse().getContentAsByteArray());

		// The table has one concept##contextRef##value row per fact of a parsed instance, so only
		// a.xml's Revenue appears.
		assertThat(files.get("TABLEout.csv")).isEqualTo("ex:Revenue##c1##1200\n");
		assertThat(files.get("TABLE/TABLEout.html")).contains("<td>ex:Revenue</td><td>c1</td><td>1200</td>");
		assertThat(files).containsKeys("HTML/a.xml.html", "HTML/b.xml.html");
	}

	@Test
	void validateRefusesBadArgumentsAndSourcesOutsideThePackage() throws Exception {
		// Argument strings that contain -o, or that give a specification without -v, must end in
		// IllegalArgumentException.
		assertThat(failure(ws1001("a.xml", "XBRL -o out"))).isInstanceOf(IllegalArgumentException.class);
		assertThat(failure(ws1001("a.xml", "-o out -v XBRL"))).isInstanceOf(IllegalArgumentException.class);
		assertThat(failure(ws1001("a.xml", "XBRL"))).isInstanceOf(IllegalArgumentException.class);
		// A source given as a URI, or one that climbs out with .., must end in URISyntaxException.
		assertThat(failure(ws1001("file:/etc/hosts", "-v XBRL"))).isInstanceOf(URISyntaxException.class);
		assertThat(failure(ws1001("../a.xml", "-v XBRL"))).isInstanceOf(URISyntaxException.class);
	}

	@Test
	void uploadNameMustStayInTheTempFolder() throws Exception {
		Throwable failure = failure(multipart("/ws1000/ws1001")
				.file(new MockMultipartFile("input", "../../escape.zip", null, zip("a.xml", GOOD)))
				.param("relativeSource", "a.xml").param("arguments", "-v XBRL"));

		assertThat(failure).isInstanceOf(IOException.class).hasMessageContaining("invalid file name");
	}

}
