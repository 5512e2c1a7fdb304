/*
 * Holds the logged-in user for the whole process: user id, channel, app id, token and extra data,
 * in one instance that getInstance creates lazily. isValid looks only at the token, so the other
 * fields never affect it.
 */
package com.soltaza.wrapper.bean;

import android.text.TextUtils;

public class HJUserInfo {

	private static HJUserInfo hjUserInstance = null;
	
	private String userId;
	private String channel;
	private String appId;
	private String token;
	private String ext;

	public static HJUserInfo getInstance() {
		if (hjUserInstance == null) {
			synchronized (HJUserInfo.class) {
				if (hjUserInstance == null) {
					hjUserInstance = new HJUserInfo();
				}
			}
		}
		return hjUserInstance;
	}

	public String getAppId() {
		return appId;
	}

	public String getChannel() {
		return channel;
	}

	public String getExt() {
		return ext;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}
	
	/**
	 * TextUtils.isEmpty is true for null and for zero length, so a token never set or of length
	 * zero gives false, while a whitespace-only token counts as valid.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(token);
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
