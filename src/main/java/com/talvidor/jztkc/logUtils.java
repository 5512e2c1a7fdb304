/*
 * Level switch over Android's Log; any character not listed, 'v' included, logs at verbose.
 */
package com.talvidor.jztkc;

import android.util.Log;

public class logUtils {

	/**
	 * Logs msg at the given level: 'v', 'd', 'i', 'w' or 'e'.
	 */
	public static void log(String tag, String msg, char level) {
		switch (level) {
		case 'd':
			Log.d(tag, msg);
			break;
		case 'i':
			Log.i(tag, msg);
			break;
		case 'w':
			Log.w(tag, msg);
			break;
		case 'e':
			Log.e(tag, msg);
			break;
		default:
			Log.v(tag, msg);
			break;
		}
	}
}
