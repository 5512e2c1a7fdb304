/*
 * Adds a single netStatus string to the base fields. initBean copies it from a stored
 * GATAEventBean, and getjson writes it with nulls kept.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.google.gson.GsonBuilder;

/**
 * pingserver 
 */
public class PingServerBean extends BaseUserBean {

	/*  --------------- 数据字段  -------------------- */

	private String  netStatus; // 网络状态

	public String getNetStatus()
	{
		return this.netStatus;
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
		this.setNetStatus(bean.getNetStatus());
	}

	public void setNetStatus(final String netStatus)
	{
		this.netStatus = netStatus;
	}

}
