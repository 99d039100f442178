/*
 * Builds fixed paths under one folder on external storage and prepares them at startup.
 * createDirectories makes the root, replaces the icon with a fresh copy from the assets, then
 * makes the cache, photo and error subfolders. cachePath is filled separately by MyApp.onCreate.
 */
package com.fenretix.tjdaijia.base;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AppStorage {
	public static String cachePath;
	/**
	 * Resolved once when the class loads, so every path below stays fixed for the process.
	 */
	public static final String rootDir = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/sadaijia/";
	public static final String cacheDir = rootDir + "cache/";
	public static final String iconFile = rootDir + "icon.png";
	public static final String photoDir = rootDir + "photo/";
	public static final String errorDir = rootDir + "error/";

	/**
	 * The root comes first: File.mkdir makes only the last folder of a path, so the icon and
	 * subfolders depend on it.
	 */
	public static void createDirectories(Context context) {
		File dir = new File(rootDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		File file_icon = new File(iconFile);
		if (file_icon.exists()) {
			file_icon.delete();
		}
		copyIconFromAssets(context);
		dir = new File(cacheDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		dir = new File(photoDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		dir = new File(errorDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
	}

	public static void copyIconFromAssets(Context context) {
		OutputStream os = null;
		InputStream is = null;
		try {
			os = new FileOutputStream(iconFile);
			is = context.getAssets().open("icon.png");
			byte[] buffer = new byte[1024];
			int count = is.read(buffer);
			// read returns -1 at end of stream, ending the loop; failures are swallowed, possibly
			// leaving a partial icon.
			while (count > 0) {
				os.write(buffer, 0, count);
				count = is.read(buffer);
			}
			os.flush();
		} catch (Exception e) {
		} finally {
			// Closed on every path, also when a read or write fails.
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
			}
		}
	}

}
