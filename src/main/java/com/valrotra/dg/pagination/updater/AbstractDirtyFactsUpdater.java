/*
 * Streams the source JSON named by the configuration into a temporary file, copying only its
 * documentInfo and facts members and dropping every other top-level member. The update method
 * drives a strict Gson reader together with the validator, and hands each of those two members to
 * a subclass hook. Each hook advances the same reader and writes through the shared bw writer. The
 * writer is closed before the prepareResult hook runs, and the returned result names the temporary
 * file.
 */
package com.valrotra.dg.pagination.updater;

import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.valrotra.dg.pagination.ConfigBean;
import com.valrotra.dg.pagination.result.UpdaterResult;
import com.valrotra.dg.pagination.result.UpdaterResultImpl;
import com.valrotra.oim.jsonToXml.validator.OIMJSONValidator;
import com.valrotra.oim.jsonToXml.validator.ReportValidator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractDirtyFactsUpdater implements DirtyFactsUpdater {

	private static Logger LOGGER = LogManager.getLogger(AbstractDirtyFactsUpdater.class);

	protected final JsonObject dirtyFacts;

	protected final ConfigBean configBean;

	protected UpdaterResult updaterResult;

	/**
	 * Shared output writer; subclasses write through it only from inside processFacts or
	 * processDocInfo, while update holds it open.
	 */
	protected BufferedWriter bw;

	public AbstractDirtyFactsUpdater(final JsonObject dirtyFacts, final ConfigBean configBean) {
		this.dirtyFacts = dirtyFacts;
		this.configBean = configBean;
	}

	@Override
	public UpdaterResult update() {
		try (final InputStream in = new FileInputStream(configBean.getDgJsonFileURI().getPath());
				final JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));) {
			final File outFile = File.createTempFile("UpdatedJson", ".json");
			// The result is set before anything is written; a later failure is thrown, so a partial
			// file is never returned.
			updaterResult = new UpdaterResultImpl(outFile);
			bw = new BufferedWriter(new FileWriter(outFile, StandardCharsets.UTF_8, true));

			reader.setLenient(false);
			reader.beginObject();

			final OIMJSONValidator validator = new ReportValidator(null);
			// The members are written in source order, a comma going before every one but the first.
			bw.write("{");
			String separator = "";
			while (reader.hasNext()) {
				final String memberName = reader.nextName();
				validator.preValidateJsonStructure(memberName, reader);
				if ("documentInfo".equals(memberName)) {
					bw.write(separator + "\"documentInfo\":");
					separator = ",";
					processDocInfo(reader);
				} else if ("facts".equals(memberName)) {
					bw.write(separator + "\"facts\":{");
					separator = ",";
					processFacts(reader);
					bw.write("}");
				} else {
					reader.skipValue();
				}
			}
			validator.postValidateJsonStructure(reader);
			bw.write("}");
		} catch (final Exception exception) {
			LOGGER.error("Extraction failed", exception);
			throw new RuntimeException(exception);
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
		prepareResult();
		return updaterResult;
	}

	protected abstract void prepareResult();

	protected abstract void processFacts(final JsonReader reader) throws Exception;

	protected abstract void processDocInfo(JsonReader reader) throws Exception;


}
