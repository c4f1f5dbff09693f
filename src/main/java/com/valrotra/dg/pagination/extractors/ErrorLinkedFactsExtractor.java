/*
 * Selects from a report's facts those that match a caller-supplied list of predicate facts, and
 * returns them in a document without parsed document info. The facts object is streamed one fact
 * at a time, and isErrorLinked compares each parsed fact with the remaining predicates. A
 * predicate that matches is removed from the list, so it can claim only one fact. Once the list is
 * empty, the remaining facts are skipped without parsing, though every fact is still counted in
 * currentIndex.
 */
package com.valrotra.dg.pagination.extractors;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.valrotra.dg.pagination.ConfigBean;
import com.valrotra.dg.pagination.models.PredicateFactModel;
import com.valrotra.dg.pagination.models.PredicateFactModelImpl;
import com.valrotra.dg.pagination.result.ExtractorResult;
import com.valrotra.dg.pagination.result.ExtractorResultImpl;
import com.valrotra.jCComponents.utils.XBRLApiConfig;
import com.valrotra.oim.jsonToXml.except.InvalidJSONMemberTypeException;
import com.valrotra.oim.jsonToXml.readers.BraceTracker;
import com.valrotra.oim.jsonToXml.readers.OIMJSONEntity;
import com.valrotra.oim.jsonToXml.readers.OIMJSONParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class ErrorLinkedFactsExtractor extends AbstractExtractor {

	/**
	 * This is the caller's own list and it shrinks as matches are found, so it must be mutable;
	 * after extraction it holds only the unmatched predicates.
	 */
	private final List<PredicateFactModel> linkedFacts;

	public ErrorLinkedFactsExtractor(ConfigBean configBean, List<PredicateFactModel> linkedFacts) {
		super(configBean);
		this.linkedFacts = linkedFacts;
	}

	@Override
	protected void processDocInfo(JsonReader reader) throws Exception {
		// Skip the whole docInfo
		reader.skipValue();
	}

	@Override
	protected void processFacts(JsonReader reader) throws Exception {
		// The facts member must be an object keyed by fact id; any other type is rejected before
		// reading starts.
		if (!JsonToken.BEGIN_OBJECT.equals(reader.peek())) {
			throw new InvalidJSONMemberTypeException(" expected JsonObject", reader); // $NON-NLS-1$
		}
		String id = null;
		JsonObject factJO = null;
		BraceTracker bt = new BraceTracker();
		// Depth is tracked through bt: the opening brace of facts raises it and its closing brace
		// brings it back to zero, which ends the loop, because each fact value in between is
		// consumed whole by the parser or by skipValue.
		do {
			if (JsonToken.BEGIN_OBJECT.equals(reader.peek())) {
				bt.incrementBraceTrackerStackSize();
				reader.beginObject();
			} else if (JsonToken.NAME.equals(reader.peek())) {

				// parse id
				id = reader.nextName();
				currentIndex++;
				// With every predicate already matched, no later fact can be selected, so the
				// value is skipped rather than parsed.
				if (linkedFacts.size() == 0) {
					reader.skipValue();
				} else {
					// parseFact
					factJO = OIMJSONParser.getInstance().parseEntity(OIMJSONEntity.FACT, reader);
					if (isErrorLinked(factJO, id)) {
						facts.add(id, factJO);
						resultFactCount++;
					} 
				}
			} else {
				if (JsonToken.END_OBJECT.equals(reader.peek())) {
					bt.decrementBraceTrackerStackSize();
					reader.endObject();
				}
			}
		} while (!bt.isBraceTrackerStackSizeZero());
	}

	/**
	 * A fact is linked when some predicate agrees on concept, contextRef and unitRef together. The
	 * first predicate that agrees wins and is removed from linkedFacts after the loop. The fact
	 * must carry dimensions.concept and the prefixed contextRef and unitRef members.
	 */
	private boolean isErrorLinked(JsonObject factJO, String id) {
		boolean isErrorLinked=false;
		JsonObject factDimensionJO = factJO.get("dimensions").getAsJsonObject();

		int matchedItemindex = -1;

		for (PredicateFactModel predicateFactModel : linkedFacts) {

			isErrorLinked = true;
			// The fact's concept must end with a colon followed by the predicate concept:
			// LiabilitiesToOthersInIndia matches pfx:LiabilitiesToOthersInIndia but not
			// pfx:OtherLiabilitiesToOthersInIndia.
			if (!factDimensionJO.get("concept").getAsString().endsWith(":" + predicateFactModel.getConcept())) {
				isErrorLinked = false;
			}
			
			String ctxRef = factJO.get(XBRLApiConfig.getIrisPrefix() + ":" + "contextRef").getAsString();
			if (!ctxRef.equals(predicateFactModel.getContextRef())) {
				isErrorLinked = false;
			}

			JsonElement unitRefJE = factJO.get(XBRLApiConfig.getIrisPrefix() + ":" + "unitRef");

			// A JSON-null unit matches only an empty predicate unit; a present unit needs a
			// non-empty predicate unit that is exactly equal to it.
			if (unitRefJE.isJsonNull()) {
				if (!predicateFactModel.getUnitRef().isEmpty()) {
					isErrorLinked = false;
				}

			} else if (predicateFactModel.getUnitRef().isEmpty()
					|| !unitRefJE.getAsString().equals(predicateFactModel.getUnitRef())) {
				isErrorLinked = false;
			}

			if (isErrorLinked) {
				matchedItemindex = linkedFacts.indexOf(predicateFactModel);
				break;
			}
		}
		
		if (matchedItemindex != -1) {
			linkedFacts.remove(matchedItemindex);
		}
		return isErrorLinked;
	}

	@Override
	protected void prepareResult() {

		JsonObject pagedDoc = new JsonObject();

		pagedDoc.add("facts", facts);
		pagedDoc.add("documentInfo", docInfo);

		extractorResult = new ExtractorResultImpl(pagedDoc, currentIndex, resultFactCount);

	}

	/**
	 * Builds a config and decodes a JSON array of predicates into PredicateFactModelImpl objects
	 * through a Gson TypeToken. It then runs the extraction, prints the total and matched counts
	 * to standard error, and writes the resulting document to a file after deleting any older
	 * copy.
	 */
	public static void main(String[] args) throws Exception {
		ConfigBean configBean = new ConfigBean.ConfigBuilder().pageSize(200)
				.dgJsonFileURI(new File("D:\\DEV_FILES\\issues\\08-12-2020\\responseval\\OIM.json").toURI())
				.build();

		String linkedFactsJson = "[{\"concept\":\"LiabilitiesToOthersInIndia\",\"value\":\"296264128145840.00\",\"contextRef\":\"asof_20190215\",\"unitRef\":\"INR\",\"decimals\":\"-1\"}"
                +",{\"concept\":\"NetLiabilitiesForSection42OfRBIAct\",\"value\":\"304944830956860.00\",\"contextRef\":\"asof_20190215\",\"unitRef\":\"INR\",\"decimals\":\"-1\"}"
                +",{\"concept\":\"LiabilitiesToBankingSystemInIndia\",\"value\":\"117223552840.00\",\"contextRef\":\"asof_20190215\",\"unitRef\":\"INR\",\"decimals\":\"-1\"}"
                +",{\"concept\":\"AssetsWithBankingSystemInIndia\",\"value\":\"304165255440.00\",\"contextRef\":\"asof_20190215\",\"unitRef\":\"INR\",\"decimals\":\"-1\"}]";

		Gson gson = new Gson();
		Type listType = new TypeToken<List<PredicateFactModelImpl>>() {
		}.getType();
		List<PredicateFactModel> linkedFacts = gson.fromJson(linkedFactsJson, listType);

		Extractor ext = new ErrorLinkedFactsExtractor(configBean, linkedFacts);
		ExtractorResult extractorResult = ext.extract();
		System.err.println(extractorResult.getTotalFacts());
		System.err.println(extractorResult.getResultFactCount());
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
