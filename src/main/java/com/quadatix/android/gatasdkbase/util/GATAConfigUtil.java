/*
 * Fetches and pushes the app's remote configuration over HTTP, keyed by the app id, and loads any
 * returned body into the shared ConfigBean singleton. initConfig sends a GET and applies the
 * response only when the status is 200 and the body is non-empty. setConfig sends a PUT with a
 * fixed set of settings to the same endpoint and applies whatever body comes back. In both methods
 * the ConfigBean is updated only from the handler's onSuccess callback, not when the method itself
 * returns.
 */
package com.quadatix.android.gatasdkbase.util;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.http.HCKHttpResponseHandler;
import com.quadatix.android.http.RequestParams;

public class GATAConfigUtil {	
	
	public static void initConfig(Context context){
		
		RequestParams params = new RequestParams();
		
		params.put("appId", GATAGameUtil.getAppId(context));
		
		GATAHttpUtil.get(GATAConstant.GETCONFIG, params, new HCKHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				GATALogUtil.d("GAEASDK", "initConfig onFailure");
			}

			@Override
			public void onFinish(String content) {
				super.onFinish(content);
				GATALogUtil.d("GAEASDK", "initConfig onFinish");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				GATALogUtil.d("GAEASDK", content);
				// A non-200 status or an empty body skips initData, so ConfigBean keeps whatever
				// values it held before.
				if(statusCode == 200 &&!GATAStrUtil.isEmpty(content)){
					ConfigBean.getInstance().initData(content);
				}
			}
		});
		
	}
	
	
	public static void setConfig(Context context){
		
		RequestParams params = new RequestParams();
		
		params.put("appId", GATAGameUtil.getAppId(context));
		params.put("password", "YOUR_CONFIG_PASSWORD");
		
		
		// Each setting is sent as a string form field; block_data_type carries an array literal
		// written as a string.
		params.put("upload_interval", "2");
		params.put("upload_all_interval", "40");
		params.put("net_ping_interval", "3");
		params.put("net_ping_timeout", "2");
		params.put("msg_expire", "720");
		params.put("post_limit", "20");
		params.put("auto_update", "false");
		params.put("block_data_type", "[3]");
		
		GATAHttpUtil.put(GATAConstant.GETCONFIG, params, new HCKHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				GATALogUtil.d("GAEASDK", "initConfig onFailure");
			}

			@Override
			public void onFinish(String content) {
				super.onFinish(content);
				GATALogUtil.d("GAEASDK", "initConfig onFinish");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Unlike initConfig, the body goes to initData with no status-code or empty-body
				// check.
				ConfigBean.getInstance().initData(content);
				GATALogUtil.d("GAEASDK", "initConfig:"+content);
			}
		});
		
		
		
	}
}
