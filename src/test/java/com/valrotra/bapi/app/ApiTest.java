package com.valrotra.bapi.app;

import static org.junit.jupiter.api.Assertions.assertThrows;

import jakarta.servlet.ServletException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

/**
 * Shared by the controller tests: the application context with MockMvc, and builders for the
 * zips, instances and report JSONs that the requests carry.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class ApiTest {

	@Autowired
	protected MockMvc mvc;

	/** A fact of concept ex:concept for entity scheme01:444; a null unit gives a JSON-null unitRef. */
	static String fact(String id, String concept, String contextRef, String period, String unit, String value) {
		return String.format("\"%s\":{\"value\":\"%s\",\"decimals\":\"0\",\"iris:contextRef\":\"%s\",\"iris:unitRef\":%s,"
				+ "\"dimensions\":{\"concept\":\"ex:%s\",\"entity\":\"scheme01:444\",\"period\":\"%s\"%s}}", id, value,
				contextRef, unit == null ? "null" : "\"" + unit + "\"", concept, period,
				unit == null ? "" : ",\"unit\":\"iso4217:" + unit + "\"");
	}

	/** documentInfo first, the usual layout. */
	static String report(String... facts) {
		return "{\"documentInfo\":{\"namespaces\":{\"ex\":\"http://example.com/ex\","
				+ "\"iso4217\":\"http://www.xbrl.org/2003/iso4217\",\"scheme01\":\"http://example.com/entity\"},"
				+ "\"taxonomy\":[\"http://example.com/ex.xsd\"]},\"facts\":{" + String.join(",", facts) + "}}";
	}

	static String instance(String body) {
		return "<xbrli:xbrl xmlns:xbrli=\"http://www.xbrl.org/2003/instance\" xmlns:link=\"http://www.xbrl.org/2003/linkbase\" "
				+ "xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ex=\"http://example.com/ex\">" + body + "</xbrli:xbrl>";
	}

	static String schemaRef(String href) {
		return "<link:schemaRef xlink:type=\"simple\" xlink:href=\"" + href + "\"/>";
	}

	/** Pairs of entry name and content. */
	static byte[] zip(String... namesAndContents) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (int i = 0; i < namesAndContents.length; i += 2) {
				zip.putNextEntry(new ZipEntry(namesAndContents[i]));
				zip.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return bytes.toByteArray();
	}

	/** The files of a zip, by entry name. */
	static Map<String, String> unzip(byte[] zip) throws IOException {
		Map<String, String> entries = new HashMap<>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				if (!entry.isDirectory()) {
					entries.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
				}
			}
		}
		return entries;
	}

	/** The exception that a request ends in, where no handler turns it into a response. */
	Throwable failure(RequestBuilder request) {
		Exception failure = assertThrows(Exception.class, () -> mvc.perform(request));
		return failure instanceof ServletException ? failure.getCause() : failure;
	}

}
