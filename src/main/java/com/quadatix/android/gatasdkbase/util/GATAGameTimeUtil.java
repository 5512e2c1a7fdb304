/*
 * Holds a begin time and a login time as longs in one lazily created, process-wide instance; both
 * are 0 until set.
 */
package com.quadatix.android.gatasdkbase.util;

public class GATAGameTimeUtil {

	private long beginTime;
	
	private long loginTime;
	
	private static GATAGameTimeUtil gameTimeUtil;
	
	/**
	 * Creation is under the class lock, so concurrent first calls share a single instance.
	 */
	public static GATAGameTimeUtil getGameTimeInstall(){
		synchronized (GATAGameTimeUtil.class) {
			if(gameTimeUtil == null){
				gameTimeUtil = new GATAGameTimeUtil();
			}
		}
		
		return gameTimeUtil;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	
	
}
