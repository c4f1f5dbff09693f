/*
 * Returns one page of a report's facts, where offset is the page number counting from zero.
 * currentIndex numbers the facts in file order; only facts whose index falls inside the page
 * window are parsed, and the rest are skipped but still counted, so the whole facts object is
 * always walked. Document info is parsed, and gains totalFacts and pageSize, only on page 0.
 */
package com.valrotra.dg.pagination.extractors;

import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.valrotra.dg.pagination.ConfigBean;
import com.valrotra.dg.pagination.result.ExtractorResult;
import com.valrotra.dg.pagination.result.ExtractorResultImpl;
import com.valrotra.oim.jsonToXml.except.InvalidJSONMemberTypeException;
import com.valrotra.oim.jsonToXml.readers.BraceTracker;
import com.valrotra.oim.jsonToXml.readers.OIMJSONEntity;
import com.valrotra.oim.jsonToXml.readers.OIMJSONParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("unused")
public class PageExtractor extends AbstractExtractor {
private static Logger LOGGER = LogManager.getLogger(PageExtractor.class);

	private final int offset;
	private JsonObject pageDoc;

	public PageExtractor(ConfigBean configBean, int offset) {
		super(configBean);
		this.offset = offset;
	}

	@Override
	protected void processDocInfo(JsonReader reader) throws Exception {
		if (offset != 0) {
			// Skip the whole docInfo
			reader.skipValue();
		} else {
			OIMJSONParser oimjsonParser = OIMJSONParser.getInstance();
			docInfo = oimjsonParser.parseEntity(OIMJSONEntity.DOCUMENT_INFO, reader);
		}
	}

	@Override
	protected void processFacts(JsonReader reader) throws Exception {
		int pageSize = configBean.getPageSize();
		// The page window is inclusive: pageSize 200 and offset 2 give startIndex 400 and keep
		// indices 400 through 599.
		int startIndex = pageSize * offset;
		if (!JsonToken.BEGIN_OBJECT.equals(reader.peek())) {
			throw new InvalidJSONMemberTypeException(" expected JsonObject", reader); // $NON-NLS-1$
		}
		String id = null;
		JsonObject factJO = null;
		BraceTracker bt = new BraceTracker();
		// Depth tracked through bt returns to zero at the closing brace of facts, ending the walk
		// after the last fact.
		do {
			if (JsonToken.BEGIN_OBJECT.equals(reader.peek())) {
				bt.incrementBraceTrackerStackSize();
				reader.beginObject();
			} else if (JsonToken.NAME.equals(reader.peek())) {

				// parse id
				id = reader.nextName();

				if (currentIndex >= startIndex && currentIndex <= (startIndex + pageSize - 1)) {
					resultFactCount++;
					// parseFact
					factJO = OIMJSONParser.getInstance().parseEntity(OIMJSONEntity.FACT, reader);
					facts.add(id, factJO);
					currentIndex++;
				} else {
					// Fact lies outside the requested page
					currentIndex++;
					reader.skipValue();
				}
			} else {
				if (JsonToken.END_OBJECT.equals(reader.peek())) {
					bt.decrementBraceTrackerStackSize();
					reader.endObject();
				}
			}
		} while (!bt.isBraceTrackerStackSizeZero());
	}

	@Override
	protected void prepareResult() {

		JsonObject pagedDoc = new JsonObject();

		pagedDoc.add("facts", facts);
		// totalFacts and pageSize are attached only on page 0, where docInfo was parsed, and both
		// are stored as strings.
		if(offset==0)
		{
			docInfo.addProperty("totalFacts", String.valueOf(currentIndex));
			docInfo.addProperty("pageSize", String.valueOf(configBean.getPageSize()));
		}
		pagedDoc.add("documentInfo", docInfo);

		// The result's total is the same currentIndex figure that is written into totalFacts.
		extractorResult = new ExtractorResultImpl(pagedDoc, currentIndex, resultFactCount);

	}

	/**
	 * Extracts page 0 with a page size of 1, prints the total to standard error, and writes the
	 * page to a file after deleting any older copy.
	 */
	public static void main(String[] args) throws Exception {
		ConfigBean configBean = new ConfigBean.ConfigBuilder().pageSize(1)
				.dgJsonFileURI(new File("D:\\DEV_FILES\\sample_work_dir\\sample\\OIM.json").toURI())
				.build();
		Extractor ext = new PageExtractor(configBean, 0);
		ExtractorResult extractorResult = ext.extract();
		System.err.println(extractorResult.getTotalFacts());
		JsonObject pagedDoc = extractorResult.getResult().getAsJsonObject();

		File pagedDocFile = new File("D:\\DEV_FILES\\issues\\DG_JSON issue\\PAGINATION.json");
		Files.deleteIfExists(pagedDocFile.toPath());

		try (BufferedWriter bw = new BufferedWriter(new FileWriter(pagedDocFile, StandardCharsets.UTF_8, true));) {
			bw.write(pagedDoc.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
