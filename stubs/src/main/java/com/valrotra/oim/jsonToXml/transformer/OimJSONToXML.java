/*
 * Stand-in for the maker's OIM JSON to XBRL transformer. It writes an XBRL instance for a report
 * JSON: a schemaRef per taxonomy entry of documentInfo, a context per contextRef and a unit per
 * unitRef built from the facts' entity, period and unit dimensions, and one element per fact,
 * named by its concept. Other dimensions are not carried over.
 */
package com.valrotra.oim.jsonToXml.transformer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrotra.jCComponents.utils.XBRLApiConfig;
import com.valrotra.oim.jsonToXml.except.NonStandardException;
import com.valrotra.oim.jsonToXml.except.OIMTransException;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OimJSONToXML {

	private static final String XBRLI = "http://www.xbrl.org/2003/instance";
	private static final String LINK = "http://www.xbrl.org/2003/linkbase";
	private static final String XLINK = "http://www.w3.org/1999/xlink";
	private static final String XMLNS = "http://www.w3.org/2000/xmlns/";

	private Document doc;
	private JsonObject namespaces;

	public void generateXml(String jsonPath, String xbrlPath) throws Exception {
		doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElementNS(XBRLI, "xbrli:xbrl");
		doc.appendChild(root);
		root.setAttributeNS(XMLNS, "xmlns:link", LINK);
		root.setAttributeNS(XMLNS, "xmlns:xlink", XLINK);
		Map<String, Element> contexts = new LinkedHashMap<>();
		Map<String, Element> units = new LinkedHashMap<>();
		List<Element> facts = new ArrayList<>();
		String prefix = XBRLApiConfig.getIrisPrefix() + ":";

		try (Reader reader = Files.newBufferedReader(Paths.get(jsonPath))) {
			JsonObject report = JsonParser.parseReader(reader).getAsJsonObject();
			JsonObject docInfo = report.get("documentInfo").getAsJsonObject();
			namespaces = docInfo.get("namespaces").getAsJsonObject();
			for (Map.Entry<String, JsonElement> ns : namespaces.entrySet()) {
				root.setAttributeNS(XMLNS, "xmlns:" + ns.getKey(), ns.getValue().getAsString());
			}
			for (JsonElement href : docInfo.get("taxonomy").getAsJsonArray()) {
				Element schemaRef = child(root, LINK, "link:schemaRef", null);
				schemaRef.setAttributeNS(XLINK, "xlink:type", "simple");
				schemaRef.setAttributeNS(XLINK, "xlink:href", href.getAsString());
			}

			for (Map.Entry<String, JsonElement> entry : report.get("facts").getAsJsonObject().entrySet()) {
				JsonObject fact = entry.getValue().getAsJsonObject();
				JsonObject dimensions = fact.get("dimensions").getAsJsonObject();
				String concept = dimensions.get("concept").getAsString();
				Element factElement = doc.createElementNS(namespaceOf(concept), concept);
				factElement.setAttribute("id", entry.getKey());

				String contextRef = fact.get(prefix + "contextRef").getAsString();
				factElement.setAttribute("contextRef", contextRef);
				if (!contexts.containsKey(contextRef)) {
					contexts.put(contextRef, context(contextRef, dimensions));
				}
				JsonElement unitRef = fact.get(prefix + "unitRef");
				if (unitRef != null && !unitRef.isJsonNull()) {
					factElement.setAttribute("unitRef", unitRef.getAsString());
					if (!units.containsKey(unitRef.getAsString())) {
						Element unit = doc.createElementNS(XBRLI, "xbrli:unit");
						unit.setAttribute("id", unitRef.getAsString());
						child(unit, XBRLI, "xbrli:measure", dimensions.get("unit").getAsString());
						units.put(unitRef.getAsString(), unit);
					}
				}
				if (fact.has("decimals")) {
					factElement.setAttribute("decimals", fact.get("decimals").getAsString());
				}
				factElement.setTextContent(fact.get("value").getAsString());
				facts.add(factElement);
			}
		} catch (RuntimeException e) {
			throw new OIMTransException(new File(jsonPath).getName() + " is not a report JSON");
		}

		contexts.values().forEach(root::appendChild);
		units.values().forEach(root::appendChild);
		facts.forEach(root::appendChild);
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(doc), new StreamResult(new File(xbrlPath)));
	}

	/**
	 * An entity such as scheme01:444 takes the namespace of scheme01 as its scheme; a period A/B
	 * is a duration, any other period an instant.
	 */
	private Element context(String id, JsonObject dimensions) throws NonStandardException {
		Element context = doc.createElementNS(XBRLI, "xbrli:context");
		context.setAttribute("id", id);
		String entity = dimensions.get("entity").getAsString();
		Element identifier = child(child(context, XBRLI, "xbrli:entity", null), XBRLI, "xbrli:identifier",
				entity.substring(entity.indexOf(':') + 1));
		identifier.setAttribute("scheme", namespaceOf(entity));
		Element period = child(context, XBRLI, "xbrli:period", null);
		String[] dates = dimensions.get("period").getAsString().split("/");
		if (dates.length == 2) {
			child(period, XBRLI, "xbrli:startDate", dates[0]);
			child(period, XBRLI, "xbrli:endDate", dates[1]);
		} else {
			child(period, XBRLI, "xbrli:instant", dates[0]);
		}
		return context;
	}

	private String namespaceOf(String qname) throws NonStandardException {
		String prefix = qname.substring(0, Math.max(qname.indexOf(':'), 0));
		if (!namespaces.has(prefix)) {
			throw new NonStandardException("undeclared prefix '" + prefix + "' in " + qname);
		}
		return namespaces.get(prefix).getAsString();
	}

	private Element child(Element parent, String namespace, String name, String text) {
		Element element = doc.createElementNS(namespace, name);
		if (text != null) {
			element.setTextContent(text);
		}
		parent.appendChild(element);
		return element;
	}

}
