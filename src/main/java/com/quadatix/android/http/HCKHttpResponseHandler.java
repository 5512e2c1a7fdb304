package com.quadatix.android.http;

/**
 * Callbacks of one request; callers override the ones they need.
 */
public class HCKHttpResponseHandler {
	/** A 2xx answer. */
	public void onSuccess(int statusCode, String content) {
	}

	/** Any other answer, or an exception. */
	public void onFailure(Throwable error, String content) {
	}

	/** Last, after onSuccess or onFailure. */
	public void onFinish(String content) {
	}
}
