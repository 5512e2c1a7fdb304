/*
 * Holds one analytics event as a row of the ORMLite table "event", with a generated integer key
 * and one column per field, and converts it to and from JSON with Gson. The typed beans in this
 * package build themselves from it. Each initBean first calls its base init and then copies the
 * fields that event kind needs, sometimes under another name: battleId becomes battleInfo in
 * MobaBean, and failPoint becomes consumePoint in ItemBean. A field added here reaches a typed
 * bean's JSON only if that bean's initBean copies it.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The javaBean table used to store in a local database.
 */
@DatabaseTable(tableName = "event")
public class GATAEventBean {

	@DatabaseField(columnName = "tag1")
	private String tag1;

	/**
	 * Generated key: ORMLite fills it in when the row is created, so a bean built in memory holds
	 * 0 until then. JsonToBean also copies any "id" value found in the JSON into this field.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "data_type")
	private int dataType;
	@DatabaseField(columnName = "account_id")
	private String accountId;
	/**
	 * GATALoginBean copies gaeaId and loginType from this bean, and LoginBean takes loginType, age
	 * and gender.
	 */
	@DatabaseField(columnName = "gaea_id")
	private String gaeaId;
	@DatabaseField(columnName = "level_id")
	private int levelId;
	@DatabaseField(columnName = "session")
	private String session;
	@DatabaseField(columnName = "action")
	private int action;
	/**
	 * The three time columns are stored independently. Nothing here derives duration from
	 * beginTime and endTime, so a caller that sets only two of them leaves the third at 0.
	 */
	@DatabaseField(columnName = "begin_time")
	private long beginTime;
	@DatabaseField(columnName = "end_time")
	private long endTime;
	@DatabaseField(columnName = "duration")
	private long duration;
	/**
	 * age and gender are primitives, so an unset value reads back as 0 rather than null, and it is
	 * always written to JSON.
	 */
	@DatabaseField(columnName = "age")
	private int age;
	@DatabaseField(columnName = "gender")
	private int gender;
	@DatabaseField(columnName = "app_id")
	private String appId;
	@DatabaseField(columnName = "device_id")
	private String deviceId;
	@DatabaseField(columnName = "login_type")
	private String loginType;
	@DatabaseField(columnName = "ad_id")
	private String adId;
	@DatabaseField(columnName = "network_type")
	private String networkType;
	@DatabaseField(columnName = "ip")
	private String ip;
	@DatabaseField(columnName = "mac")
	private String mac;
	@DatabaseField(columnName = "device_token")
	private String deviceToken;
	@DatabaseField(columnName = "operator")
	private String operator;
	@DatabaseField(columnName = "timezone")
	private String timeZone;
	/**
	 * deviceOs, deviceBrand, deviceType and deviceResolution, together with networkType and
	 * operator, are the six fields GameStartBean copies under the same names.
	 */
	@DatabaseField(columnName = "device_os")
	private String deviceOs;
	@DatabaseField(columnName = "device_brand")
	private String deviceBrand;
	@DatabaseField(columnName = "device_type")
	private String deviceType;
	@DatabaseField(columnName = "device_resolution")
	private String deviceResolution;
	@DatabaseField(columnName = "platform")
	private String platform;
	/**
	 * MyEventBean copies this value together with endTime.
	 */
	@DatabaseField(columnName = "identifier")
	private String identifier;
	@DatabaseField(columnName = "channel")
	private String channel;
	@DatabaseField(columnName = "app_version")
	private String appVersion;

	@DatabaseField(columnName = "currency_type")
	private String currencyType;

	/**
	 * The amount is kept as text rather than a number. ItemBean copies it into its virtualCurrency
	 * field, so the JSON key there is virtualCurrency.
	 */
	@DatabaseField(columnName = "currency_amount")
	private String currencyAmount;

	@DatabaseField(columnName = "item_id")
	private String itemId;

	@DatabaseField(columnName = "goods_id")
	private String goodsId;

