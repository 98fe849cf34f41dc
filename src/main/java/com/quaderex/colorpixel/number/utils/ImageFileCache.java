/*
 * Stores and finds PNG bitmaps keyed by width and height in two directories that are created on
 * first use: AppSettings.imageDir for the cache methods and AppSettings.colorImageDir for the file
 * methods. A name like 1080_1920.png is turned into an MD5-based file name by the universal image
 * loader's generator, so the same size always maps to the same file. getInstance builds the single
 * instance and its directories before returning it, and every public instance method is
 * synchronized on that instance.
 */
package com.quaderex.colorpixel.number.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.quaderex.colorpixel.number.AppSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileCache {
	private static ImageFileCache sInstance;

	private String filePrefix = "newyear_";
	private String primaryDirectory;
	private String secondaryDirectory;
	private Md5FileNameGenerator fileNameGenerator;

	private ImageFileCache() {
	}

	public static final synchronized ImageFileCache getInstance() {
		if (sInstance == null) {
			sInstance = new ImageFileCache();
			// Directories and the name generator are set up here, before the instance is returned,
			// because every path helper reads them.
			sInstance.initDirectories();
		}
		return sInstance;
	}

	private synchronized void initDirectories() {
		fileNameGenerator = new Md5FileNameGenerator();

		File primaryFile = new File(AppSettings.imageDir);
		if (!primaryFile.exists()) {
			primaryFile.mkdirs();
		}
		this.primaryDirectory = primaryFile.getAbsolutePath();

		File secondaryFile = new File(AppSettings.colorImageDir);
		if (!secondaryFile.exists()) {
			secondaryFile.mkdirs();
		}
		this.secondaryDirectory = secondaryFile.getAbsolutePath();

	}

	public synchronized String getFilePath(int width, int height) {

		String fileName = width + "_" + height + ".png";
		String filePath = resolveFilePath(fileName);

		return filePath;

	}

	public synchronized String getCachePath(int width, int height) {

		String fileName = width + "_" + height + ".png";
		String filePath = resolveCachePath(fileName);

		return filePath;
	}

	public synchronized boolean hasCacheFile(int width, int height) {

		String path = getCachePath(width, height);
		File file = new File(path);

		return file.exists();

	}

	public synchronized boolean hasFile(int width, int height) {

		String path = getFilePath(width, height);
		File file = new File(path);

		return file.exists();

	}

	/**
	 * Writes to the color-image directory; FileOutputStream truncates any file already at that
	 * path, so an older image is replaced.
	 */
	public synchronized String saveBitmap(Bitmap bitmap, int width, int height) {

		String fileName = width + "_" + height + ".png";
		String filePath = resolveFilePath(fileName);
		writeBitmap(bitmap, filePath, false);

		return filePath;
	}

	/**
	 * Quality 100 has no effect on PNG output. An error while opening the file is printed and not
	 * rethrown, so the path comes back even when nothing was written.
	 */
	private synchronized String writeBitmap(Bitmap bitmap, String filePath,
			boolean isOverwrite) {

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filePath);
			if (isOverwrite) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} else {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return filePath;
	}

	public synchronized void deleteCachedFile(int width, int height) {

		String path = getCachePath(width, height);
		File f = new File(path);
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * Unlike saveBitmap, this targets the cache directory, and it deletes any existing file before
	 * writing the new one.
	 */
	public synchronized String overwriteBitmap(Bitmap bitmap, int width,
			int height) {
		String fileName = width + "_" + height + ".png";
		String filePath = resolveCachePath(fileName);
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		writeBitmap(bitmap, filePath, true);

		return filePath;
	}

	/**
	 * For example, 100_200.png becomes an MD5-derived name inside the color-image directory.
	 */
	private String resolveFilePath(String name) {
		name = fileNameGenerator.generate(name);
		return new File(secondaryDirectory, name).getPath();
	}

	public synchronized void deleteFile(int width, int height) {
		String path = getFilePath(width, height);
		File f = new File(path);
		if (f.exists()) {
			f.delete();
		}

	}

	/**
	 * Uses the same naming as resolveFilePath but under the image directory, so one size can have
	 * both a cached file and a saved file.
	 */
	private String resolveCachePath(String name) {
		name = fileNameGenerator.generate(name);
		return new File(primaryDirectory, name).getPath();
	}

}
