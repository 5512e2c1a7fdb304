/*
 * Login record whose JSON output depends on action. initBean copies the login fields from a stored
 * GATAEventBean, and getjson chooses how many of them to write.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

/**
 * 登入 
 */
public class LoginBean extends BaseUserBean {

	@Expose
	private int action;

	private int age;

	@Expose
	private long duration ;
	@Expose
	private long endTime;

	private int gender;
	private String loginType;

	public int getAction()
	{
		return this.action;
	}

	public int getAge()
	{
		return this.age;
	}

	public long getDuration()
	{
		return this.duration;
	}

	public long getEndTime()
	{
		return this.endTime;
	}

	public int getGender()
	{
		return this.gender;
	}

	public String getLoginType()
	{
		return this.loginType;
	}

	@Override
	public String getjson()
	{
		String result;
		// Only action 2 serializes every field; otherwise just the @Expose ones
		if (this.action != 2)
		{
			final GsonBuilder builder = new GsonBuilder();
			// This exclusion also drops inherited fields that lack @Expose. For example, action 1,
			// duration 30 and endTime 1000 give {"action":1,"duration":30,"endTime":1000}, plus
			// any @Expose fields of the base classes.
			builder.excludeFieldsWithoutExposeAnnotation();
			result = builder.serializeNulls().create().toJson(this);
		} else
		{
			result = new GsonBuilder().serializeNulls().create().toJson(this);
		}
		return result;
	}

	@Override
	public void initBean(final GATAEventBean bean)
	{
		super.init(bean);
		this.setAge(bean.getAge());
		this.setGender(bean.getGender());
		this.setLoginType(bean.getLoginType());
		this.setDuration(bean.getDuration());
		this.setEndTime(bean.getEndTime());
		this.setAction(bean.getAction());
	}

	public void setAction(final int action)
	{
		this.action = action;
	}

	public void setAge(final int age)
	{
		this.age = age;
	}

	public void setDuration(final long duration)
	{
		this.duration = duration;
	}

	public void setEndTime(final long endTime)
	{
		this.endTime = endTime;
	}

	public void setGender(final int gender)
	{
		this.gender = gender;
	}

	public void setLoginType(final String loginType)
	{
		this.loginType = loginType;
	}

}
