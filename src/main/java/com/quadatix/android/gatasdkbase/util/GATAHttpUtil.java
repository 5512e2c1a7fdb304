package com.quadatix.android.gatasdkbase.util;

import com.quadatix.android.http.HCKHttpClient;
import com.quadatix.android.http.HCKHttpResponseHandler;
import com.quadatix.android.http.RequestParams;

/**
 * Each helper makes a new HCKHttpClient for the single request and passes the handler through
 * unchanged.
 */
public class GATAHttpUtil {

	/**
	 * GET请求
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public static void get(String url ,RequestParams params, HCKHttpResponseHandler responseHandler){
		new HCKHttpClient().get(url, params, responseHandler);
	}

	/**
	 * POST请求
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public static void post(String url ,RequestParams params, HCKHttpResponseHandler responseHandler){
		new HCKHttpClient().post(url, params, responseHandler);
	}
	
	/**
	 * PUT请求
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public static void put(String url, RequestParams params, HCKHttpResponseHandler responseHandler){
		new HCKHttpClient().put(url, params, responseHandler);
	}
}
