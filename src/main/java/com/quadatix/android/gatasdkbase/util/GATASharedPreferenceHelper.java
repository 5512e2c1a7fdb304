/*
 * Stores SDK strings in one private shared-preferences file named by PREFERENCE: a device token
 * plus a cached record, session and last pause time, all read and written through getStringValue
 * and setStringValue.
 */
package com.quadatix.android.gatasdkbase.util;

import android.content.Context;
import android.content.SharedPreferences;

public class GATASharedPreferenceHelper {
    private static final String PREFERENCE = "GATA";
    public static final String DEVICE_TOKEN = "deviceToken";

    public static final String RECORD_LOGO = "record";
    public static final String SESSION_LOGO = "session";
    public static final String LAST_PAUSE_TIME = "time";

    public static String getDeviceToken(Context context) {
        return getStringValue(context, DEVICE_TOKEN);
    }

    public static void setDeviceToken(Context context, String stringValue) {
        setStringValue(context, DEVICE_TOKEN, stringValue);
    }

    public static String getRecord(Context context) {
        return getStringValue(context, RECORD_LOGO);
    }

    public static String getSession(Context context) {
        return getStringValue(context, SESSION_LOGO);
    }

    public static String getLastPauseTime(Context context) {
        return getStringValue(context, LAST_PAUSE_TIME);
    }

    /**
     * Writes the three keys with three separate commits. Passing null for a value removes that
     * key, which is how the cache is cleared.
     */
    public static void setCache(Context context, String record, String session, String lastPauseTime) {
        setStringValue(context, RECORD_LOGO, record);
        setStringValue(context, SESSION_LOGO, session);
        setStringValue(context, LAST_PAUSE_TIME, lastPauseTime);
    }

    public static String getStringValue(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        // Returns null when the key has never been written or has been removed.
        return preferences.getString(key, null);
    }

    public static void setStringValue(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes to storage before returning, on the calling thread, and its success result
        // is ignored.
        editor.commit();
    }
}
