/*
 * File helpers for WS1000S: unpacks and packs zip archives through zip4j, deletes files or whole
 * folders, and writes uploaded option contents to disk.
 */
package com.valrotra.bapi.app.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.springframework.util.FileSystemUtils;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

public class FileUtils {

	public static void unzip(String zipPath, String destDir) throws IOException {
		try (ZipFile zipFile = new ZipFile(zipPath)) {
			zipFile.extractAll(destDir);
		}
	}

	/**
	 * The folder's contents land at the archive's root; with excludeZeroKbFiles, zero-byte files
	 * are left out.
	 */
	public static void zip(String zipPath, String folder, boolean excludeZeroKbFiles) throws IOException {
		ZipParameters parameters = new ZipParameters();
		parameters.setIncludeRootFolder(false);
		parameters.setExcludeFileFilter(file -> excludeZeroKbFiles && file.isFile() && file.length() == 0);
		try (ZipFile zipFile = new ZipFile(zipPath)) {
			zipFile.addFolder(new File(folder), parameters);
		}
	}

	public static void delete(String path) throws IOException {
		FileSystemUtils.deleteRecursively(Paths.get(path));
	}

	public static void convertBytesToFile(byte[] bytes, File file) throws IOException {
		Files.write(file.toPath(), bytes);
	}

}
