/*
 * Holds the game's start-up configuration for the whole process: game and package identifiers,
 * version values, app, login, QQ, WeChat, CP, payment and signing credentials, server details and
 * behaviour flags. One lazily created instance is reached through getInstance, and every field is
 * read and written through plain accessors. Whatever code fills it must therefore run before
 * readers fetch values, and a later setter replaces the value for all readers. String fields stay
 * null until set, and every boolean flag starts false, three of them set explicitly and the rest
 * by Java's default.
 */
package com.soltaza.wrapper.bean;

public class HJInitInfo {

	/**
	 * Stays null until the first getInstance call creates the shared instance.
	 */
	private static HJInitInfo hJInitInfo = null;

	/**
	 * Unit label for in-game currency, stored as given; the capitalised name is why its setter
	 * assigns without this.
	 */
	private String GameCurrencyUnit;
	private boolean isDebug;
	private boolean landScape;
	/**
	 * The accessors for this flag are isIsHJDoGAEAPaycall and setIsHJDoGAEAPaycall, built from the
	 * capitalised field name.
	 */
	private boolean IsHJDoGAEAPaycall;
	private boolean Is37WanForSBK;
	private boolean isCheckUpdate = false;
	private boolean isGet37WanUid = false;
	private String packageId;
	private String gameId;
	private String gameName;
	private String gameVersion;
	private String versionCode;
	private String appId;
	private String appKey;
	private String appSecret;
	private String loginId;
	private String loginKey;
	private String qqAppId;
	private String qqAppKey;
	private String wxAppId;
	private String wxAppKey;
	private String cpId;
	private String cpKey;
	private String env;
	private String offerId;
	private String goodsId;
	private String signKey;
	private String serverName;
	private String serverSeqNum;
	private String merchantId;
	private boolean needActiveCode = false;
	/**
	 * A public key string for payment, stored verbatim; the separate HJPrivatekeyInfo singleton
	 * holds a field named pay_rsa_private, so the two values live in different objects.
	 */
	private String pay_rsa_public;
	
	/**
	 * The key and the callback URL below are stored as given; nothing here checks their format or
	 * whether they are null.
	 */
	private String hjPublicKey;
	private String hjCallbackUrl;
	

	/**
	 * Creates the instance on first call. Callers share it afterwards, so a setter called anywhere
	 * changes the value every later reader sees. The second null check inside the lock keeps
	 * concurrent first calls from creating two instances.
	 */
	public static HJInitInfo getInstance() {
		if (hJInitInfo == null) {
			synchronized (HJInitInfo.class) {
				if (hJInitInfo == null) {
					hJInitInfo = new HJInitInfo();
				}
			}
		}
		return hJInitInfo;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getCpId() {
		return cpId;
	}

	public String getCpKey() {
		return cpKey;
	}

	public String getEnv() {
		return env;
	}

	public String getGameCurrencyUnit() {
		return GameCurrencyUnit;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public String getGoodsId() {
		return goodsId;
	}
	
	public String getHjCallbackUrl() {
		return hjCallbackUrl;
	}

	public String getHjPublicKey() {
		return hjPublicKey;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getLoginKey() {
		return loginKey;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getOfferId() {
		return offerId;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getPay_rsa_public() {
		return pay_rsa_public;
	}

	public String getQqAppId() {
		return qqAppId;
	}

	public String getQqAppKey() {
		return qqAppKey;
	}

	public String getServerName() {
		return serverName;
	}

	public String getServerSeqNum() {
		return serverSeqNum;
	}

	public String getSignKey() {
		return signKey;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getWxAppId() {
		return wxAppId;
	}

	public String getWxAppKey() {
		return wxAppKey;
	}

	public boolean isCheckUpdate() {
		return isCheckUpdate;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public boolean isGet37WanUid() {
		return isGet37WanUid;
	}

	/**
	 * The doubled prefix comes from applying the is-getter pattern to a field already named
	 * Is37WanForSBK.
	 */
	public boolean isIs37WanForSBK() {
		return Is37WanForSBK;
	}

	public boolean isIsHJDoGAEAPaycall() {
		return IsHJDoGAEAPaycall;
	}

	public boolean isLandScape() {
		return landScape;
	}

	public boolean isNeedActiveCode() {
		return needActiveCode;
	}

	/**
	 * Setters store what they receive with no null or empty check; because the instance is shared,
	 * each change applies to every holder of it.
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	/**
	 * The parameter has the same name as the field, so the this. qualifier is what makes the
	 * assignment reach the field.
	 */
	public void setCheckUpdate(boolean isCheckUpdate) {
		this.isCheckUpdate = isCheckUpdate;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public void setCpKey(String cpKey) {
		this.cpKey = cpKey;
	}

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public void setEnv(String env) {
		this.env = env;
	}

	/**
	 * No this. is needed because the field's capital G keeps it distinct from the lowercase
	 * parameter.
	 */
	public void setGameCurrencyUnit(String gameCurrencyUnit) {
		GameCurrencyUnit = gameCurrencyUnit;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public void setGet37WanUid(boolean isGet37WanUid) {
		this.isGet37WanUid = isGet37WanUid;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setHjCallbackUrl(String hjCallbackUrl) {
		this.hjCallbackUrl = hjCallbackUrl;
	}

	public void setHjPublicKey(String hjPublicKey) {
		this.hjPublicKey = hjPublicKey;
	}

	/**
	 * Same pattern as setGameCurrencyUnit: the capitalised field name differs from the parameter,
	 * so the bare assignment targets the field.
	 */
	public void setIs37WanForSBK(boolean is37WanForSBK) {
		Is37WanForSBK = is37WanForSBK;
	}

	public void setIsHJDoGAEAPaycall(boolean isHJDoGAEAPaycall) {
		IsHJDoGAEAPaycall = isHJDoGAEAPaycall;
	}

	public void setLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setNeedActiveCode(boolean needActiveCode) {
		this.needActiveCode = needActiveCode;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public void setPay_rsa_public(String pay_rsa_public) {
		this.pay_rsa_public = pay_rsa_public;
	}

	public void setQqAppId(String qqAppId) {
		this.qqAppId = qqAppId;
	}

	public void setQqAppKey(String qqAppKey) {
		this.qqAppKey = qqAppKey;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServerSeqNum(String serverSeqNum) {
		this.serverSeqNum = serverSeqNum;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setWxAppId(String wxAppId) {
		this.wxAppId = wxAppId;
	}

	public void setWxAppKey(String wxAppKey) {
		this.wxAppKey = wxAppKey;
	}

}