	/**
	 * Unlike most columns, this one and itemCount below use camelCase column names. ORMLite
	 * matches on this exact string, so changing it makes ORMLite look for a different column than
	 * the one an existing table has.
	 */
	@DatabaseField(columnName = "itemType")
	private String itemType;

	@DatabaseField(columnName = "itemCount")
	private String itemCount;

	@DatabaseField(columnName = "reason")
	private String reason;

	/**
	 * MobaBean copies this value into its battleInfo field.
	 */
	@DatabaseField(columnName = "battle_id")
	private String battleId;
	/**
	 * The Java field status is stored in the column task_status, and MobaBean copies it into its
	 * own status field. The JSON from beanToJSON uses the key "status", not the column name.
	 */
	@DatabaseField(columnName = "task_status")
	private String status;
	@DatabaseField(columnName = "map_id")
	private String mapId;
	@DatabaseField(columnName = "hero_role")
	private String heroRole;
	@DatabaseField(columnName = "contest_id")
	private String contestId;

	@DatabaseField(columnName = "allies")
	private String allies;

	@DatabaseField(columnName = "opponent")
	private String opponent;

	@DatabaseField(columnName = "server_id")
	private String serverId;

	/**
	 * PingServerBean copies this value, and it is the only data that bean adds to its base fields.
	 */
	@DatabaseField(columnName = "netStatus")
	private String netStatus;

	@DatabaseField(columnName = "coin_num")
	private String coinNum;

	@DatabaseField(columnName = "task_id")
	private String taskId;

	@DatabaseField(columnName = "task_type")
	private int taskType;
	
	@DatabaseField(columnName="group")
	private String group;
	
	
	@DatabaseField(columnName = "coin_type")
	private String coinType;
	
	@DatabaseField(columnName="error")
	private String error;
	
	@DatabaseField(columnName="pay_channel")
	private String payChannel;
	
	@DatabaseField(columnName="transaction_id")
	private String transactionId;

	/**
	 * ItemBean copies this value into its consumePoint field; GATAEventBean has no separate
	 * consume-point column.
	 */
	@DatabaseField(columnName="fail_point")
	private String failPoint;
	
	@DatabaseField(columnName="lost")
	private String lost;
	
	@DatabaseField(columnName="gain")
	private String gain;
	
	

	/**
	 * JSON 转 bean
	 */
	public static GATAEventBean JsonToBean(final String jsonStr) {
		// A new Gson is built on each call. Keys are matched against Java field names, not column
		// names, so "status" fills the field stored as task_status. Keys with no matching field
		// are ignored, and missing keys leave 0 or null. Malformed input throws Gson's
		// JsonSyntaxException, and null input returns null.
		final Gson gson = new GsonBuilder().create();
		return gson.fromJson(jsonStr, new TypeToken<GATAEventBean>(){}.getType());
	}


	/**
	 *   bean 转   JSON
	 */
	public String beanToJSON() {
		// Unlike the typed beans' getjson, this Gson has no serializeNulls. Null String fields are
		// therefore left out, while every int and long field, id included, is always written even
		// when 0. For example, a bean with only action set to 3 yields all the numeric keys with
		// "action":3 and no string keys.
		final Gson gson = new GsonBuilder().create();
		return gson.toJson(this);
	}
	
	public String getAccountId()
	{
		return accountId;
	}
	
	public int getAction()
	{
		return action;
	}
	
	public String getAdId()
	{
		return adId;
	}
	
	public int getAge()
	{
		return age;
	}
	
	public String getAllies()
	{
		return allies;
	}
	
	public String getAppId()
	{
		return appId;
	}
	
	public String getAppVersion()
	{
		return appVersion;
	}
	
	public String getBattleId()
	{
		return battleId;
	}
	
	public long getBeginTime()
	{
		return beginTime;
	}
	
	public String getChannel()
	{
		return channel;
	}
	
	public String getCoinNum()
	{
		return coinNum;
	}
	
	public String getCoinType()
	{
		return coinType;
	}
	
