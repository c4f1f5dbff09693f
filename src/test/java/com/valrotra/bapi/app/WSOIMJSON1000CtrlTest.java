/*
 * Checks the OIM JSON endpoints under ws1000. OIMJ2X and OIMJ2X2 turn a report JSON, zipped or
 * plain, into an XBRL instance. OIMDELTA keeps the facts of the last report that are new or
 * changed since the first, and answers a 500 with an errorMsg header when the relative source is
 * missing or names an absent file.
 */
package com.valrotra.bapi.app;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

class WSOIMJSON1000CtrlTest extends ApiTest {

	private static final String REVENUE = fact("f1", "Revenue", "d2020", "2020-01-01/2020-12-31", "INR", "1200");
	private static final String PROFIT = fact("f2", "Profit", "i2020", "2020-12-31", "INR", "300");

	/**
	 * The status must be 200 before unzipping, so an error answer fails here and not inside unzip.
	 */
	private Map<String, String> post(String path, MockMultipartFile input, String relativeSource) throws Exception {
		return unzip(mvc.perform(multipart(path).file(input).param("relativeSource", relativeSource)).andExpect(status().isOk())
				.andReturn().getResponse().getContentAsByteArray());
	}

	@Test
	void oimj2xTurnsTheZippedReportIntoXbrl() throws Exception {
		byte[] upload = zip("report.json", report(REVENUE, PROFIT));

		// This request does not go through post, since OIMJ2X takes no relativeSource.
		Map<String, String> files = unzip(mvc.perform(multipart("/ws1000/OIMJ2X").file(new MockMultipartFile("input", upload)))
				.andReturn().getResponse().getContentAsByteArray());

		// The duration period gives a startDate, the instant gives an instant, and the unit
		// dimension gives the measure.
		assertThat(files.get("report.xbrl")).contains("xlink:href=\"http://example.com/ex.xsd\"")
				.contains("<xbrli:startDate>2020-01-01</xbrli:startDate>", "<xbrli:instant>2020-12-31</xbrli:instant>")
				.contains("<xbrli:measure>iso4217:INR</xbrli:measure>")
				.contains("<ex:Revenue contextRef=\"d2020\" decimals=\"0\" id=\"f1\" unitRef=\"INR\">1200</ex:Revenue>");
	}

	@Test
	void oimj2x2NamesTheXbrlAfterTheRelativeSource() throws Exception {
		// The upload is the bare JSON. The output takes relativeSource's file name with .xbrl, so
		// data/report.json gives report.xbrl.
		Map<String, String> files = post("/ws1000/OIMJ2X2",
				new MockMultipartFile("input", report(PROFIT).getBytes()), "data/report.json");

		assertThat(files.get("report.xbrl")).contains(">300</ex:Profit>");
	}

	@Test
	void oimdeltaKeepsTheChangedFacts() throws Exception {
		// f1 changes to 1500, f2 stays equal and f3 is new, so the delta keeps f1 and f3.
		String newer = report(REVENUE.replace("1200", "1500"), PROFIT, fact("f3", "Staff", "i2020", "2020-12-31", null, "7"));
		byte[] upload = zip("old.json", report(REVENUE, PROFIT), "new.json", newer);

		// The output is named DELTA_ plus the last source's file name.
		String delta = post("/ws1000/OIMDELTA", new MockMultipartFile("input", upload), "old.json,new.json")
				.get("DELTA_new.json");

		assertThat(delta).contains("\"f1\"", "1500", "\"f3\"").doesNotContain("\"f2\"");
	}

	@Test
	void oimdeltaWithoutAValidRelativeSourceAnswersTheError() throws Exception {
		MockMultipartFile input = new MockMultipartFile("input", zip("old.json", report(REVENUE)));
		mvc.perform(multipart("/ws1000/OIMDELTA").file(input)).andExpect(status().isInternalServerError())
				.andExpect(header().string("errorMsg", "nse:nonStandardError|||required relative source..."));
		mvc.perform(multipart("/ws1000/OIMDELTA").file(input).param("relativeSource", "old.json,gone.json"))
				.andExpect(status().isInternalServerError())
				.andExpect(header().string("errorMsg", "nse:nonStandardError|||Invalid relative source...gone.json"));
	}

}
