/*
 * Checks the endpoints that page, filter, pick and update the facts of a report JSON, read from a
 * file URI under the output directory. The facts mix a duration context, instant contexts and one
 * fact with no unit. That lets the tests cover period and unit matching, the page limit of 200, a
 * file outside the output directory, and a report the updater cannot read.
 */
package com.valrotra.bapi.app;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.valrotra.bapi.app.utils.Config;

import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class WS4000CtrlTest extends ApiTest {

	/**
	 * REVENUE spans the year in d2020. PROFIT and NAME are instants in i2020, and NAME has no
	 * unit.
	 */
	private static final String REVENUE = fact("f1", "Revenue", "d2020", "2020-01-01/2020-12-31", "INR", "1200");
	private static final String PROFIT = fact("f2", "Profit", "i2020", "2020-12-31", "INR", "300");
	private static final String NAME = fact("f3", "Name", "i2020", "2020-12-31", null, "Acme");

	@TempDir
	Path dir;

	/** The report goes into the output directory, where the endpoints read. */
	private MockHttpServletRequestBuilder request4000(String path, String report, String param, String value) throws Exception {
		// Each call gets a fresh nanoTime-named folder, so reports from different calls never
		// share a file.
		Path file = Files.createDirectories(Path.of(Config.getOutputDir(), "ws4000-" + System.nanoTime())).resolve("report.json");
		Files.writeString(file, report);
		return post("/ws4000/" + path).param("jsonFileURI", file.toUri().toString()).param(param, value);
	}

	private ResultActions post4000(String path, String report, String param, String value) throws Exception {
		return mvc.perform(request4000(path, report, param, value));
	}

	@Test
	void ws4002CountsTheFactsOnPageOne() throws Exception {
		// A first page holding all three facts. The totals come back as strings.
		post4000("ws4002", report(REVENUE, PROFIT, NAME), "pageNumber", "1")
				.andExpect(jsonPath("$.documentInfo.totalFacts").value("3"))
				.andExpect(jsonPath("$.documentInfo.pageSize").value("200"))
				.andExpect(jsonPath("$.facts.length()").value(3));
	}

	@Test
	void ws4002RefusesAReportOutsideTheOutputDirectory() throws Exception {
		Path outside = Files.writeString(dir.resolve("report.json"), report(REVENUE));

		assertThat(failure(post("/ws4000/ws4002").param("jsonFileURI", outside.toUri().toString()).param("pageNumber", "1")))
				.isInstanceOf(URISyntaxException.class);
	}

	@Test
	void ws4003FiltersTheFactsUpToAPage() throws Exception {
		// The test expects lower-case profit and inr to match Profit and iso4217:INR, so f2 is the
		// only fact that passes.
		post4000("ws4003", report(REVENUE, PROFIT, NAME), "filterJson", "{\"concept\":\"profit\",\"unit\":\"inr\"}")
				.andExpect(jsonPath("$.facts.length()").value(1)).andExpect(jsonPath("$.facts.f2.value").value("300"));

		List<String> facts = new ArrayList<>();
		// i runs from 0 through 200, so 201 facts match. That is one more than the page of 200, so
		// the answer is status 444.
		for (int i = 0; i <= 200; i++) {
			facts.add(fact("p" + i, "Profit", "i2020", "2020-12-31", "INR", "" + i));
		}
		post4000("ws4003", report(facts.toArray(new String[0])), "filterJson", "{\"concept\":\"Profit\"}")
				.andExpect(status().is(444));
	}

	@Test
	void ws4003PeriodStartOfAnInstantIsADash() throws Exception {
		String report = report(REVENUE, PROFIT);
		// 2020-01 is the start of f1's 2020-01-01, while an instant's start is a dash, so only f1
		// passes.
		post4000("ws4003", report, "filterJson", "{\"periodStart\":\"2020-01\"}")
				.andExpect(jsonPath("$.facts.length()").value(1)).andExpect(jsonPath("$.facts.f1").exists());
		// The end date matches both the duration's end and the instant.
		post4000("ws4003", report, "filterJson", "{\"periodEnd\":\"2020-12-31\"}")
				.andExpect(jsonPath("$.facts.length()").value(2));
	}

	@Test
	void ws4004EachPredicateClaimsOneFact() throws Exception {
		String twin = fact("f4", "Profit", "i2020", "2020-12-31", "INR", "300");
		// f4 is an exact copy of f2, but the Profit predicate yields only f2, so each predicate
		// claims at most one fact.
		post4000("ws4004", report(REVENUE, PROFIT, twin, NAME), "linkedFactsJson",
				"[{\"concept\":\"Profit\",\"contextRef\":\"i2020\",\"unitRef\":\"INR\"},"
						+ "{\"concept\":\"Revenue\",\"contextRef\":\"d2020\",\"unitRef\":\"INR\"}]")
				.andExpect(jsonPath("$.facts.length()").value(2)).andExpect(jsonPath("$.facts.f1").exists())
				.andExpect(jsonPath("$.facts.f2").exists());
	}

	@Test
	void ws4004NullUnitMatchesOnlyAnEmptyPredicateUnit() throws Exception {
		String report = report(PROFIT, NAME);
		// Name with unitRef INR misses the unitless f3, and Profit without a unitRef misses f2,
		// which has unit INR, so nothing is picked.
		post4000("ws4004", report, "linkedFactsJson", "[{\"concept\":\"Name\",\"contextRef\":\"i2020\",\"unitRef\":\"INR\"},"
				+ "{\"concept\":\"Profit\",\"contextRef\":\"i2020\"}]").andExpect(jsonPath("$.facts.length()").value(0));
		post4000("ws4004", report, "linkedFactsJson", "[{\"concept\":\"Name\",\"contextRef\":\"i2020\"}]")
				.andExpect(jsonPath("$.facts.length()").value(1)).andExpect(jsonPath("$.facts.f3").exists());
	}

	@Test
	void ws4005ReplacesTheDirtyFactsAndAnswersTheXbrl() throws Exception {
		// PROFIT holds 300 only as its value, so the replace gives f2 a dirty value of 999.
		String dirty = "{" + PROFIT.replace("300", "999") + "}";

		byte[] body = post4000("ws4005", report(REVENUE, PROFIT), "dirtyFactsjson", dirty).andReturn().getResponse()
				.getContentAsByteArray();

		assertThat(unzip(body).get("TRANSFORMED_XBRL.xbrl")).contains(">999</ex:Profit>", ">1200</ex:Revenue>")
				.doesNotContain(">300<");
	}

	@Test
	void ws4005FailsOnAReportTheUpdaterCannotRead() throws Exception {
		String noDocumentInfo = "{\"facts\":{" + PROFIT + "}}";

		// The exception escapes the controller, so failure catches it where post4000 could not.
		assertThat(failure(request4000("ws4005", noDocumentInfo, "dirtyFactsjson", "{}")))
				.hasRootCauseMessage("missing member documentInfo");
	}

}
