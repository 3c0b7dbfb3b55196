package com.hf.bitcoinalert.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class FileUtil {

	/**
	 * Reads available() bytes in a single read, so it assumes the whole stream is available at
	 * once. Errors are rethrown unchecked, after the stream is closed.
	 */
	public static String readStream(InputStream is) {
		try {
			int size = is.available();
			byte buffer[] = new byte[size];
			is.read(buffer);
			is.close();
			return EncodingUtils.getString(buffer, "UTF-8");
		} catch (Throwable throwable) {
			try {
				is.close();
			} catch (IOException e) {
			}
			throw rethrow(throwable);
		}
	}

	public static String readFile(String fileName)
			throws FileNotFoundException {
		File file = new File(fileName);
		String ret = "";
		// A missing file reads as an empty string rather than throwing.
		if (!file.exists())
			return ret;
		InputStream is = new FileInputStream(file);
		return readStream(is);
	}

	public static void writeFile(String path, String contents)
			throws IOException {
		byte bytes[] = contents.getBytes("UTF-8");
		writeBytes(path, bytes);
	}

	public static void writeBytes(String path, byte bytes[]) throws IOException {
		File mFile = new File(path);
		// Overwrites any existing file.
		FileOutputStream fileOutputStream = new FileOutputStream(mFile);
		try {
			fileOutputStream.write(bytes);
		} finally {
			fileOutputStream.close();
		}
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable x)
			throws T {
		throw (T) x;
	}
}
