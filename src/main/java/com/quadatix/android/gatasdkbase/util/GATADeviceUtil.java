/*
 * Collects device and network facts from Android system services and Build constants, returning
 * each as a string. Almost every method is an independent static lookup. getNetworkType calls
 * getOperator to prefix mobile generations, and getTimeZone builds its text through
 * createGmtOffsetString and appendNumber. Lookups that fail or have nothing to report return
 * fallbacks: null for the MAC address, "NONE" when there is no network, and a fixed default string
 * for the IP.
 */
package com.quadatix.android.gatasdkbase.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.TimeZone;

public class GATADeviceUtil {

	public static String adId;
	
	/**
	 * 获取设备号
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The telephony device id is preferred; the secure-settings Android ID is returned only
		// when that id is null.
		String deviceId = tm.getDeviceId();
		String device_sn = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if(deviceId != null){
			return deviceId;
		}
		return device_sn;
	}
	
	/**
	 * 获取MAC地址
	 * @param context
	 * @return
	 */
	public static String getMac(Context context){
		String macAddress = null;
		try {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			// With Wi-Fi off this returns null without querying the connection, and any exception
			// along the way also yields null.
			if (!wifi.isWifiEnabled()) {
				return null;
			}
			WifiInfo info = wifi.getConnectionInfo();
			macAddress = info.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
			macAddress = null;
		}

		return macAddress;

	}
	
	/**
	 * 获取网络类型（WIFI、运营商加2G/3G，或NONE）
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String getNetworkType(Context context){
		
		String netType = "NONE";
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		
		// No active network gives "NONE".
		if(null == networkInfo){
			return netType;
		}
		
		int iNetType  = networkInfo.getType();
		
		if(iNetType == ConnectivityManager.TYPE_WIFI){
			netType = "WIFI";
		}else if(iNetType == ConnectivityManager.TYPE_MOBILE){
			// EDGE, GPRS and CDMA map to 2G, while HSPA, HSDPA, HSUPA, UMTS, EVDO_0 and EVDO_A map
			// to 3G. Any other mobile subtype, and any connection type other than Wi-Fi or mobile,
			// leaves "NONE". For example, GPRS on a SIM whose operator name is "X" gives "X2G".
			if(networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE){
				netType = getOperator(context)+"2G";
			}else if(networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS){
				netType = getOperator(context)+"2G";
			}else if(networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPA){
				netType = getOperator(context)+"3G";
			}else if(networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA){
				netType = getOperator(context)+"3G";
			}else if(networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA){
				netType = getOperator(context)+"2G";
			}else if(networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A){
				netType = getOperator(context)+"3G";
			}else if(networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS){
				netType = getOperator(context)+"3G";
			}else if(networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0){
				netType = getOperator(context)+"3G";
			}else if(networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSUPA){
				netType = getOperator(context)+"3G";
			}
		}
		return netType;
	}
	
	/**
	 * 获取运营商信息
	 * @param context
	 * @return
	 */
	public static String getOperator(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
		return tm.getSimOperatorName();
	}

	public static String getIp(Context context){
		// The same fallback string is returned when Wi-Fi is off or any exception is thrown.
		String ip = "10.0.0.1";
		try {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if(!wm.isWifiEnabled()){
				ip = "10.0.0.1";
			}else{
				WifiInfo wifiInfo = wm.getConnectionInfo();
				int ipAddress = wifiInfo.getIpAddress();
				ip = (ipAddress & 0xFF) + "." +
				        ((ipAddress >> 8) & 0xFF) + "." +
				        ((ipAddress >> 16) & 0xFF) + "." +
				        ( ipAddress >> 24 & 0xFF) ;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ip = "10.0.0.1";
		}
		return ip;
	}
	
	/**
	 * 获取设备品牌（小米，三星，摩托罗拉）
	 * @param context
	 * @return
	 */
	public static String getDeviceBrand(Context context){
		return android.os.Build.BRAND;
	}
	
	/**
	 * 获取手机型号
	 * @param context
	 * @return
	 */
	public static String getDeviceType(Context context){
		return android.os.Build.MODEL;
	}
	
	/**
	 * 获取操作系统版本（安卓）
	 * @return
	 */
	public static String getOs(){
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取手机分辨率
	 * @param context
	 * @return
	 */
	public static String getResolution(Context context){
		DisplayMetrics dm=new DisplayMetrics();
		WindowManager windowManager=(WindowManager )context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		// The result is width*height in pixels from the default display, for example "1080*1920".
		return dm.widthPixels+"*"+dm.heightPixels;
	}
	
	/**
	 * 获取时区信息
	 * @param context
	 * return
	 */
	public static String getTimeZone(Context context){
		// getRawOffset leaves out daylight saving, so a UTC+8 zone always gives "GMT+08:00".
		return  createGmtOffsetString(true, true,TimeZone.getDefault().getRawOffset());	
	}
	
	/**
	 * 创建GMT时间
	 * @param includeGmt
	 * @param includeMinuteSeparator
	 * @param offsetMillis
	 * @return
	 */
	public static String createGmtOffsetString(boolean includeGmt,
		      boolean includeMinuteSeparator, int offsetMillis) {
		        // The sign is taken off first so the hour and minute parts are both non-negative.
		        // For example, -34200000 ms is -570 minutes, which gives '-' with 570, that is 9
		        // hours and 30 minutes: "GMT-09:30".
		        int offsetMinutes = offsetMillis / 60000;
		        char sign = '+';
		        if (offsetMinutes < 0) {
		          sign = '-';
		          offsetMinutes = -offsetMinutes;
		        }
		        // A capacity of 9 fits the longest output, "GMT+hh:mm".
		        StringBuilder builder = new StringBuilder(9);
		        if (includeGmt) {
		          builder.append("GMT");
		        }
		        builder.append(sign);
		        appendNumber(builder, 2, offsetMinutes / 60);
		        if (includeMinuteSeparator) {
		          builder.append(':');
		        }
		        appendNumber(builder, 2, offsetMinutes % 60);
		        return builder.toString();
		      }
	
	
	// 左侧补零到指定位数
	private static void appendNumber(StringBuilder builder, int count, int value) {
	    String string = Integer.toString(value);
	    // Left-pads with zeros up to count digits; a value that already has count or more digits
	    // is appended unpadded. For example, 5 with count 2 gives "05".
	    for (int i = 0; i < count - string.length(); i++) {
	      builder.append('0');
	    }
	    builder.append(string);
	}
}
