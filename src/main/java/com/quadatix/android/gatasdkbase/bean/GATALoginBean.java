/*
 * Login record that extends BaseBean rather than BaseUserBean and carries only gaeaId and
 * loginType, copied from a stored GATAEventBean. getjson writes both fields, null or not, along
 * with the inherited fields.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.google.gson.GsonBuilder;

public class GATALoginBean extends BaseBean {

	private String loginType;
	private String gaeaId;

	@Override
	public String getjson()
	{
		return new GsonBuilder().serializeNulls().create().toJson(this);
	}

	public String getGaeaId()
	{
		return this.gaeaId;
	}

	public String getLoginType()
	{
		return this.loginType;
	}

	@Override
	public void initBean(final GATAEventBean bean)
	{
		super.init(bean);
		this.setGaeaId(bean.getGaeaId());
		this.setLoginType(bean.getLoginType());
	}

	public void setGaeaId(final String gaeaId)
	{
		this.gaeaId = gaeaId;
	}

	public void setLoginType(final String loginType)
	{
		this.loginType = loginType;
	}

}
