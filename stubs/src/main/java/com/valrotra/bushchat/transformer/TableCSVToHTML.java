/*
 * Stand-in for the maker's rendering tool: renders a '##'-separated TABLEout.csv as a plain HTML
 * table in a TABLE folder beside it.
 */
package com.valrotra.bushchat.transformer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Pattern;

public class TableCSVToHTML {

	public static void copyRenderedFilesToTableFolder(String tableCsvPath) throws IOException {
		File csv = new File(tableCsvPath);
		render(csv, "##", new File(csv.getParentFile(), "TABLE"));
	}

	/**
	 * Writes csv, its cells split on separator, as folder/<name without .csv>.html.
	 */
	static void render(File csv, String separator, File folder) throws IOException {
		StringBuilder html = new StringBuilder("<html><body><table>\n");
		for (String line : Files.readAllLines(csv.toPath())) {
			html.append("<tr>");
			for (String cell : line.split(Pattern.quote(separator), -1)) {
				html.append("<td>").append(cell.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
						.append("</td>");
			}
			html.append("</tr>\n");
		}
		folder.mkdirs();
		String name = csv.getName().replaceFirst("\\.csv$", ".html");
		Files.writeString(new File(folder, name).toPath(), html.append("</table></body></html>\n"));
	}

}
