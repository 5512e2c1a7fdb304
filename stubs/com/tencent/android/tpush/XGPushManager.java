// Stand-in for the push service's registration: gives this device a token of its own, kept in
// the app's preferences across starts, and answers onSuccess.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {
	public static void registerPush(Context context, XGIOperateCallback callback) {
		SharedPreferences preferences = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
		String token = preferences.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString("token", token).commit();
		}
		// Never calls onFail and reaches no server, unlike the real registration.
		callback.onSuccess(token, 0);
	}
}
