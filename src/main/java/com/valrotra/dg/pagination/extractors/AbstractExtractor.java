/*
 * Streams a report JSON file once and passes two top-level members to subclass hooks: documentInfo
 * goes to processDocInfo and facts goes to processFacts, while all other members are skipped. The
 * hooks fill the shared protected state (docInfo, facts, currentIndex, resultFactCount). Only
 * after the file is closed does prepareResult turn that state into extractorResult, which extract
 * then returns.
 */
package com.valrotra.dg.pagination.extractors;

import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.valrotra.dg.pagination.ConfigBean;
import com.valrotra.dg.pagination.result.ExtractorResult;
import com.valrotra.oim.jsonToXml.validator.OIMJSONValidator;
import com.valrotra.oim.jsonToXml.validator.ReportValidator;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("unused")
abstract class AbstractExtractor implements Extractor {
	private static Logger LOGGER = LogManager.getLogger(AbstractExtractor.class);

	protected ConfigBean configBean;
	/**
	 * None of these fields is reset, so a second extract call on the same instance would add to
	 * the first run's facts and counters.
	 */
	protected JsonObject docInfo = null;
	protected JsonObject facts = new JsonObject();
	protected ExtractorResult extractorResult;
	protected long currentIndex = 0;
	protected long resultFactCount = 0;

	public AbstractExtractor(ConfigBean configBean) {
		this.configBean = configBean;
	}

	protected abstract void processDocInfo(JsonReader reader) throws Exception;

	protected abstract void processFacts(JsonReader reader) throws Exception;

	@Override
	public ExtractorResult extract() throws Exception {

		try (final InputStream in = new FileInputStream(configBean.getDgJsonFileURI().getPath());
				JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));) {
			
			// Strict parsing rejects non-standard JSON rather than accepting it.
			reader.setLenient(false);
			reader.beginObject();

			// The validator is given every top-level name and the reader before that member is
			// consumed, and the reader once more after the last member.
			OIMJSONValidator validator = new ReportValidator(null);

			while (reader.hasNext()) {
				String memberName = reader.nextName();
				validator.preValidateJsonStructure(memberName, reader);

				if ("documentInfo".equals(memberName)) {
					processDocInfo(reader);
				} else if ("facts".equals(memberName)) {
					processFacts(reader);
				} else {
					reader.skipValue();
				}
			}
			validator.postValidateJsonStructure(reader);
		}
		prepareResult();
		return extractorResult;
	}

	protected abstract void prepareResult();

}
