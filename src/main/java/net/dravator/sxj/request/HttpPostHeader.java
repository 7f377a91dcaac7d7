/*
 * Builds a UTF-8 form body from name/value pairs, POSTs it over HttpURLConnection with 15-second
 * connect and read timeouts, and returns the reply body as a string. One instance is created
 * eagerly and handed out by getInstance. Each doPost call opens its own connection and disconnects
 * it when done. Encoding errors, connection errors, a non-200 status and read errors all give the
 * same empty string.
 */
package net.dravator.sxj.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the requests of HttpRequestHelper as form POSTs.
 */
public class HttpPostHeader {

	/**
	 * Milliseconds, used for both the connect and the read timeout, so each phase can wait up to
	 * 15 s before failing.
	 */
	private static final int TIMEOUT = 15000;
	private static HttpPostHeader httpPostHeader = new HttpPostHeader();

	private HttpPostHeader() {
	}

	public static HttpPostHeader getInstance() {
		return httpPostHeader;
	}

	/**
	 * Posts the pairs UTF-8 form-encoded and returns the reply body; "" on any failure, a bad url
	 * included.
	 */
	public String doPost(ArrayList<BasicNameValuePair> params, String url) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (BasicNameValuePair pair : params) {
				// The separator goes before every pair except the first, so the pairs (a,1) and
				// (b,null) give a=1&b= because a null value is encoded as empty.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, even 201 or 204, returns the same empty string as a
			// network failure, so callers cannot tell the two apart.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			return "";
		} finally {
			// Runs on success, on the early returns and on an exception, so the connection opened
			// above is always released.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
