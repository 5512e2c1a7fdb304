/*
 * Generic event record that copies endTime and identifier from a stored GATAEventBean on top of
 * the base fields. getjson writes all of them, keeping null values as explicit keys.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.google.gson.GsonBuilder;

public class MyEventBean extends BaseUserBean {

	private long endTime;
	private String identifier;

	public long getEndTime()
	{
		return this.endTime;
	}

	public String getIdentifier()
	{
		return this.identifier;
	}

	@Override
	public String getjson()
	{
		return new GsonBuilder().serializeNulls().create().toJson(this);
	}

	@Override
	public void initBean(final GATAEventBean bean)
	{
		super.init(bean);
		this.setEndTime(bean.getEndTime());
		this.setIdentifier(bean.getIdentifier());
	}

	public void setEndTime(final long endTime)
	{
		this.endTime = endTime;
	}

	public void setIdentifier(final String identifier)
	{
		this.identifier = identifier;
	}
}
