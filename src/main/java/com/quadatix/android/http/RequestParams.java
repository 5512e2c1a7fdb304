/*
 * Ordered key-value store that toString turns into an application/x-www-form-urlencoded string;
 * HCKHttpClient uses it both as a query string and as a form body.
 */
package com.quadatix.android.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, sent as a query string or a form body.
 */
public class RequestParams {
	/**
	 * A repeated put replaces the value but keeps the key's first position, as LinkedHashMap does.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	/**
	 * URL-encoded "key=value&key=value", in the order the keys were put.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Null values are sent as empty, and URLEncoder turns a space into +: a="x y" and
				// b=null give "a=x+y&b=".
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
