/*
 * Builds the startup configuration by reading the bundled asset initJson.txt in one go and parsing
 * it with Gson into an HJInitInfo.
 */
package com.soltaza.wrapper.util;

import android.content.Context;

import com.google.gson.Gson;
import com.soltaza.wrapper.bean.HJInitInfo;

import java.io.IOException;
import java.io.InputStream;

//管理初始化的信息
public class HJInitUtil {
	 public static HJInitInfo getGlobalConfig(Context context) {
	        String string = "";
	        InputStream inputStream = null;

	        try {
				inputStream = context.getResources().getAssets().open(
				        "initJson.txt"
				);

				int size = inputStream.available();

				byte[] buffer = new byte[size];
				inputStream.read(buffer);

				string = new String(buffer);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

	        Gson gson = new Gson();
	        // If the asset can't be read, the string stays empty. Gson returns null for empty
	        // input, so callers may receive null.
	        return gson.fromJson(string, HJInitInfo.class);
	    }
}
