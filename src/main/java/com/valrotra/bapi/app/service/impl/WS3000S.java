/*
 * Unpacks an uploaded zip, runs the Bushchat transformer over the extracted files, and repacks one
 * named output folder into a new zip under java.io.tmpdir, whose File is returned. Both methods
 * follow the same order: extract into a fresh directory beside the input zip, call
 * BushchatTrans.main on it, then zip what the transformer left there. The order matters because
 * the response zip is built only from files that the transformer writes into the extracted
 * directory. process passes the directory followed by "##", "true" and "true", and collects the
 * folder named by getParentFolderName. processJSON passes "json" before the directory and collects
 * the folder named by getJSONOutputFolderName.
 */
package com.valrotra.bapi.app.service.impl;

import com.valrotra.bapi.app.model.WS3001;
import com.valrotra.bapi.app.model.WS3002;
import com.valrotra.bapi.app.service.WS3000;
import com.valrotra.bapi.app.utils.FileUtils;
import com.valrotra.bushchat.transformer.BushchatTrans;
import com.valrotra.bushchat.transformer.utility.BushchatTransConfig;

import java.io.File;
import java.nio.file.Files;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

public class WS3000S implements WS3000 {

	@Override
	public File process(final WS3001 requestModel) throws Exception {
		
		final ZipFile zipFile = new ZipFile(requestModel.getOutputZip());

		// A nanoTime-based name gives each call its own extraction directory next to the input
		// zip, so the transformer works only on this request's files.
		final File extractedZipDir = new File(requestModel.getOutputZip().getParent(),Long.toString(System.nanoTime()));

		zipFile.extractAll(extractedZipDir.getAbsolutePath());

		final String[] commandArgs = {
				extractedZipDir.getAbsolutePath(),
				"##",
				"true",
				"true" };

		BushchatTrans.main(commandArgs);
		
		// zip4j writes the archive only when the first file is added, so if no folder matches
		// below, the returned File may never have been written.
		final ZipFile responseZip = new ZipFile( new File(System.getProperty("java.io.tmpdir")
				+ File.separator + System.nanoTime() + ".zip"));

		ZipParameters parameters = new ZipParameters();
		parameters.setCompressionMethod(CompressionMethod.DEFLATE);
		parameters.setCompressionLevel(CompressionLevel.NORMAL);
		// Each added entry is stored under this folder name, so the archive keeps the output
		// folder as its top-level directory.
		parameters.setRootFolderNameInZip(BushchatTransConfig.getParentFolderName());

		for (File f : extractedZipDir.listFiles()) {
			// Only a direct child directory whose name exactly equals the configured folder name
			// is zipped; every other extracted entry is left out.
			if (f.isDirectory() && BushchatTransConfig.getParentFolderName().equals(f.getName()))
				for (final File f2 : f.listFiles())
					responseZip.addFile(f2, parameters);
		}
		
		// The upload and its extract, which holds the transformer's output, are not kept.
		Files.deleteIfExists(requestModel.getOutputZip().toPath());
		FileUtils.delete(extractedZipDir.getAbsolutePath());
		return responseZip.getFile();
	}
	
	@Override
	public File processJSON(WS3002 requestModel) throws Exception {
		
		final ZipFile zipFile = new ZipFile(requestModel.getCsvZip());

		final File extractedZipDir = new File(requestModel.getCsvZip().getParent(),Long.toString(System.nanoTime()));

		zipFile.extractAll(extractedZipDir.getAbsolutePath());

		// Here "json" comes first and the directory second, the reverse of the argument layout
		// used by process.
		final String[] commandArgs = {"json", extractedZipDir.getAbsolutePath() };

		BushchatTrans.main(commandArgs);
		
		final ZipFile responseZip = new ZipFile( new File(System.getProperty("java.io.tmpdir")
				+ File.separator + System.nanoTime() + ".zip"));

		ZipParameters parameters = new ZipParameters();
		parameters.setCompressionMethod(CompressionMethod.DEFLATE);
		parameters.setCompressionLevel(CompressionLevel.NORMAL);
		parameters.setRootFolderNameInZip(BushchatTransConfig.getJSONOutputFolderName());

		for (File f : extractedZipDir.listFiles()) {
			if (f.isDirectory() && BushchatTransConfig.getJSONOutputFolderName().equals(f.getName()))
				for (final File f2 : f.listFiles())
					responseZip.addFile(f2, parameters);
		}
		
		// The upload and its extract, which holds the transformer's output, are not kept.
		Files.deleteIfExists(requestModel.getCsvZip().toPath());
		FileUtils.delete(extractedZipDir.getAbsolutePath());
		return responseZip.getFile();
	}
}