	public String getContestId()
	{
		return contestId;
	}
	
	public String getCurrencyAmount()
	{
		return currencyAmount;
	}
	
	public String getCurrencyType()
	{
		return currencyType;
	}
	
	public int getDataType()
	{
		return dataType;
	}
	
	public String getDeviceBrand()
	{
		return deviceBrand;
	}
	
	public String getDeviceId()
	{
		return deviceId;
	}
	
	public String getDeviceOs()
	{
		return deviceOs;
	}
	
	public String getDeviceResolution()
	{
		return deviceResolution;
	}
	
	public String getDeviceToken()
	{
		return deviceToken;
	}
	
	public String getDeviceType()
	{
		return deviceType;
	}
	
	public long getDuration()
	{
		return duration;
	}
	
	public long getEndTime()
	{
		return endTime;
	}
	
	public String getError()
	{
		return error;
	}
	
	public String getFailPoint()
	{
		return failPoint;
	}
	
	public String getGaeaId()
	{
		return gaeaId;
	}
	
	public String getGain()
	{
		return gain;
	}
	
	public int getGender()
	{
		return gender;
	}
	
	public String getGoodsId()
	{
		return goodsId;
	}
	
	public String getGroup()
	{
		return group;
	}
	
	/**
	 * MobaBean.initBean stores this value under the field name heroIole, which is also its JSON
	 * key there.
	 */
	public String getHeroRole()
	{
		return heroRole;
	}
	
	public int getId()
	{
		return id;
	}
	
	public String getIdentifier()
	{
		return identifier;
	}
	
	public String getIp()
	{
		return ip;
	}
	
	public String getItemCount()
	{
		return itemCount;
	}
	
	public String getItemId()
	{
		return itemId;
	}
	
	public String getItemType()
	{
		return itemType;
	}
	
	public int getLevelId()
	{
		return levelId;
	}
	
	public String getLoginType()
	{
		return loginType;
	}
	
	public String getLost()
	{
		return lost;
	}
	
	public String getMac()
	{
		return mac;
	}
	
	public String getMapId()
	{
		return mapId;
	}
	
	public String getNetStatus()
	{
		return netStatus;
	}
	
	public String getNetworkType()
	{
		return networkType;
	}
	
	public String getOperator()
	{
		return operator;
	}
	
	public String getOpponent()
	{
		return opponent;
	}
	
	public String getPayChannel()
	{
		return payChannel;
	}
	
	public String getPlatform()
	{
		return platform;
	}
	
	public String getReason()
	{
		return reason;
	}
	
	public String getServerId()
	{
		return serverId;
	}
	
	public String getSession()
	{
		return session;
	}
	
	public String getStatus()
	{
		return status;
	}
	
	public String getTag1()
	{
		return tag1;
	}
	
	public String getTaskId()
	{
		return taskId;
	}
	
	public int getTaskType()
	{
		return taskType;
	}
	
	public String getTimeZone()
	{
		return timeZone;
	}
	
	public String getTransactionId()
	{
		return transactionId;
	}
	
	public void setAccountId(String accountId)
	{
		this.accountId = accountId;
	}
	
	public void setAction(int action)
	{
		this.action = action;
	}
	
	public void setAdId(String adId)
	{
		this.adId = adId;
	}
	
	public void setAge(int age)
	{
		this.age = age;
	}
	
	public void setAllies(String allies)
	{
		this.allies = allies;
	}
	
	public void setAppId(String appId)
	{
		this.appId = appId;
	}
	
