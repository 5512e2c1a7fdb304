/*
 * Reads and writes int and boolean values in one private SharedPreferences file named HJSDK. DEBUG
 * and ORIENTATION are offered as keys.
 */
package com.soltaza.wrapper.util;

import android.content.Context;
import android.content.SharedPreferences;

public class HJPreferenceHelper {
    private static final String PREFERENCE = "HJSDK";
    public static final String DEBUG = "DEBUG";
    public static final String ORIENTATION="ORIENTATION";
    
    public static int getIntValue(Context context, String key,int defValue) {
    	return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
				  .getInt(key, defValue);
	}
    public static void setIntValue(Context context, String key, int value) {
		SharedPreferences pre=context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=pre.edit();
		edit.putInt(key, value);
		// commit writes synchronously, so the value is stored by the time the method returns.
		edit.commit();
    }
    
	 public static boolean getValue(Context context, String key) {
  	  // A key that was never set reads as false, while getIntValue falls back to the caller's
  	  // default.
  	  return context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE).getBoolean(key, false);
    }
	 public static void setValue(Context context, String key, boolean value) {
		SharedPreferences pre=context.getSharedPreferences(PREFERENCE,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=pre.edit();
		edit.putBoolean(key, value);
		edit.commit();
		
	 }
	 

  
}
