/*
 * Looks up resource IDs by name at runtime in the calling context's own package, with one method
 * per resource type. This lets code reach layouts, ids, styles and other resources without a
 * generated R class. Each method is a single Resources.getIdentifier call, which returns 0 when no
 * resource of that name and type exists. Callers should treat 0 as not found.
 */
package com.soltaza.wrapper.util;

import android.content.Context;

public class HJGameRhelperUtil {

	public static int getAnimResIDByName(Context context, String resName) {
		// Using the context's package name means the lookup follows whichever app hosts this code.
		return context.getResources().getIdentifier(resName, "anim", context.getPackageName());
	}

	public static int getArrayResIDByName(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "array", context.getPackageName());
	}

	public static int getColorResIDByName(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "color", context.getPackageName());
	}

	public static int getDimenResIDByName(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "dimen", context.getPackageName());
	}

	public static int getDrawableResIDByName(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
	}

	public static int getIdResIDByName(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "id", context.getPackageName());
	}

	public static int getLayoutResIDByName(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "layout", context.getPackageName());
	}

	public static int getRawResIDByName(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "raw", context.getPackageName());
	}

	public static int getStringResIDByName(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "string", context.getPackageName());
	}

	public static int getStyleResIDByName(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "style", context.getPackageName());
	}

	/**
	 * Despite the method name, this searches the attr type, so it returns an attribute ID.
	 */
	public static int getStyleableResIDByName(Context context, String resName) {
		return context.getResources().getIdentifier(resName, "attr", context.getPackageName());
	}

}
