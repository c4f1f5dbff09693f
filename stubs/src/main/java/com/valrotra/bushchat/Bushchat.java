/*
 * Stand-in for the maker's validation engine: a plain one that checks no XBRL rules. args[0] is
 * the input source, comma-separated instance paths or, when XPKG is named, the package zip. Of the
 * other tokens, -gp, -flps and -rt each take a file, and the rest name specifications or flags.
 * validate counts an error for an instance that is not well-formed XML or a package that is not a
 * readable zip, and a warning for an instance without schemaRef. It writes a '##'-separated
 * report CSV per input into the output folder and registers each schemaRef href in the DTS cache;
 * with -rt it also writes TABLEout.csv there, one concept##contextRef##value row per fact.
 */
package com.valrotra.bushchat;

import com.valrotra.bushchat.cache.DTSCacheFactory;
import com.valrotra.bushchat.utils.Property;
import com.valrotra.jCComponents.woods.ErrorTrace;
import com.valrotra.verify.utils.Specification;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Bushchat {

	private static final List<String> FILE_OPTIONS = Arrays.asList("-gp", "-flps", "-rt");
	private static final String SEPARATOR = "##";

	private final List<String> inputs;
	private final Specification specification;
	private final Map<String, String> options = new HashMap<>();
	private final Map<Property, String> properties = new EnumMap<>(Property.class);
	private final Policy policy = new Policy();
	private final Result result = new Result();

	public Bushchat(String[] args) {
		boolean isPackage = false;
		for (int i = 1; i < args.length; i++) {
			if (FILE_OPTIONS.contains(args[i])) {
				options.put(args[i], args[++i]);
			} else if (Specification.XPKG.getValue().equalsIgnoreCase(args[i])) {
				isPackage = true;
			}
		}
		specification = isPackage ? Specification.XPKG : Specification.XBRL;
		inputs = isPackage ? Arrays.asList(args[0]) : Arrays.asList(args[0].split(","));
	}

	public void setProperty(Property property, String value) {
		properties.put(property, value);
	}

	public void validate() throws IOException {
		File output = new File(properties.get(Property.output));
		output.mkdirs();
		List<String> table = new ArrayList<>();
		for (String input : inputs) {
			ErrorTrace trace = new ErrorTrace();
			if (specification == Specification.XPKG) {
				try (ZipFile zip = new ZipFile(input)) {
				} catch (IOException e) {
					trace.addError("not a readable zip: " + e.getMessage());
				}
			} else {
				checkInstance(input, trace, table);
			}
			policy.errorHamper.add(trace);
			result.messages.computeIfAbsent(specification, s -> new ArrayList<>()).add(trace);
			List<String> report = new ArrayList<>();
			trace.getFindings().forEach(finding -> report.add(String.join(SEPARATOR, finding)));
			Files.write(new File(output, new File(input).getName() + ".csv").toPath(), report);
		}
		if (options.containsKey("-rt")) {
			Files.write(new File(output, "TABLEout.csv").toPath(), table);
		}
	}

	private void checkInstance(String input, ErrorTrace trace, List<String> table) {
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			doc = factory.newDocumentBuilder().parse(new File(input));
		} catch (Exception e) {
			trace.addError("not well-formed XML: " + e.getMessage());
			return;
		}
		NodeList schemaRefs = doc.getElementsByTagNameNS("http://www.xbrl.org/2003/linkbase", "schemaRef");
		if (schemaRefs.getLength() == 0) {
			trace.addWarning("no schemaRef");
		}
		for (int i = 0; i < schemaRefs.getLength(); i++) {
			DTSCacheFactory.getInstance()
					.register(((Element) schemaRefs.item(i)).getAttributeNS("http://www.w3.org/1999/xlink", "href"));
		}
		for (Node node = doc.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element fact && fact.hasAttribute("contextRef")) {
				table.add(fact.getTagName() + SEPARATOR + fact.getAttribute("contextRef") + SEPARATOR
						+ fact.getTextContent().trim());
			}
		}
	}

	public Policy getPolicy() {
		return policy;
	}

	public Result getResult() {
		return result;
	}

	public static class Policy {

		private final List<ErrorTrace> errorHamper = new ArrayList<>();

		public List<ErrorTrace> getErrorHamper() {
			return errorHamper;
		}
	}

	public static class Result {

		private final Map<Specification, List<ErrorTrace>> messages = new EnumMap<>(Specification.class);

		public Set<Specification> getSpecifications() {
			return messages.keySet();
		}

		public List<ErrorTrace> getSpecificationMessages(Specification specification) {
			return messages.get(specification);
		}
	}

}
