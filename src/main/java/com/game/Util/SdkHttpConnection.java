/*
 * Builds the HttpURLConnection objects that SdkHttpTask reads. open creates a connection for the
 * URL and uses one timeout for both connecting and reading. openPost does the same, then
 * form-encodes the parameters and writes them as the request body before returning, so the caller
 * only has to read the response.
 */
package com.game.Util;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Opens the connections that SdkHttpTask reads. */
final class SdkHttpConnection {
	static HttpURLConnection openPost(Context ctx, String url, Map<String, String> params, int timeout) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> p : params.entrySet()) {
			if (body.length() > 0)
				body.append('&');
			// Each key and value is URL-encoded as UTF-8, and pairs are joined with '&' in the
			// map's iteration order. For example, {a=1, b=x y} gives a=1&b=x+y.
			body.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = open(ctx, url, timeout);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Writing the body here sends the request data, and try-with-resources closes the stream,
		// so the returned connection is ready for the response to be read.
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		return connection;
	}

	static HttpURLConnection open(Context ctx, String url, int timeout) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		return connection;
	}
}
