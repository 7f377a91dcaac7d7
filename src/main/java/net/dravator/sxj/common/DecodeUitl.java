/*
 * Converts strings with URL decoding (UTF-8) and with Base64 decoding and encoding. Every method
 * returns an empty string for null or empty input instead of throwing.
 */
package net.dravator.sxj.common;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DecodeUitl {

	public static String urlDecode(String encodString) {
		String decodeString = "";
		if (TextUtils.isEmpty(encodString)) {
			return decodeString;
		}
		try {
			// If the encoding is unsupported, the exception is printed and the empty string is
			// returned.
			decodeString = URLDecoder.decode(encodString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decodeString;
	}
	
	public static String decode(String encodString) {
		String decodeString = "";
		if (TextUtils.isEmpty(encodString)) {
			return decodeString;
		}
		decodeString = new String(Base64.decode(encodString, Base64.DEFAULT));
		return decodeString;
	}
	
	public static String encode(String decodString) {
		String encodString = "";
		if (TextUtils.isEmpty(decodString)) {
			return encodString;
		}
		// Base64.DEFAULT wraps its output into lines, so the result can contain newline
		// characters.
		encodString = new String(Base64.encode(decodString.getBytes(), Base64.DEFAULT));
		return encodString;
	}
}
