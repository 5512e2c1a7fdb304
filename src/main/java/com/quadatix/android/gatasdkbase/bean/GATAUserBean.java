/*
 * Stores one player's profile as a row of the ORMLite table "user", keyed by account ID, with
 * plain getters and setters and a short comma-separated text form.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The javaBean table used to store in a local database.
 */
@DatabaseTable(tableName = "user")
public class GATAUserBean {

	/**
	 * This is a supplied key, not a generated one. accountId must be set before the row is
	 * created, and a second create with the same value clashes with the existing row's primary
	 * key.
	 */
	@DatabaseField(columnName = "account_id", id = true)
	private String accountId;// 账号ID

	@DatabaseField(columnName = "age")
	private int    age;// 玩家年龄
	@DatabaseField(columnName = "gaea_id")
	private String gaeaId;// Gaea ID
	@DatabaseField(columnName = "gender")
	private int    gender;// 是男是女

	@DatabaseField(columnName = "level_id")
	private int    levelId;// 等级ID

	@DatabaseField(columnName = "login_type")
	private String loginType;// 登入类型

	@DatabaseField(columnName = "server_id")
	private String serverId;// 服务器ID


	public String getAccountId()
	{
		return this.accountId;
	}

	public int getAge()
	{
		return this.age;
	}

	public String getGaeaId()
	{
		return this.gaeaId;
	}

	public int getGender()
	{
		return this.gender;
	}

	public int getLevelId()
	{
		return this.levelId;
	}

	public String getLoginType()
	{
		return this.loginType;
	}

	public String getServerId()
	{
		return this.serverId;
	}

	public void setAccountId(final String accountId)
	{
		this.accountId = accountId;
	}

	public void setAge(final int age)
	{
		this.age = age;
	}

	public void setGaeaId(final String gaeaId)
	{
		this.gaeaId = gaeaId;
	}

	public void setGender(final int gender)
	{
		this.gender = gender;
	}

	public void setLevelId(final int levelId)
	{
		this.levelId = levelId;
	}

	public void setLoginType(final String loginType)
	{
		this.loginType = loginType;
	}

	public void setServerId(final String serverId)
	{
		this.serverId = serverId;
	}
	
	
	@Override
	public String toString()
	{
		// Joins only four fields with commas. For example, accountId "u1", age 20, gender 1 and
		// levelId 5 give "u1,20,1,5". gaeaId, loginType and serverId are left out, and a null
		// accountId prints as "null".
		return this.accountId + "," +  this.age  + ","  +this.gender +","  + this.levelId;
	}
}
