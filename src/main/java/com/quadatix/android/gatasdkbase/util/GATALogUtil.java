/*
 * Passes debug messages straight to Android's Log.d, with tag and text unchanged.
 */
package com.quadatix.android.gatasdkbase.util;

import android.util.Log;

public class GATALogUtil {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
