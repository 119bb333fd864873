package jp.evravel.imageview;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.evravel.util.Md5;

/**
 * File cache of downloaded pictures under the app's cache directory, one file per URL.
 */
public class ImageCache {

	/**
	 * The cached bytes of the URL, or null when it is not cached.
	 */
	public static byte[] get(File cacheDir, String url) {
		File file = new File(cacheDir, Md5.encodeDigiest(url));
		if (!file.isFile()) {
			return null;
		}
		try {
			FileInputStream fis = new FileInputStream(file);
			try {
				byte[] data = new byte[(int) file.length()];
				int read = 0;
				while (read < data.length) {
					int n = fis.read(data, read, data.length - read);
					if (n < 0) {
						return null;
					}
					read += n;
				}
				return data;
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static void put(File cacheDir, String url, byte[] data) throws IOException {
		File file = new File(cacheDir, Md5.encodeDigiest(url));
		File part = File.createTempFile(file.getName(), null, cacheDir);
		FileOutputStream fos = new FileOutputStream(part);
		try {
			fos.write(data);
		} finally {
			fos.close();
		}
		part.renameTo(file); // readers see the old file or the whole new one, never a partly written one
	}

	/**
	 * Deletes everything under the cache directory, leaving the directory itself.
	 */
	public static void deleteAll(File cacheDir) {
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteAll(file);
			}
			file.delete();
		}
	}
}
