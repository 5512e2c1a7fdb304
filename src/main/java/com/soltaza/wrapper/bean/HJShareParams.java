/*
 * Mutable parameters for the share call in WrapperBaseInterface: status, text content, an image
 * given as a Bitmap or by URL and name, the target share channel, and a flag for showing a dialog.
 */
package com.soltaza.wrapper.bean;

import android.graphics.Bitmap;

public class HJShareParams {
	
	private String status;
	private String content;
	private String bitmapUrl;
	private String bitmapName;
	private String shareChannel;
	/**
	 * Starts false and changes only through setDialog.
	 */
	private boolean dialog;
	/**
	 * An in-memory Bitmap is kept alongside the URL and name fields; nothing here makes them
	 * agree, so when both are set the implementation decides which to use.
	 */
	private Bitmap bitmap;
	
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	public String getBitmapName() {
		return bitmapName;
	}
	public String getBitmapUrl() {
		return bitmapUrl;
	}
	public String getContent() {
		return content;
	}
	public String getShareChannel() {
		return shareChannel;
	}
	public String getStatus() {
		return status;
	}
	public boolean isDialog() {
		return dialog;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setBitmapName(String bitmapName) {
		this.bitmapName = bitmapName;
	}
	public void setBitmapUrl(String bitmapUrl) {
		this.bitmapUrl = bitmapUrl;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDialog(boolean dialog) {
		this.dialog = dialog;
	}
	public void setShareChannel(String shareChannel) {
		this.shareChannel = shareChannel;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
