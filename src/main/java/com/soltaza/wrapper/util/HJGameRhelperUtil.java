package com.soltaza.wrapper.util;

import android.content.Context;

/**
 * Each lookup searches the calling app's package and returns 0 when no resource of that name and
 * type exists. Names go without type prefix or extension, e.g. "hj_btn_ok" for an id.
 */
public class HJGameRhelperUtil {

	public static int getAnimResIDByName(Context context, String resName) {
		int resID = context.getResources().getIdentifier(resName, "anim", context.getPackageName());
		return resID;
	}

	public static int getArrayResIDByName(Context context, String resName) {
		int resID = context.getResources().getIdentifier(resName, "array", context.getPackageName());
		return resID;
	}

	public static int getColorResIDByName(Context context, String resName) {
		int resID = context.getResources().getIdentifier(resName, "color", context.getPackageName());
		return resID;
	}

	public static int getDimenResIDByName(Context context, String resName) {
		int resID = context.getResources().getIdentifier(resName, "dimen", context.getPackageName());
		return resID;
	}

	public static int getDrawableResIDByName(Context context, String resName) {
		int resID = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
		return resID;
	}

	public static int getIdResIDByName(Context context, String resName) {
		int resID = context.getResources().getIdentifier(resName, "id", context.getPackageName());
		return resID;
	}

	/**
	 * Passing a 0 result to inflate throws Resources.NotFoundException.
	 */
	public static int getLayoutResIDByName(Context context, String resName) {
		int resID = context.getResources().getIdentifier(resName, "layout", context.getPackageName());
		return resID;
	}

	public static int getRawResIDByName(Context context, String resName) {
		int resID = context.getResources().getIdentifier(resName, "raw", context.getPackageName());
		return resID;
	}

	public static int getStringResIDByName(Context context, String resName) {
		int resID = context.getResources().getIdentifier(resName, "string", context.getPackageName());
		return resID;
	}

	public static int getStyleResIDByName(Context context, String resName) {
		int resID = context.getResources().getIdentifier(resName, "style", context.getPackageName());
		return resID;
	}

	/**
	 * Searches type "attr", so the name passed must be an attribute name.
	 */
	public static int getStyleableResIDByName(Context context, String resName) {
		int resID = context.getResources().getIdentifier(resName, "attr", context.getPackageName());
		return resID;
	}

}
