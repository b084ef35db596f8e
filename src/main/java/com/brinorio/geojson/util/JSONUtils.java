/*
 * Null-tolerant org.json helpers: isEmpty treats a null container as empty, and the optString
 * variants return null for a null container, the fallback for a missing or JSON-null entry, and
 * the entry's string form otherwise.
 */
package com.brinorio.geojson.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {

	public static boolean isEmpty(JSONArray array) {
		return !(array != null && array.length() > 0);
	}

	public static boolean isEmpty(JSONObject object) {
		return !(object != null && object.length() > 0);
	}

	public static String optString(JSONArray array, int index) {
		return optString(array, index, null);
	}

	public static String optString(JSONArray array, int index, String fallback) {
		String value = null;

		if (array != null) {
			// isNull is checked first so a JSON null entry gives the fallback, whatever optString
			// itself does with it.
			value = array.isNull(index) ? fallback : array.optString(index, fallback);
		}

		return value;
	}

	public static String optString(JSONObject object, String name) {
		return optString(object, name, null);
	}

	public static String optString(JSONObject object, String name, String fallback) {
		String value = null;

		if (object != null) {
			value = object.isNull(name) ? fallback : object.optString(name, fallback);
		}

		return value;
	}

}
