/*
 * Reads the app id, channel and tag from the application's manifest meta-data through getMetaData,
 * and the version name from the package info. Every getter returns null instead of throwing when
 * the package or the value is missing.
 */
package com.quadatix.android.gatasdkbase.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 游戏信息：从 AndroidManifest 的 meta-data 与版本号读取
 */
public class GATAGameUtil {

	public static String getAppId(Context context) {
		return getMetaData(context, "my_appId");
	}

	public static String getChannel(Context context) {
		return getMetaData(context, "GATA_CHANNEL");
	}

	public static String getTag(Context context) {
		return getMetaData(context, "GATA_TAG");
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static String getMetaData(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			// Meta-data values need not be strings: a numeric android:value comes back as an
			// Integer, and toString turns 1001 into "1001".
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
