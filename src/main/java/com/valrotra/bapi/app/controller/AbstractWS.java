/*
 * Base class for the upload controllers. It turns relative-source strings into URIs through
 * URLHandler. It also writes uploaded streams to files under Config's temp directory and returns
 * each File for the service layer to open. Both copy helpers close the stream, even when they
 * throw.
 */
package com.valrotra.bapi.app.controller;

import com.valrotra.bapi.app.utils.Config;
import com.valrotra.jCComponents.util.URLHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.apache.lucene.util.IOUtils;

public abstract class AbstractWS {

	/**
	 * Gives one URI per entry, in input order, after trimming spaces, so the entries " a.xsd" and
	 * "b.xsd " become URIs for "a.xsd" and "b.xsd".
	 */
	protected URI[] getRelativeSource(String[] relativeSource) throws Exception {
		URI[] uriArray = new URI[relativeSource.length];
		int i = 0;
		for (String relativePath : relativeSource) {
			uriArray[i] = URLHandler.uriHandler(relativePath.trim());
			i++;
		}
		return uriArray;

	}

	protected File getFileFromInputStream(InputStream inputStream,String name) throws IOException {
		
		// The trailing separator means a name such as "123/x.zip" resolves to <tempdir>/123/x.zip
		// rather than being glued onto the directory name.
		String baseDir = Config.getTempdir() + File.separator;
		File targetFile = new File(baseDir + name);
		Path basePath = new File(baseDir).toPath().toAbsolutePath().normalize();
		Path targetPath = targetFile.toPath().toAbsolutePath().normalize();
		// The upload stream is closed on every path, the refusals included.
		try (inputStream) {
			// After "." and ".." are resolved, a name such as "../../x" lands outside the base and
			// is refused. An empty name resolves to the base itself and is refused too.
			if (!targetPath.startsWith(basePath) || targetPath.equals(basePath)) {
				throw new IOException("invalid file name " + name);
			}
			// mkdirs creates the parent folders; the empty leaf directory is then replaced by the copied file
			if(targetFile.mkdirs()) {
				// REPLACE_EXISTING is what lets the copy overwrite the empty directory that mkdirs
				// has just created.
				Files.copy(inputStream, targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
				inputStream.close();
			}else {
				throw new IOException("couldn't create file "+targetFile.getAbsolutePath());
			}
		}
		return targetFile;
	}
	
	protected File getFileFromInputStream(InputStream inputStream,String name,String ext) throws IOException {
		
		// Name and extension are appended straight to the temp directory string, so callers pass a
		// bare name, such as a nanoTime value, plus an extension like ".zip".
		File targetFile = new File(Config.getTempdir() +  name + ext);
		try (inputStream) {
			// Same sequence as the two-argument version: mkdirs builds the path as directories,
			// then the copy replaces the empty leaf with the file.
			if (targetFile.mkdirs()) {
				Files.copy(inputStream, targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
				IOUtils.close(inputStream);
			} else {
				throw new IOException("couldn't create file " + targetFile.getAbsolutePath());
			}
		}
		return targetFile;
	}
	
	
	public static void main(String[] args) throws IOException {
		File targetFile = new File(Config.getTempdir() + File.separator + "2020-08-17/26455705530247" + File.separator + "abc" + ".zip");
		
		System.err.println(targetFile.getAbsolutePath());
		if(targetFile.mkdirs()) {
			
			InputStream src = new FileInputStream(new File("D:\\SAMPLE_FILES\\TESTING\\Submission1a.zip"));
			
			Files.copy(src, targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			src.close();
		}
		
		
	}
}
