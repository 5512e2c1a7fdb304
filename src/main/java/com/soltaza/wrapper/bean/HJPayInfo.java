/*
 * Mutable set of payment request parameters: product price, name, id, currency and icon, a notify
 * address, app name, user and server identifiers, and the pass-through strings cpInfo and payExt.
 * The copy constructor takes every field from another instance, and getJson serialises the whole
 * object with Gson. A new instance starts with CNY as its currency; every other field starts null
 * until set.
 */
package com.soltaza.wrapper.bean;

import com.google.gson.Gson;
import com.soltaza.wrapper.HJCurrency;

import java.math.BigDecimal;

public class HJPayInfo {
	private String channelUserId;
	public String getChannelUserId() {
		return channelUserId;
	}
	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}

	/**
	 * 产品信息
	 */

	private BigDecimal moneyAmount;// 玩家支付的价格
	private String productName;// 商品名称
	private String productId;
	/**
	 * The CNY default holds only for the no-argument constructor; the copy constructor overwrites
	 * it with the source's value, which can be null if the source set it so.
	 */
	private HJCurrency currency = HJCurrency.CNY; // 货币单位，默认人民币
	// 商品图片
	private byte[] productIcon;

	/**
	 * 通知信息
	 */
	private String notifyUri;// SDK支付结果通知的URL地址
	private String appName;// //开发者自定义的appName

	/**
	 * 用户信息
	 */
	private String appUserId;
	private String appUserName;// 如果可以的话有则填写
	private String appUserLevel;// 如果可以得话有则填写
	private String serverId;// 开发者定义的当前用户角色所在的服务器Id
	/**
	 * cp传透
	 */
	private String cpInfo; // 开发者的自定义信息,请做好回调的gson解析
	
	private String payExt; // XM_GAMECODE_SHOP_APPID_PFUSER_PFTOKEN_PRODUCTID_PLATFRORM

	/**
	 * Leaves all fields at their defaults for the setters to fill in afterwards.
	 */
	public HJPayInfo() {

	}

	/**
	 * Copies each field from cpPayParams, including channelUserId. The icon array is shared by
	 * reference, not duplicated, so changing its bytes through one object shows in the other. A
	 * null argument throws NullPointerException at the first getter call.
	 */
	public HJPayInfo(HJPayInfo cpPayParams) {
		this.channelUserId = cpPayParams.getChannelUserId();

		this.moneyAmount = cpPayParams.getMoneyAmount();
		this.currency = cpPayParams.getCurrency();
		this.productName = cpPayParams.getProductName();
		this.productId = cpPayParams.getProductId();
		this.productIcon = cpPayParams.getProductIcon();

		this.notifyUri = cpPayParams.getNotifyUri();
		this.appName = cpPayParams.getAppName();

		this.appUserId = cpPayParams.getAppUserId();
		this.appUserName = cpPayParams.getAppUserName();// 如果可以的话有则填写;
		this.cpInfo = cpPayParams.getCpInfo();
		this.appUserLevel = cpPayParams.getAppUserLevel();
		this.serverId = cpPayParams.getServerId();
		this.payExt = cpPayParams.getPayExt();
	}

	/**
	 * Returns a new object on every call, unlike the getInstance methods of HJInitInfo, HJUserInfo
	 * and HJPrivatekeyInfo, which share one object.
	 */
	public static HJPayInfo getInstance() {
		return new HJPayInfo();
	}

	public String getAppName() {
		return appName;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public String getAppUserLevel() {
		return appUserLevel;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public String getCpInfo() {
		return cpInfo;
	}

	public HJCurrency getCurrency() {
		return currency;
	}

	/**
	 * Builds a fresh Gson on each call and serialises all non-transient fields, including the icon
	 * bytes and channelUserId; Gson's default settings leave out null fields.
	 */
	public String getJson() {
		return new Gson().toJson(this);
	}

	/**
	 * The price is a BigDecimal, so decimal amounts keep their exact digits; nothing checks its
	 * sign or scale.
	 */
	public BigDecimal getMoneyAmount() {
		return moneyAmount;
	}

	public String getNotifyUri() {
		return notifyUri;
	}

	public String getPayExt() {
		return payExt;
	}

	public byte[] getProductIcon() {
		return productIcon;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public void setAppUserLevel(String appUserLevel) {
		this.appUserLevel = appUserLevel;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}

	public void setCpInfo(String cpInfo) {
		this.cpInfo = cpInfo;
	}

	public void setCurrency(HJCurrency currency) {
		this.currency = currency;
	}

	public void setMoneyAmount(BigDecimal moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public void setPayExt(String payExt) {
		this.payExt = payExt;
	}

	public void setProductIcon(byte[] productIcon) {
		this.productIcon = productIcon;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

}
