/*
 * Checks the endpoints that turn zipped CSVs into HTML tables or JSON, and that each leaves the
 * temp folder as it found it.
 */
package com.valrotra.bapi.app;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;

import com.valrotra.bapi.app.utils.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

class WS3000CtrlTest extends ApiTest {

	/** The temp folder, where the uploads and their extracts go. */
	private static List<String> tempFolder() {
		File temp = new File(Config.getTempdir());
		// mkdirs comes first because list returns null for a missing folder, and Arrays.asList
		// would then throw.
		temp.mkdirs();
		return Arrays.asList(temp.list());
	}

	@Test
	void ws3001AndWsrv1001RenderTheCsvsAsHtmlTables() throws Exception {
		// Only the .csv entry is rendered, so notes.txt must not appear in the answer.
		byte[] upload = zip("r.csv", "ERROR##bad <x>\n", "notes.txt", "left out");
		// ws3001 and wsrv1001 get the same upload and must give the same result.
		for (String path : new String[] { "/ws3000/ws3001", "/wsrv1000/wsrv1001" }) {
			List<String> before = tempFolder();
			Map<String, String> files = unzip(mvc.perform(multipart(path).file(new MockMultipartFile("outputZip", upload)))
					.andReturn().getResponse().getContentAsByteArray());

			assertThat(files).containsOnlyKeys("HTML/r.html");
			// Each CSV line becomes one table row, with its cells split at ## and HTML-escaped.
			assertThat(files.get("HTML/r.html")).contains("<tr><td>ERROR</td><td>bad &lt;x&gt;</td></tr>");
			// The snapshot is taken per path, so each endpoint must delete its own upload and
			// extract.
			assertThat(tempFolder()).containsExactlyInAnyOrderElementsOf(before);
		}
	}

	@Test
	void ws3001WithoutCsvAnswersStatusFalse() throws Exception {
		mvc.perform(multipart("/ws3000/ws3001").file(new MockMultipartFile("outputZip", zip("notes.txt", "x"))))
				.andExpect(header().string("status", "false"));
	}

	@Test
	void ws3002TurnsTheCsvsIntoJson() throws Exception {
		// The first line names the keys, and each later line becomes one object whose values stay
		// strings.
		byte[] upload = zip("t.csv", "name,amount\nRevenue,1200\nProfit,300\n");
		List<String> before = tempFolder();

		Map<String, String> files = unzip(mvc.perform(multipart("/ws3000/ws3002").file(new MockMultipartFile("csvZip", upload)))
				.andExpect(header().string("status", "true")).andReturn().getResponse().getContentAsByteArray());

		assertThat(files.get("JSON/t.json"))
				.isEqualTo("[{\"name\":\"Revenue\",\"amount\":\"1200\"},{\"name\":\"Profit\",\"amount\":\"300\"}]");
		assertThat(tempFolder()).containsExactlyInAnyOrderElementsOf(before);
	}

}
