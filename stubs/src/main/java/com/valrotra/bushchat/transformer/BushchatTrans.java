/*
 * Stand-in for the maker's rendering tool. With [dir, separator, ...] it renders each CSV at the
 * top of dir, its cells split on the separator, as an HTML table in dir/HTML; the other arguments
 * are flags that it does not read. With ["json", dir] it turns each comma-separated CSV at the top
 * of dir into a JSON array of row objects keyed by the header row, in dir/JSON.
 */
package com.valrotra.bushchat.transformer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrotra.bushchat.transformer.utility.BushchatTransConfig;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

public class BushchatTrans {

	public static void main(String[] args) {
		boolean json = "json".equals(args[0]);
		File dir = new File(json ? args[1] : args[0]);
		File[] csvs = dir.listFiles((folder, name) -> name.endsWith(".csv"));
		try {
			for (File csv : csvs) {
				if (json) {
					toJson(csv, new File(dir, BushchatTransConfig.getJSONOutputFolderName()));
				} else {
					TableCSVToHTML.render(csv, args[1], new File(dir, BushchatTransConfig.getParentFolderName()));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void toJson(File csv, File folder) throws IOException {
		List<String> lines = Files.readAllLines(csv.toPath());
		JsonArray rows = new JsonArray();
		String[] header = lines.isEmpty() ? new String[0] : lines.get(0).split(",", -1);
		for (String line : lines.subList(Math.min(1, lines.size()), lines.size())) {
			String[] cells = line.split(",", -1);
			JsonObject row = new JsonObject();
			for (int i = 0; i < header.length; i++) {
				row.addProperty(header[i], i < cells.length ? cells[i] : "");
			}
			rows.add(row);
		}
		folder.mkdirs();
		Files.writeString(new File(folder, csv.getName().replaceFirst("\\.csv$", ".json")).toPath(), rows.toString());
	}

}
