/*
 * Asynchronous HTTP helper. get folds the parameters into the URL's query and sends no body, while
 * post and put send them as a UTF-8 form body. All three go through send, which starts a fresh
 * thread for each request and calls the handler on that thread, not on the caller's.
 */
package com.quadatix.android.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends each request with HttpURLConnection on a thread of its own and reports to the handler.
 */
public class HCKHttpClient {
	private static final int TIMEOUT = 15 * 1000;

	public void get(String url, RequestParams params, HCKHttpResponseHandler handler) {
		String query = params == null ? "" : params.toString();
		// Joins with & when the URL already has a query, so "/p?a=1" plus b=2 gives "/p?a=1&b=2";
		// null or empty params leave the URL unchanged.
		send("GET", query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query, null, handler);
	}

	public void post(String url, RequestParams params, HCKHttpResponseHandler handler) {
		send("POST", url, params, handler);
	}

	public void put(String url, RequestParams params, HCKHttpResponseHandler handler) {
		send("PUT", url, params, handler);
	}

	private void send(final String method, final String url, final RequestParams params, final HCKHttpResponseHandler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String content = null;
				int status;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method);
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					if (params != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(params.toString().getBytes("UTF-8"));
						out.close();
					}
					status = conn.getResponseCode();
					// A status of 400 or above is read from the error stream, which can be null,
					// and then content stays null.
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					content = in == null ? null : read(in);
					conn.disconnect();
				} catch (Exception e) {
					// Any exception, including a connect or read timeout after 15 seconds, goes to
					// onFailure and then onFinish, and the method returns before the status check.
					handler.onFailure(e, content);
					handler.onFinish(content);
					return;
				}
				// Only 2xx counts as success; a 3xx or 4xx is reported as an IOException naming
				// the status, with the body still passed along.
				if (status >= 200 && status < 300) {
					handler.onSuccess(status, content);
				} else {
					handler.onFailure(new IOException("HTTP " + status), content);
				}
				handler.onFinish(content);
			}
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) > 0) {
			bytes.write(buf, 0, len);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
