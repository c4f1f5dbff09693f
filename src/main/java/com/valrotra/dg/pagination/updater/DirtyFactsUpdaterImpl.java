/*
 * Rewrites the source document's facts, putting each given dirty fact in place of the source fact
 * with the same id, and copies documentInfo as parsed. Facts are written in source order as
 * id-to-object pairs. A dirty fact whose id never occurs in the source is never written.
 * prepareResult does nothing, so the result is just the temporary file.
 */
package com.valrotra.dg.pagination.updater;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.valrotra.dg.pagination.ConfigBean;
import com.valrotra.dg.pagination.result.UpdaterResult;
import com.valrotra.oim.jsonToXml.except.InvalidJSONMemberTypeException;
import com.valrotra.oim.jsonToXml.readers.BraceTracker;
import com.valrotra.oim.jsonToXml.readers.OIMJSONEntity;
import com.valrotra.oim.jsonToXml.readers.OIMJSONParser;

import java.io.File;
import java.io.IOException;

public class DirtyFactsUpdaterImpl extends AbstractDirtyFactsUpdater {

    public DirtyFactsUpdaterImpl(final JsonObject dirtyFacts,
			final ConfigBean configBean) {
		super(dirtyFacts, configBean);
	}

	@Override
	protected void prepareResult() {

	}

	@Override
	protected void processFacts(final JsonReader reader) throws Exception {
		// Counts facts already written; it is used only to put a comma before every fact but the
		// first.
		int counter = 0;
		if (!JsonToken.BEGIN_OBJECT.equals(reader.peek())) {
			throw new InvalidJSONMemberTypeException(" expected JsonObject", reader);
		}
		String id = null;
		JsonObject factJO = null;
		final BraceTracker bt = new BraceTracker();
    	// The first pass opens the facts object in the brace tracker, each name's value is
    	// consumed by skipValue or by the parser, and the loop stops when the closing brace brings
    	// the tracker back to zero, leaving the reader just after the facts object.
    	do {
    		if (JsonToken.BEGIN_OBJECT.equals(reader.peek())) {
                bt.incrementBraceTrackerStackSize();
                reader.beginObject();
            } else if (JsonToken.NAME.equals(reader.peek())) {
                id = reader.nextName();

                // dirty facts replace the fact read from the source file
                if(dirtyFacts.has(id))
                {
                	reader.skipValue();
                	// The dirty object is written as given; for example, with facts a and b in the
                	// source and b dirty, the output is a's parsed object, then b's dirty object.
                	factJO = dirtyFacts.get(id).getAsJsonObject();
                }
                else {
					factJO = OIMJSONParser.getInstance().parseEntity(OIMJSONEntity.FACT, reader);
				}

                if (counter != 0) {
                	bw.write(",");
				}
                bw.write("\"");
                bw.write(id);
                bw.write("\":");
                bw.write(factJO.toString());
                counter++;
            } else if (JsonToken.END_OBJECT.equals(reader.peek())) {
                bt.decrementBraceTrackerStackSize();
                reader.endObject();
            }
    	}while(!bt.isBraceTrackerStackSizeZero());
	}

    @Override
    protected void processDocInfo(final JsonReader reader) throws Exception {
 		final OIMJSONParser oimjsonParser = OIMJSONParser.getInstance();
		// Document info is parsed as an entity and written back as compact JSON.
		final JsonObject docInfo = oimjsonParser.parseEntity(OIMJSONEntity.DOCUMENT_INFO, reader);
		bw.write(docInfo.toString());
    }
	
	public static void main(String[] args) throws IOException {
		// Manual run with page size 1 and a local source file that supplies one dirty fact and
		// prints the output file's path to standard error.
		final ConfigBean cB = new ConfigBean.ConfigBuilder().pageSize(1).dgJsonFileURI(new File("D:\\USER_FILES\\issues\\DG_JSON issue\\smallDG_JSON.json").toURI()).build();
		Gson gson = new Gson();
		
		JsonObject jo = gson.fromJson("{\r\n" + 
				"		\"e.1.396149\": {\r\n" + 
				"			\"value\": \"101\",\r\n" + 
				"			\"iris:contextRef\": \"asof_20170331\",\r\n" + 
				"			\"iris:unitRef\": \"INR\",\r\n" + 
				"			\"dimensions\": {\r\n" + 
				"				\"concept\": \"in-rbi-rep:RegulatoryCapital\",\r\n" + 
				"				\"entity\": \"scheme01:444\",\r\n" + 
				"				\"period\": \"2017-04-01T00:00:00\",\r\n" + 
				"				\"unit\": \"iso4217:INR\"\r\n" + 
				"			}\r\n" + 
				"		}\r\n" + 
				"	}", JsonObject.class);
		
		final DirtyFactsUpdater updater = new DirtyFactsUpdaterImpl(jo, cB);
		UpdaterResult result = updater.update();
		System.err.println(result.getResult().getAbsolutePath());
	}
}
