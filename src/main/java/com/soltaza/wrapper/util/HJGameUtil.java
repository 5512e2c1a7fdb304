/*
 * Builds, signs, sends and reads requests to the SDK server, and shows the exit dialog. The
 * parameter builders fill a map through payPara or userPara and add call-specific fields, and then
 * sign adds HJSign from getHJSign, so any field added after sign is outside the signature.
 * httpPost sends a map as a form body and returns the raw answer. parseResult2Json and the parse
 * helpers read that answer and turn every failure into null. The class keeps no state of its own.
 */
package com.soltaza.wrapper.util;

import android.app.Activity;
import android.util.Log;

import com.soltaza.wrapper.HJConstant;
import com.soltaza.wrapper.bean.HJPayInfo;
import com.soltaza.wrapper.bean.HJUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Requests to the SDK server. Its answers are JSON: {"code":0,"msg":"...","data":{...}}, where
 * code 0 is success and msg tells why a failed request failed.
 */
public class HJGameUtil {
	private static final String TAG = "HJGameUtil";

	/**
	 * Receives HJConstant.EXIT_SUCCESS or EXIT_CANCEL from showExitDialog.
	 */
	public interface HJGameExitDialogListener {
		public void onComplete(int code);
	}

	/**
	 * Form POST; returns the body, or null on any failure. A null map posts no fields.
	 */
	public static String httpPost(String url, Map<String, String> params, String charset) {
		try {
			StringBuilder body = new StringBuilder();
			// One charset encodes the fields, names the Content-Type and decodes the answer; with
			// "UTF-8", all three use UTF-8.
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					String value = entry.getValue() == null ? "" : entry.getValue();
					body.append(URLEncoder.encode(entry.getKey(), charset)).append('=').append(URLEncoder.encode(value, charset));
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(charset));
			out.close();
			// Only 200 counts, so 201, 204 or a redirect also gives null, and callers can't tell a
			// refused request from a network error.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) > 0) {
				bytes.write(buf, 0, len);
			}
			in.close();
			conn.disconnect();
			return bytes.toString(charset);
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			return null;
		}
	}

	/**
	 * MD5 of the params sorted by name as "name=value&...", the key after them; null with no key.
	 */
	public static String getHJSign(Map<String, String> params, String key) {
		if (key == null || key.length() == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts names in case-sensitive string order, and every entry, with null values as
		// empty, ends with '&': {b=2, a=1} with key K hashes "a=1&b=2&K".
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append('&');
		}
		return MD5Util.MD5(sb.append(key).toString());
	}

	public static Map<String, String> getPayOrderPara(HJPayInfo pay, String appId, String channel, String publicKey) {
		Map<String, String> para = payPara(pay, appId, channel);
		return sign(para, publicKey);
	}

	public static Map<String, String> getPayCallbackPara(HJPayInfo pay, String appId, String channel, String orderId, String publicKey) {
		Map<String, String> para = payPara(pay, appId, channel);
		// Added before signing, so the order id is covered by HJSign; the signed order is HJAppId,
		// HJAppUserId, HJChannel, HJCpInfo, HJMoney, HJOrderId, HJPayExt, HJProductId,
		// HJProductName, HJServerId, HJUid.
		para.put("HJOrderId", orderId);
		return sign(para, publicKey);
	}

	public static Map<String, String> get37WanLoginPara(HJUserInfo user, String appId, String channel, String publicKey) {
		return sign(userPara(user, appId, channel), publicKey);
	}

	public static Map<String, String> verifyLoginTokenPara(HJUserInfo user, String appId, String channel, String publicKey) {
		Map<String, String> para = userPara(user, appId, channel);
		// In the signed string the token sorts between HJChannel and HJUid.
		para.put("HJToken", user.getToken());
		return sign(para, publicKey);
	}

	private static Map<String, String> payPara(HJPayInfo pay, String appId, String channel) {
		// The HashMap's order doesn't affect the signature, which sorts, but httpPost sends the
		// fields in HashMap order.
		Map<String, String> para = new HashMap<String, String>();
		para.put("HJAppId", appId);
		para.put("HJChannel", channel);
		para.put("HJUid", pay.getChannelUserId());
		// toPlainString writes the amount without an exponent, so 1E+2 is sent as "100"; a null
		// amount is signed as empty.
		para.put("HJMoney", pay.getMoneyAmount() == null ? null : pay.getMoneyAmount().toPlainString());
		para.put("HJProductId", pay.getProductId());
		para.put("HJProductName", pay.getProductName());
		para.put("HJServerId", pay.getServerId());
		para.put("HJAppUserId", pay.getAppUserId());
		para.put("HJCpInfo", pay.getCpInfo());
		para.put("HJPayExt", pay.getPayExt());
		return para;
	}

	private static Map<String, String> userPara(HJUserInfo user, String appId, String channel) {
		Map<String, String> para = new HashMap<String, String>();
		para.put("HJAppId", appId);
		para.put("HJChannel", channel);
		para.put("HJUid", user.getUserId());
		return para;
	}

	/**
	 * Adds HJSign; null when there is no key to sign with.
	 */
	private static Map<String, String> sign(Map<String, String> para, String publicKey) {
		String sign = getHJSign(para, publicKey);
		// With no key, the whole map is dropped, so callers get null instead of unsigned
		// parameters.
		if (sign == null) {
			return null;
		}
		para.put("HJSign", sign);
		return para;
	}

	/**
	 * The data object of a successful answer; null for a failed, empty or unreadable one.
	 */
	public static JSONObject parseResult2Json(String response) {
		JSONObject json = parse(response);
		// A missing code reads as -1 and fails, and {"code":0} without data also gives null,
		// because optJSONObject finds nothing.
		if (json == null || json.optInt("code", -1) != 0) {
			return null;
		}
		return json.optJSONObject("data");
	}

	public static String parseOrderIdFromPayResult(String response) {
		return dataString(response, "orderId");
	}

	public static String parseOrderTimeFromPayResult(String response) {
		return dataString(response, "orderTime");
	}

	public static String parseOrderSignFromPayResult(String response) {
		return dataString(response, "orderSign");
	}

	/**
	 * The server's message when it refused the order.
	 */
	public static String parseChannelClosedFromPayResult(String response) {
		JSONObject json = parse(response);
		// Only a failed answer that has msg gives text: {"code":3,"msg":"closed"} gives "closed",
		// while a code of 0 or a failure without msg gives null; a missing code counts as a
		// failure.
		if (json == null || json.optInt("code", -1) == 0 || !json.has("msg")) {
			return null;
		}
		return json.optString("msg");
	}

	private static String dataString(String response, String name) {
		JSONObject data = parseResult2Json(response);
		// has() separates a missing field from an empty one, and optString renders numbers as
		// text, so "orderTime":42 yields "42".
		if (data == null || !data.has(name)) {
			return null;
		}
		return data.optString(name);
	}

	private static JSONObject parse(String response) {
		// Null and empty answers return null without logging; only text that fails to parse is
		// logged.
		if (response == null || response.length() == 0) {
			return null;
		}
		try {
			return new JSONObject(response);
		} catch (Exception e) {
			Log.e(TAG, "unreadable answer: " + response);
			return null;
		}
	}

	/**
	 * The exit dialog: exit gives EXIT_SUCCESS; back to game and the back key give EXIT_CANCEL.
	 */
	public static void showExitDialog(Activity activity, final HJGameExitDialogListener listener) {
		// closeButtonClick and negativeButtonClick both report EXIT_CANCEL, so the listener can't
		// tell the back key from the back-to-game button; listener must not be null, since each
		// click calls it directly.
		new HJDialog(activity, new HJDialog.OnDialogClickListener() {
			@Override
			public void closeButtonClick() {
				listener.onComplete(HJConstant.EXIT_CANCEL);
			}

			@Override
			public void positiveButtonClick() {
				listener.onComplete(HJConstant.EXIT_SUCCESS);
			}

			@Override
			public void negativeButtonClick() {
				listener.onComplete(HJConstant.EXIT_CANCEL);
			}
		}, false).show();
	}
}
