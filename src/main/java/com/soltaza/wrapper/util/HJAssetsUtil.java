/*
 * Loads bundled asset files. getBitmap decodes a PNG from the assets drawable folder by its base
 * name, and getFromAssets reads a whole asset file into a UTF-8 string.
 */
package com.soltaza.wrapper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class HJAssetsUtil {
	public static final String ENCODING = "UTF-8";

	public static Bitmap getBitmap(Context context,String url) {
		Bitmap bitmap = null;
		try {
			// The name gets a drawable/ prefix and a .png suffix, so "qq" opens drawable/qq.png. A
			// missing file lands in the catch, and the method then returns null.
			InputStream in = context.getAssets().open("drawable/"+url+".png");
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public String getFromAssets(Context context,String fileName) {
		// Stays empty when the asset can't be opened or read, because the catch swallows the
		// error.
		String result = "";
		try {
			InputStream in = context.getResources().getAssets().open(fileName);
			try {
				int length = in.available();
				byte[] buffer = new byte[length];
				in.read(buffer);
				result = EncodingUtils.getString(buffer, ENCODING);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
    
}
