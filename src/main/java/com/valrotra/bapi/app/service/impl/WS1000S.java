/*
 * Runs the WS1000 operations on uploaded zip packages. Each call names a work folder after
 * System.nanoTime and unzips the upload under the temp dir, except for OIMJ2X2, which is not
 * unzipped. It then runs the tool library on the chosen entries and writes results into a
 * same-named folder under the output dir. Finally prepareResponse zips that folder and the zip is
 * returned. Relative URIs from requests pass through checkInsideExtract before use, and only
 * validate deletes the upload and the extract afterwards.
 */
package com.valrotra.bapi.app.service.impl;

import com.valrotra.bapi.app.model.OIMDelta;
import com.valrotra.bapi.app.model.OIMJ2X;
import com.valrotra.bapi.app.model.OIMJ2X2;
import com.valrotra.bapi.app.model.ValidationResponse;
import com.valrotra.bapi.app.model.ValidationResponseImpl;
import com.valrotra.bapi.app.model.WS1001;
import com.valrotra.bapi.app.service.WS1000;
import com.valrotra.bapi.app.utils.Config;
import com.valrotra.bapi.app.utils.FileUtils;
import com.valrotra.bapi.app.utils.Util;
import com.valrotra.bushchat.Bushchat;
import com.valrotra.bushchat.delta.BushchatDelta;
import com.valrotra.bushchat.transformer.BushchatTrans;
import com.valrotra.bushchat.transformer.TableCSVToHTML;
import com.valrotra.bushchat.utils.Property;
import com.valrotra.jCComponents.util.NoSuchPropertyException;
import com.valrotra.jCComponents.woods.ErrorTrace;
import com.valrotra.oim.jsonToXml.transformer.OimJSONToXML;
import com.valrotra.verify.utils.Specification;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.xml.crypto.URIReferenceException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WS1000S implements WS1000{
	
	private static Logger LOGGER = LogManager.getLogger(WS1000S.class);

	/**
	 * No separator is inserted, so the result is the temp dir string followed directly by name.
	 */
	private String extractZip(File source, String name) throws IOException {
		String dest = Config.getTempdir() + name;
		FileUtils.unzip(source.getAbsolutePath(), dest);
		return dest;
	}

	/**
	 * Both paths are made absolute and normalized so that .. segments collapse before the
	 * comparison: with extract /t/1 and uri ../x, the path becomes /t/x, fails startsWith and
	 * throws. Path.startsWith compares whole name elements, so /t/12 does not count as inside
	 * /t/1.
	 */
	private static void checkInsideExtract(String extract, Path path, URI uri) throws URISyntaxException {
		Path base = Paths.get(extract).toAbsolutePath().normalize();
		if (!path.toAbsolutePath().normalize().startsWith(base))
			throw new URISyntaxException(uri.toString(), "should be relative to package-->");
	}

	/**
	 * Unlike the temp path, this inserts a separator before the folder name.
	 */
	private String getOutputDirectoryPath(String directoryName){
		return Config.getOutputDir() + File.separatorChar + directoryName;
	}
	
	/**
	 * Places table renderings if the folder holds TABLEout.csv, then zips the folder into a
	 * sibling .zip and returns that path. The elapsed time is only logged.
	 */
	private String prepareResponse(String outputFolderName, boolean excludeZeroKbFiles) throws NoSuchPropertyException, Exception {
		long ts = System.currentTimeMillis();
		String destination =  getOutputDirectoryPath(outputFolderName);				
		prepareTableOutput(destination);
		FileUtils.zip(destination + ".zip", destination, excludeZeroKbFiles);
		LOGGER.info("prepareResponse took " + (System.currentTimeMillis() - ts));
		return  destination + ".zip";
	}
	
	/**
	 * This default overload keeps zero-byte files in the zip.
	 */
	private String prepareResponse(String outputFolderName) throws NoSuchPropertyException, Exception {
		return prepareResponse(outputFolderName, false);
	}
	
	/**
	 * Calls BushchatTrans through its main entry point, passing the output folder and fixed flags.
	 */
	private void generateBushchatTrans(String outputFolderName){
		String destination =  getOutputDirectoryPath(outputFolderName);			
		BushchatTrans.main(new String[]{destination, "##", "true", "true"});
	}

	/**
	 * Does nothing unless destination is a directory with TABLEout.csv at its top level; in that
	 * case the file's absolute path goes to TableCSVToHTML.
	 */
	private void prepareTableOutput(String destination)
			throws Exception {

		File f = new File(destination);

		if (f.isDirectory()) {
			List<String> ls = Arrays.asList(f.list());

			if (ls.contains("TABLEout.csv")) {
				File tableOut = new File(destination + File.separatorChar + "TABLEout.csv");
				TableCSVToHTML.copyRenderedFilesToTableFolder(tableOut.getAbsolutePath());
			}
		}
	}
	
	/**
	 * Builds a console argument list with the quoted input source first and adds -gp, -flps and
	 * -rt options for any supplied contents. It runs Bushchat with the request id and output
	 * folder, deletes the upload and extract, and optionally renders HTML. It then sums errors and
	 * warnings over all specifications and returns them with the zipped output.
	 */
	@Override
	public ValidationResponse validate(WS1001 ws1001) throws Exception {
		// The nanoTime string names both the extract folder and the output folder.
		String directoryName = System.nanoTime() + "";
		File targetFile = ws1001.getInputFile();
		String extract = extractZip(targetFile, directoryName);
		String arguments = ws1001.getArguments();

		// The -o option is refused wherever it stands among the tokens that the tool will get.
		if (Util.getConsoleArguments(arguments).contains("-o"))
			throw new IllegalArgumentException(arguments);

		URI relativeSource[] = ws1001.getRelativeSource();
		// The input source is built as one double-quoted token that goes ahead of the caller's
		// arguments.
		String inputSource = "\"";
		// When the arguments name the XPKG specification (the argument side is upper-cased first),
		// the whole upload zip is passed and relativeSource is not read.
		if (!arguments.toUpperCase().contains(Specification.XPKG.getValue())) {
			for (URI uri : relativeSource) {

				// Absolute URIs, such as file:/x, are refused before any path is built.
				if (uri.isAbsolute())
					throw new URISyntaxException("should be relative to package-->", uri.toString());
				checkInsideExtract(extract, Paths.get(extract, uri.toString()), uri);
				
				inputSource = inputSource + extract + File.separator + uri.toString() + ",";

			}
			// Drops the last comma: URIs a.xml and b/c.xml with extract /t/1 end as
			// "/t/1/a.xml,/t/1/b/c.xml". An empty array leaves no comma, lastIndexOf returns -1
			// and substring throws.
			inputSource = inputSource.substring(0, inputSource.lastIndexOf(","));
			inputSource = inputSource + "\"";
		} else
			inputSource = inputSource + targetFile.getAbsolutePath() + "\"";
		
		// The request arguments are read again here, so the input source always comes first.
		arguments = inputSource + " " + ws1001.getArguments();
		List<String> args = Util.getConsoleArguments(arguments);
		
		// Fewer than three tokens, counting the input source, is treated as malformed.
		if (args.size() < 3) {
			throw new IllegalArgumentException(ws1001.getArguments());
		}
		
		//parameterPolicyFile
		if (ws1001.getParameterPolicy() != null) {
			// The policy file is written inside the extract folder, so it is removed along with
			// the extract after validation.
			File parameterFile = new File(extract + File.separator + "ParameterLabelPolicy.txt");
			FileUtils.convertBytesToFile(ws1001.getParameterPolicy(), parameterFile);
			// Each option pair is inserted before the current last token, which therefore stays
			// last: [src, x, y] becomes [src, x, -gp, path, y].
			args.add(args.size() - 1, "-gp");
			args.add(args.size() - 1, parameterFile.getAbsolutePath());
		}
		
		//formulaLabelPolicyFile
		if(ws1001.getFormulaLabelPolicySource() != null) {
			File formulaLabelFile =	new File(extract + File.separator + "FormulaLabelPolicy.txt");
			FileUtils.convertBytesToFile(ws1001.getFormulaLabelPolicySource(), formulaLabelFile);
			args.add(args.size() - 1, "-flps");
			args.add(args.size() - 1, formulaLabelFile.getAbsolutePath());
		}
		
		//renderingTemplateFile
		if(ws1001.getRenderingTemplate() != null) {
			File renderingTemplateFile =	new File(extract + File.separator + "renderingTemplate.html");
			FileUtils.convertBytesToFile(ws1001.getRenderingTemplate(), renderingTemplateFile);
			// The -rt value is the template path, optionally followed by ';' and the
			// label-properties path.
			StringBuilder renderingTemplateArg = new StringBuilder(renderingTemplateFile.getAbsolutePath());
			//labelPropSrcFile
			if(ws1001.getLabelPropSrc() != null) {
				File labelPropSrcFile =	new File(extract + File.separator + "labelPropSrc.properties");
				FileUtils.convertBytesToFile(ws1001.getLabelPropSrc(), labelPropSrcFile);
				renderingTemplateArg.append(";" + labelPropSrcFile.getAbsolutePath());
			} 
			args.add(args.size() - 1, "-rt");
			args.add(args.size() - 1, renderingTemplateArg.toString());
		}

		Bushchat bushchat = new Bushchat(args.toArray(new String[args.size()]));
		bushchat.setProperty(Property.request_id, ws1001.getRequestId());
		// Results go to the output folder that shares the extract's name, which is the folder
		// prepareResponse zips later.
		bushchat.setProperty(Property.output, getOutputDirectoryPath(directoryName));
		bushchat.validate();
		
		System.out.println("Validation Complete.....");

		long ts = System.currentTimeMillis();
		// Cleanup runs before rendering and counting, which use only the output folder and the
		// in-memory result. If validate throws, this cleanup is skipped.
		Files.deleteIfExists(Paths.get(targetFile.getAbsolutePath()));
		FileUtils.delete(extract);
		long ts2 = System.currentTimeMillis();
		LOGGER.info("Delete files took " + (ts2 - ts));
		
		if(ws1001.isPrettyHtmlsGenerationOn())
			generateBushchatTrans(directoryName);
		
		long ts3 = System.currentTimeMillis();	
		LOGGER.info("generateBushchatTrans took " + (ts3 - ts2));

		bushchat.getPolicy().getErrorHamper();
		int warnings = 0;
		int errors = 0;

		// Counts are summed over every ErrorTrace of every specification: two traces with 1 and 2
		// errors give 3.
		for (Specification specification : bushchat.getResult().getSpecifications()) {
			for (ErrorTrace et : bushchat.getResult().getSpecificationMessages(specification)) {
				errors += et.getErrorCount();
				warnings += et.getWarningCount();
			}
		}
		
		long ts4 = System.currentTimeMillis();	
		LOGGER.info("error/warning counting took " + (ts4 - ts3));

		// Zipping comes last, after any HTML rendering, so the rendered files are included.
		return new ValidationResponseImpl(new File(prepareResponse(directoryName, ws1001.isExcludeZeroKbFiles())),
				errors, warnings);
	}

	/**
	 * Needs the relative URI array, and each URI must be relative, stay inside the extract and
	 * exist. The quoted paths go to BushchatDelta.performDelta, whose result file is copied into a
	 * new output folder that is then zipped. A null array ends in URIReferenceException, and the
	 * upload and extract are not deleted.
	 */
	@Override
	public File deltaJson(OIMDelta oimDelta) throws Exception {
		String directoryName = System.nanoTime() + "";
		File targetFile = oimDelta.getInputFile();
		String extract = extractZip(targetFile, directoryName);
		String inputSource = "";
		URI[] relativeSource = oimDelta.getRelativeSource();
		if (relativeSource != null ) {
			for (URI uri : relativeSource) {

				if (uri.isAbsolute())
					throw new URISyntaxException("should be relative to package-->", uri.toString());
				Path instancePath = Paths.get(extract, uri.toString());
				checkInsideExtract(extract, instancePath, uri);

				if (!instancePath.toFile().exists())
					throw new URIReferenceException("Invalid relative source..." + uri.toString());

				// Each path is quoted separately, giving "/t/1/a.json","/t/1/b.json" once the
				// final comma is dropped.
				inputSource = inputSource + "\"" + extract + File.separator + uri.toString() + "\",";
			}

			// An empty array leaves no comma here, so substring receives -1 and throws.
			inputSource = inputSource.substring(0, inputSource.lastIndexOf(","));		

			List<String> args = Util.getConsoleArguments(inputSource);

			String deltaJsonFilePath = BushchatDelta.performDelta(args.toArray(new String[args.size()]));

			File outputDir = new File(getOutputDirectoryPath(directoryName));
			File deltaJsonFile = new File(deltaJsonFilePath);

			// mkdirs returns false when the folder already exists or cannot be made, and both
			// cases throw.
			if (outputDir.mkdirs()) {
				// Only the file name is kept, so the copy lands at the top of the output folder.
				Files.copy(deltaJsonFile.toPath(), new File(outputDir + File.separator + deltaJsonFile.getName()).toPath());
				return new File(prepareResponse(directoryName));
			}

			else {
				throw new RuntimeException("couldn't create directory " + outputDir.getAbsolutePath());
			}
		}
		throw new URIReferenceException("required relative source...");

	}

	/**
	 * Converts one JSON entry of the extracted package to XBRL. A given URI is resolved against
	 * the extract root and checked; otherwise the first top-level .json file is used. The output
	 * is named after the input's base name and then zipped.
	 */
	@Override
	public File transform(OIMJ2X oimj2x) throws Exception {
		String directoryName = System.nanoTime() + "";
		File targetFile = oimj2x.getInputFile();
		String extract = extractZip(targetFile, directoryName);
		String inputSource = null;
		String transformedFileName = "TRANSFORMED_XBRL";

		URI relativeSource = oimj2x.getRelativeSource();

		if (relativeSource != null) {
			if (relativeSource.isAbsolute())
				throw new URISyntaxException("should be relative to package-->", relativeSource.toString());

			// File.toURI adds a trailing slash for an existing directory, so resolve appends the
			// URI: extract /t/1 with data/x.json gives /t/1/data/x.json.
			File inputFile = new File(new File(extract).toURI().resolve(relativeSource));
			checkInsideExtract(extract, inputFile.toPath(), relativeSource);
			inputSource = inputFile.getAbsolutePath();
			// The name comes from the request URI, so data/report.v2.json yields report.
			transformedFileName = getFileNameFromURI(oimj2x.getRelativeSource());
		} else {
			inputSource = getJsonFileFromExtract(extract);
			transformedFileName = getFileNameFromURI(new File(inputSource).toURI());
		}

		File outputDir = new File(getOutputDirectoryPath(directoryName));
		if (outputDir.mkdirs()) {
			// The output file is the base name plus .xbrl, placed at the top of the new output
			// folder.
			new OimJSONToXML().generateXml(inputSource, outputDir.getAbsolutePath() + File.separator + transformedFileName + ".xbrl");
			return new File(prepareResponse(directoryName));
		}

		else {
			throw new RuntimeException("couldn't create directory " + outputDir.getAbsolutePath());
		}
	}

	/**
	 * Scans only the top level of the extract and stops at the first name ending in .json. The
	 * order of listFiles is not defined, so with several JSON files the one picked may vary. If
	 * there is no match, this throws.
	 */
	private String getJsonFileFromExtract(String extract) {
		File extractedFolder = new File(extract);
		File jsonFile = null;
		for (File f : extractedFolder.listFiles()) {
			if (f.getName().endsWith(".json")) {
				jsonFile = f;
				break;
			}
		}
		if (jsonFile == null) {
			throw new RuntimeException("Unprocessable file was uploaded!");
		}

		return jsonFile.getAbsolutePath();
	}

	/**
	 * Takes the last '/' segment and cuts at its first dot: a/b/report.v2.json gives report.
	 */
	private static String getFileNameFromURI(URI uri) {
		String[] segments = uri.getPath().split("/");
		String fileName = segments[segments.length - 1];
		return fileName.split("\\.")[0];
	}

	/**
	 * Converts the uploaded file itself, without unzipping or checking any path. The URI only
	 * supplies the base name of the .xbrl file, which defaults to TRANSFORMED_XBRL, and the upload
	 * is not deleted.
	 */
	@Override
	public File transform(OIMJ2X2 oimj2x2) throws Exception {

		String directoryName = System.nanoTime() + "";
		File targetFile = oimj2x2.getInputFile();

		File outputDir = new File(getOutputDirectoryPath(directoryName));
		String transformedFileName = "TRANSFORMED_XBRL";
		if (oimj2x2.getRelativeSource() != null) {
			transformedFileName = getFileNameFromURI(oimj2x2.getRelativeSource());
		}

		if (outputDir.mkdirs()) {
			new OimJSONToXML().generateXml(targetFile.getAbsolutePath(), outputDir.getAbsolutePath() + File.separator + transformedFileName + ".xbrl");
			return new File(prepareResponse(directoryName));
		}

		else {
			throw new RuntimeException("couldn't create directory " + outputDir.getAbsolutePath());
		}

	}
}
