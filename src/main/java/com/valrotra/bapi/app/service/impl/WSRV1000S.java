/*
 * Performs the same extract, transform and repack sequence as WS3000S.process for a WSRV1001
 * request. It unpacks the zip into a nanoTime-named directory beside it and runs
 * BushchatTrans.main with that directory and "##", "true", "true". It then zips the contents of
 * the folder named by getParentFolderName into a new archive under java.io.tmpdir.
 */
package com.valrotra.bapi.app.service.impl;

import com.valrotra.bapi.app.model.WSRV1001;
import com.valrotra.bapi.app.service.WSRV1000;
import com.valrotra.bapi.app.utils.FileUtils;
import com.valrotra.bushchat.transformer.BushchatTrans;
import com.valrotra.bushchat.transformer.utility.BushchatTransConfig;

import java.io.File;
import java.nio.file.Files;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

public class WSRV1000S implements WSRV1000 {

	@Override
	public File process(final WSRV1001 requestModel) throws Exception {
		
		final ZipFile zipFile = new ZipFile(requestModel.getOutputZip());

		// This name separates concurrent calls because it is taken from System.nanoTime() at call
		// time.
		final File extractedZipDir = new File(requestModel.getOutputZip().getParent(),Long.toString(System.nanoTime()));

		zipFile.extractAll(extractedZipDir.getAbsolutePath());

		final String[] commandArgs = {
				extractedZipDir.getAbsolutePath(),
				"##",
				"true",
				"true" };

		// Must finish before zipping, since the response is built from the files this call writes
		// into the extracted directory.
		BushchatTrans.main(commandArgs);
		
		final ZipFile responseZip = new ZipFile( new File(System.getProperty("java.io.tmpdir")
				+ File.separator + System.nanoTime() + ".zip"));

		ZipParameters parameters = new ZipParameters();
		parameters.setCompressionMethod(CompressionMethod.DEFLATE);
		parameters.setCompressionLevel(CompressionLevel.NORMAL);
		parameters.setRootFolderNameInZip(BushchatTransConfig.getParentFolderName());

		for (File f : extractedZipDir.listFiles()) {
			// Any directory with a different name, and any top-level file, is left out of the
			// response zip.
			if (f.isDirectory() && BushchatTransConfig.getParentFolderName().equals(f.getName()))
				for (final File f2 : f.listFiles())
					responseZip.addFile(f2, parameters);
		}
		
		// The upload and its extract, which holds the transformer's output, are not kept.
		Files.deleteIfExists(requestModel.getOutputZip().toPath());
		FileUtils.delete(extractedZipDir.getAbsolutePath());
		return responseZip.getFile();
	}

}
