/*
 * Reads a whole byte stream into a String in 1024-char chunks, decoding as UTF-8 unless another
 * charset name is given, then closes the reader and with it the stream.
 */
package com.brinorio.geojson.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {

	public static String toString(InputStream stream) throws IOException {
		return toString(stream, "UTF-8");
	}

	public static String toString(InputStream stream, String encoding) throws IOException {
		char[] buffer = new char[1024];
		StringBuilder out = new StringBuilder();
		int read;
		InputStreamReader in = new InputStreamReader(stream, encoding);
		while ((read = in.read(buffer)) >= 0) {
			out.append(buffer, 0, read);
		}
		in.close();
		return out.toString();
	}

}
