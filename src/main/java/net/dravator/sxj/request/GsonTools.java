package net.dravator.sxj.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Turns reply JSON into beans.
 */
public class GsonTools {

	/**
	 * One shared Gson for all calls; Gson is thread-safe, so reuse is fine.
	 */
	private static Gson gson = new Gson();

	/**
	 * null when the text is not JSON of that shape.
	 */
	public static <T> T getObject(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
