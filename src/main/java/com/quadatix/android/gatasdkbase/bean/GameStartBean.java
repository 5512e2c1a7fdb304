/*
 * Carries the device and network fields of a stored event. initBean fills it from a GATAEventBean,
 * and getjson turns it into JSON. Call initBean before getjson, or the six fields serialize as
 * null.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.google.gson.GsonBuilder;

public class GameStartBean extends BaseBean {

	private String deviceBrand;
	private String deviceOs;// 设备操作系统
	private String deviceResolution ;
	private String deviceType;
	private String networkType;
	private String operator;

	public String getDeviceBrand()
	{
		return this.deviceBrand;
	}

	public String getDeviceOs()
	{
		return this.deviceOs;
	}

	public String getDeviceResolution()
	{
		return this.deviceResolution;
	}

	public String getDeviceType()
	{
		return this.deviceType;
	}

	public String getNetworkType()
	{
		return this.networkType;
	}

	public String getOperator()
	{
		return this.operator;
	}

	@Override
	public String getjson()
	{
		// Gson also writes the fields inherited from BaseBean. serializeNulls keeps unset fields
		// as explicit null keys instead of dropping them.
		return new GsonBuilder().serializeNulls().create().toJson(this);
	}

	@Override
	public void initBean(final GATAEventBean bean)
	{
		// The base class init runs first, then the six device and network fields are copied under
		// the same names.
		super.init(bean);
		this.setDeviceType(bean.getDeviceType());
		this.setDeviceBrand(bean.getDeviceBrand());
		this.setDeviceOs(bean.getDeviceOs());
		this.setDeviceResolution(bean.getDeviceResolution());
		this.setNetworkType(bean.getNetworkType());
		this.setOperator(bean.getOperator());
	}

	public void setDeviceBrand(final String deviceBrand)
	{
		this.deviceBrand = deviceBrand;
	}

	public void setDeviceOs(final String deviceOs)
	{
		this.deviceOs = deviceOs;
	}

	public void setDeviceResolution(final String deviceResolution)
	{
		this.deviceResolution = deviceResolution;
	}

	public void setDeviceType(final String deviceType)
	{
		this.deviceType = deviceType;
	}

	public void setNetworkType(final String networkType)
	{
		this.networkType = networkType;
	}

	public void setOperator(final String operator)
	{
		this.operator = operator;
	}

}
