/*
 * Pulls one page of entries out of the "facts" object of a JSON document and pairs it with the
 * document's "documentInfo". main hands the work to PageExtractor and writes the result to a file.
 * main2 and pagination stream the document with Gson's JsonReader: they parse only the facts whose
 * position falls inside the page window and skip the rest without building them. standardParsing
 * loads the whole document into memory and slices the entries of "facts". All input and output
 * paths are fixed in the code.
 */
package com.valrotra.dg.pagination;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.valrotra.dg.pagination.extractors.Extractor;
import com.valrotra.dg.pagination.extractors.PageExtractor;
import com.valrotra.dg.pagination.result.ExtractorResult;
import com.valrotra.oim.jsonToXml.except.InvalidJSONMemberTypeException;
import com.valrotra.oim.jsonToXml.readers.BraceTracker;
import com.valrotra.oim.jsonToXml.readers.OIMJSONEntity;
import com.valrotra.oim.jsonToXml.readers.OIMJSONParser;
import com.valrotra.oim.jsonToXml.validator.ReportValidator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class Main {

	public static void main(String[] args) throws Exception {

		// pageSize(2) overrides the default page size read from the bundle.
		ConfigBean cB = new ConfigBean.ConfigBuilder().pageSize(2)
				.dgJsonFileURI(new File("D:\\USER_FILES\\issues\\DG_JSON issue\\315MB_OIM.json").toURI()).build();

		Extractor ext = new PageExtractor(cB, 1);

		ExtractorResult eR = ext.extract();

		System.err.println(eR.getTotalFacts());

		JsonObject pagedDoc = eR.getResult().getAsJsonObject();

		File pagedDocFile = new File("D:\\USER_FILES\\issues\\DG_JSON issue\\PAGINATION.json");
		// The old file is deleted first, so append mode leaves only this run's output in it.
		Files.deleteIfExists(pagedDocFile.toPath());

		// Write paged document into some file. If not required, below try-catch can be
		// removed.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(pagedDocFile, StandardCharsets.UTF_8, true));) {

			bw.write(pagedDoc.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void main2(String[] args) throws Exception {

		int pageSize = 10;
		int offset = 0; // increment the offset by 1 regularly to fetch next data.
		// The window covers indices startIndex to startIndex+pageSize-1; for example, pageSize 10
		// and offset 2 cover facts 20 through 29.
		int startIndex = pageSize * offset; // offset*pageSize is the index

		JsonObject docInfo = null;
		JsonObject facts = new JsonObject();

		try (InputStream in = new FileInputStream(
				new File("D:\\USER_FILES\\issues\\DG_JSON issue\\315MB_OIM.json"));
				JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"))) {
			// Strict mode makes non-standard JSON fail rather than being accepted.
			reader.setLenient(false);

			reader.beginObject();

			String memberName;
			ReportValidator validator = new ReportValidator(null);
			// Top-level members are handled in document order, and any member other than
			// documentInfo or facts is skipped whole.
			while (reader.hasNext()) {
				memberName = reader.nextName();
				validator.preValidateJsonStructure(memberName, reader);
				if ("documentInfo".equals(memberName)) {
					OIMJSONParser oimjsonParser = OIMJSONParser.getInstance();
					docInfo = oimjsonParser.parseEntity(OIMJSONEntity.DOCUMENT_INFO, reader);
				} else if ("facts".equals(memberName)) {
					if (JsonToken.BEGIN_OBJECT.equals(reader.peek()) == false) {
						throw new InvalidJSONMemberTypeException(" expected JsonObject", reader);
					}

					int currentIndex = 0;
					String id = null;
					JsonObject factJO = null;
					// BraceTracker counts object nesting depth, and the do-while ends when the
					// depth returns to zero, which happens after the closing brace of facts; the
					// first pass consumes the opening brace of facts.
					BraceTracker bt = new BraceTracker();

					do {
						if (JsonToken.BEGIN_OBJECT.equals(reader.peek())) {
							bt.incrementBraceTrackerStackSize();
							reader.beginObject();
						} else if (JsonToken.NAME.equals(reader.peek())) {

							id = reader.nextName();
							// With startIndex 0 and pageSize 10, facts 0 to 9 are parsed and the
							// rest are skipped; currentIndex grows in both branches, so it counts
							// every fact, and the loop keeps reading to the end of facts.
							if (currentIndex >= startIndex && currentIndex <= startIndex + pageSize - 1) {
								factJO = OIMJSONParser.getInstance().parseEntity(OIMJSONEntity.FACT, reader);
								facts.add(id, factJO);
								currentIndex++;
							} else {
								currentIndex++;
								reader.skipValue();
							}

						} else if (JsonToken.END_OBJECT.equals(reader.peek())) {
							bt.decrementBraceTrackerStackSize();
							reader.endObject();
						}
					} while (bt.isBraceTrackerStackSizeZero() == false);

				} else {
					reader.skipValue();
				}
			}
			validator.postValidateJsonStructure(reader);

		} catch (Exception e) {
			// The exception is printed and thrown, so no incomplete document is written below.
			e.printStackTrace();
			throw e;
		}

		JsonObject pagedDoc = new JsonObject();
		// Gson stores a null docInfo as JsonNull.
		pagedDoc.add("documentInfo", docInfo);
		pagedDoc.add("facts", facts);

		File pagedDocFile = new File("D:\\USER_FILES\\issues\\DG_JSON issue\\PAGINATION.json");
		Files.deleteIfExists(pagedDocFile.toPath());

		// Write paged document into some file. If not required, below try-catch can be
		// removed.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(pagedDocFile, StandardCharsets.UTF_8, true));) {

			bw.write(pagedDoc.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void pagination(String[] args) {
		// With pageSize 1 and offset 0, only the first fact is kept.
		int pageSize = 1;
		int offset = 0; // increment the offset by 1 regularly to fetch next data.
		int startIndex = pageSize * offset; // offset*pageSize is the index

		JsonObject docInfo = null;
		JsonObject facts = new JsonObject();

		try (InputStream in = new FileInputStream(
				new File("D:\\USER_FILES\\bushchat_work_dir\\veery\\OIM.json"));
				JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"))) {
			reader.setLenient(false);

			reader.beginObject();

			String memberName;
			ReportValidator validator = new ReportValidator(null);
			while (reader.hasNext()) {
				memberName = reader.nextName();
				validator.preValidateJsonStructure(memberName, reader);
				if ("documentInfo".equals(memberName)) {
					OIMJSONParser oimjsonParser = OIMJSONParser.getInstance();
					docInfo = oimjsonParser.parseEntity(OIMJSONEntity.DOCUMENT_INFO, reader);
				} else if ("facts".equals(memberName)) {
					if (JsonToken.BEGIN_OBJECT.equals(reader.peek()) == false) {
						throw new InvalidJSONMemberTypeException(" expected JsonObject", reader);
					}

					int currentIndex = 0;
					String id = null;
					JsonObject factJO = null;
					BraceTracker bt = new BraceTracker();

					do {
						if (JsonToken.BEGIN_OBJECT.equals(reader.peek())) {
							bt.incrementBraceTrackerStackSize();
							reader.beginObject();
						} else if (JsonToken.NAME.equals(reader.peek())) {

							id = reader.nextName();
							if (currentIndex >= startIndex && currentIndex <= startIndex + pageSize - 1) {
								factJO = OIMJSONParser.getInstance().parseEntity(OIMJSONEntity.FACT, reader);
								facts.add(id, factJO);
								currentIndex++;
							} else {
								currentIndex++;
								reader.skipValue();
							}

						} else if (JsonToken.END_OBJECT.equals(reader.peek())) {
							bt.decrementBraceTrackerStackSize();
							reader.endObject();
						}
					} while (bt.isBraceTrackerStackSizeZero() == false);

				} else {
					reader.skipValue();
				}
			}
			validator.postValidateJsonStructure(reader);

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		JsonObject pagedDoc = new JsonObject();
		pagedDoc.add("documentInfo", docInfo);
		pagedDoc.add("facts", facts);

		// This variant prints the paged document instead of writing it to a file.
		System.out.println(pagedDoc.toString());

	}

	public static void standardParsing(String[] args) {
		int pageSize = 20, offset = 0;
		int startIndex = pageSize * offset;

		String path = "D:\\USER_FILES\\bushchat_work_dir\\veery\\OIM.json";
		try (BufferedReader br = new BufferedReader(new FileReader(path, StandardCharsets.UTF_8))) {

			JsonParser parser = new JsonParser();
			// The whole document is parsed into memory at once, unlike the streaming variants
			// above.
			JsonObject originalDoc = parser.parse(br).getAsJsonObject();

			JsonObject factsJO = originalDoc.get("facts").getAsJsonObject();

			// Gson's JsonObject keeps insertion order, so array positions follow the order of the
			// facts in the document.
			Object[] entries = factsJO.entrySet().toArray();
			JsonObject pagedFacts = new JsonObject();
			// Math.min keeps the loop in bounds: with 25 facts, pageSize 20 and offset 1, indices
			// 20 to 24 give 5 facts, and a startIndex at or past the end gives none.
			for (int i = startIndex; i < Math.min(startIndex + pageSize, entries.length) ; i++) {
				Map.Entry<String, JsonElement> e = (Map.Entry<String, JsonElement>) entries[i];
				pagedFacts.add(e.getKey(), e.getValue());
			}
			
			System.err.println(pagedFacts.entrySet().size());
			
			JsonObject pagedDoc = new JsonObject();
			// A missing documentInfo makes get return null and throws NullPointerException, which
			// neither catch below handles.
			pagedDoc.add("documentInfo", originalDoc.get("documentInfo").getAsJsonObject());
			pagedDoc.add("facts", pagedFacts);

			System.out.println(pagedDoc.toString());

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