	public void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}
	
	public void setBattleId(String battleId)
	{
		this.battleId = battleId;
	}
	
	public void setBeginTime(long beginTime)
	{
		this.beginTime = beginTime;
	}
	
	public void setChannel(String channel)
	{
		this.channel = channel;
	}
	
	public void setCoinNum(String coinNum)
	{
		this.coinNum = coinNum;
	}
	
	public void setCoinType(String coinType)
	{
		this.coinType = coinType;
	}
	
	public void setContestId(String contestId)
	{
		this.contestId = contestId;
	}
	
	public void setCurrencyAmount(String currencyAmount)
	{
		this.currencyAmount = currencyAmount;
	}
	
	public void setCurrencyType(String currencyType)
	{
		this.currencyType = currencyType;
	}
	
	public void setDataType(int dataType)
	{
		this.dataType = dataType;
	}
	
	public void setDeviceBrand(String deviceBrand)
	{
		this.deviceBrand = deviceBrand;
	}
	
	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}
	
	public void setDeviceOs(String deviceOs)
	{
		this.deviceOs = deviceOs;
	}
	
	public void setDeviceResolution(String deviceResolution)
	{
		this.deviceResolution = deviceResolution;
	}
	
	public void setDeviceToken(String deviceToken)
	{
		this.deviceToken = deviceToken;
	}
	
	public void setDeviceType(String deviceType)
	{
		this.deviceType = deviceType;
	}
	
	public void setDuration(long duration)
	{
		this.duration = duration;
	}
	
	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}
	
	public void setError(String error)
	{
		this.error = error;
	}
	
	public void setFailPoint(String failPoint)
	{
		this.failPoint = failPoint;
	}
	
	public void setGaeaId(String gaeaId)
	{
		this.gaeaId = gaeaId;
	}
	
	public void setGain(String gain)
	{
		this.gain = gain;
	}
	
	public void setGender(int gender)
	{
		this.gender = gender;
	}
	
	public void setGoodsId(String goodsId)
	{
		this.goodsId = goodsId;
	}
	
	public void setGroup(String group)
	{
		this.group = group;
	}
	
	public void setHeroRole(String heroRole)
	{
		this.heroRole = heroRole;
	}
	
	/**
	 * ORMLite updates and deletes locate the row by this key, so changing it on a stored bean
	 * points those calls at a different row.
	 */
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}
	
	public void setIp(String ip)
	{
		this.ip = ip;
	}
	
	public void setItemCount(String itemCount)
	{
		this.itemCount = itemCount;
	}
	
	public void setItemId(String itemId)
	{
		this.itemId = itemId;
	}
	
	public void setItemType(String itemType)
	{
		this.itemType = itemType;
	}
	
	public void setLevelId(int levelId)
	{
		this.levelId = levelId;
	}
	
	public void setLoginType(String loginType)
	{
		this.loginType = loginType;
	}
	
	public void setLost(String lost)
	{
		this.lost = lost;
	}
	
	public void setMac(String mac)
	{
		this.mac = mac;
	}
	
	public void setMapId(String mapId)
	{
		this.mapId = mapId;
	}
	
	public void setNetStatus(String netStatus)
	{
		this.netStatus = netStatus;
	}
	
	public void setNetworkType(String networkType)
	{
		this.networkType = networkType;
	}
	
	public void setOperator(String operator)
	{
		this.operator = operator;
	}
	
	public void setOpponent(String opponent)
	{
		this.opponent = opponent;
	}
	
	public void setPayChannel(String payChannel)
	{
		this.payChannel = payChannel;
	}
	
	public void setPlatform(String platform)
	{
		this.platform = platform;
	}
	
	public void setReason(String reason)
	{
		this.reason = reason;
	}
	
	public void setServerId(String serverId)
	{
		this.serverId = serverId;
	}
	
	public void setSession(String session)
	{
		this.session = session;
	}
	
	public void setStatus(String status)
	{
		this.status = status;
	}
	
	public void setTag1(String tag1)
	{
		this.tag1 = tag1;
	}
	
	public void setTaskId(String taskId)
	{
		this.taskId = taskId;
	}
	
	public void setTaskType(int taskType)
	{
		this.taskType = taskType;
	}
	
	public void setTimeZone(String timeZone)
	{
		this.timeZone = timeZone;
	}
	
	public void setTransactionId(String transactionId)
	{
		this.transactionId = transactionId;
	}
}
