/*
 * String helper; isEmpty treats only null and "" as empty, so " " is not empty.
 */
package com.quadatix.android.gatasdkbase.util;

public class GATAStrUtil {
	/**
	 * null 或空串
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
