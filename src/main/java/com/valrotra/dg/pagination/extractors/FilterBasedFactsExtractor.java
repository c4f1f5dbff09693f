/*
 * Walks every fact in the report and keeps those that pass the filter in predicateFactModel,
 * failing the whole extraction once more than a page's worth have matched. Each fact is parsed in
 * full and counted in currentIndex whether or not it matches. matchesPredicate decides inclusion
 * and uses splitPeriodStartEndAsArray to split the period. Document info is skipped, so the result
 * carries only the matching facts.
 */
package com.valrotra.dg.pagination.extractors;

import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.valrotra.dg.pagination.ConfigBean;
import com.valrotra.dg.pagination.exceptions.DataExceedsPageSizeException;
import com.valrotra.dg.pagination.models.PredicateFactModel;
import com.valrotra.dg.pagination.models.PredicateFactModelImpl;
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

public class FilterBasedFactsExtractor extends AbstractExtractor {
	
	private final PredicateFactModel predicateFactModel;

	public FilterBasedFactsExtractor(ConfigBean configBean, PredicateFactModel predicateFactModel) {
		super(configBean);
		this.predicateFactModel=predicateFactModel;
	}
	
	@Override
	protected void processDocInfo(JsonReader reader) throws Exception {
		// Skip the whole docInfo
		reader.skipValue();
	}
	
	@Override
	protected void processFacts(JsonReader reader) throws Exception {
		int pageSize = configBean.getPageSize();
		
		// The facts member must be an object keyed by fact id; any other type is rejected up
		// front.
		if (!JsonToken.BEGIN_OBJECT.equals(reader.peek())) {
			throw new InvalidJSONMemberTypeException(" expected JsonObject", reader); // $NON-NLS-1$
		}
		String id = null;
		JsonObject factJO = null;
		BraceTracker bt = new BraceTracker();
		// Loops until bt returns to zero depth at the closing brace of facts; each fact value is
		// consumed whole by the parser.
		do {
			if (JsonToken.BEGIN_OBJECT.equals(reader.peek())) {
				bt.incrementBraceTrackerStackSize();
				reader.beginObject();
			} else if (JsonToken.NAME.equals(reader.peek())) {

				// parse id
				id = reader.nextName();
				//parseFact
				factJO = OIMJSONParser.getInstance().parseEntity(OIMJSONEntity.FACT, reader);
				if(matchesPredicate(factJO, id))
				{
					facts.add(id, factJO);
					resultFactCount++;
				}
				currentIndex++;
				// The check runs after each fact, so with pageSize 200 the 201st match throws. The
				// exception leaves extract before prepareResult, so no partial result is produced.
				if(resultFactCount> pageSize)
				{
					throw new DataExceedsPageSizeException("ERR_DATA_OVERFLOW");
				}
			} else if (JsonToken.END_OBJECT.equals(reader.peek())) {
				bt.decrementBraceTrackerStackSize();
				reader.endObject();
			}
		} while (!bt.isBraceTrackerStackSizeZero());
	}
	
	/**
	 * Empty criteria are ignored, so an all-empty predicate matches every fact. Non-empty criteria
	 * are case-insensitive substring tests, except decimals, which must equal the fact's value
	 * exactly. Decimals and unit are compared only when the fact has those members; the other
	 * criteria expect the member to be present. Example: a concept of liabilities matches
	 * pfx:LiabilitiesToOthersInIndia.
	 */
	private boolean matchesPredicate(JsonObject factJO, String id) {
		if (!predicateFactModel.getId().isEmpty()) {
			if(!id.toLowerCase().contains(predicateFactModel.getId().toLowerCase()))
			{
				return false;
			}
		}
		if (!predicateFactModel.getValue().isEmpty()) {
			if (!factJO.get("value").getAsString().toLowerCase().contains(predicateFactModel.getValue().toLowerCase())) {
				return false;
			}
		}
		JsonObject factDimensionJO = factJO.get("dimensions").getAsJsonObject();
		if(!predicateFactModel.getConcept().isEmpty())
		{
			if(!factDimensionJO.get("concept").getAsString().toLowerCase().contains(predicateFactModel.getConcept().toLowerCase()))
			{
				return false;
			}
		}
		// The period is always read and split, even when no period criterion is set.
		String[] split = splitPeriodStartEndAsArray(factDimensionJO.get("period").getAsString());
		String periodStart = split[0];
		String periodEnd = split[1];
		if(!predicateFactModel.getPeriodStart().isEmpty())
		{
			if(!periodStart.toLowerCase().contains(predicateFactModel.getPeriodStart().toLowerCase()))
			{
				return false;
			}
		}
		if(!predicateFactModel.getPeriodEnd().isEmpty())
		{
			if(!periodEnd.toLowerCase().contains(predicateFactModel.getPeriodEnd().toLowerCase()))
			{
				return false;
			}
		}
		
		if (factJO.has("decimals") && !predicateFactModel.getDecimals().isEmpty()) {
			if (!predicateFactModel.getDecimals().equals(factJO.get("decimals").getAsString())) {
				return false;
			}
		}

		if (factDimensionJO.has("unit") && !predicateFactModel.getUnit().isEmpty()) {
			if (!factDimensionJO.get("unit").getAsString().toLowerCase()
					.contains(predicateFactModel.getUnit().toLowerCase())) {
				return false;
			}
		}

		if (!predicateFactModel.getEntity().isEmpty()) {
			if (!factDimensionJO.get("entity").getAsString().toLowerCase()
					.contains(predicateFactModel.getEntity().toLowerCase())) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * A duration such as A/B yields start A and end B, while an instant B yields start - and end
	 * B. So a periodStart filter of - matches every instant, and any other non-empty start filter
	 * rejects instants.
	 */
	private String[] splitPeriodStartEndAsArray(String period)
	{
		String periodStart="-";
		String periodEnd="-";
		//Check for duration/instant
		if(period.contains("/"))
		{
			String[] split = period.split("/");
			periodStart = split[0];
			periodEnd = split[1];
		}
		else
		{
			periodEnd = period;
		}
		
		return new String[] {periodStart,periodEnd};
	}
	
	@Override
	protected void prepareResult() {

		JsonObject pagedDoc = new JsonObject();

		pagedDoc.add("facts", facts);
		pagedDoc.add("documentInfo", docInfo);

		extractorResult = new ExtractorResultImpl(pagedDoc, currentIndex, resultFactCount);

	}
	
	/**
	 * Filters on a single concept, prints the total fact count to standard error, and writes the
	 * filtered document to a file after deleting any older copy.
	 */
	public static void main(String[] args) throws Exception {
		ConfigBean configBean = new ConfigBean.ConfigBuilder().pageSize(200)
				.dgJsonFileURI(new File("D:\\DEV_FILES\\issues\\08-12-2020\\responseval\\OIM.json").toURI())
				.build();
		
		PredicateFactModel predicateFactModel = new PredicateFactModelImpl();
		predicateFactModel.setConcept("LiabilitiesToOthersInIndia");
		
		Extractor ext = new FilterBasedFactsExtractor(configBean, predicateFactModel);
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
