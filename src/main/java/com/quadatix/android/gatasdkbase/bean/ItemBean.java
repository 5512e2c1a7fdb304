/*
 * Item and currency record, built from a stored GATAEventBean by initBean and written as JSON by
 * getjson. Several fields are renamed on the way in. Gson uses Java field names, so the JSON keys
 * follow the names declared here rather than the event's names.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.google.gson.GsonBuilder;

/**
 * 物品-货币
 */
public class ItemBean extends BaseUserBean {

	/*  ----------------- 数据对象 ------------------------- */
	private long duration;
	private long endTime;
	private String itemId;
	private String itemCount;
	private String itemType;// 道具总类
	private String reason;
	private String virtualCurrency;
	private String currencyType ;
	private String consumePoint;// 消费点

	public String getConsumePoint()
	{
		return this.consumePoint;
	}

	public String getCurrencyType()
	{
		return this.currencyType;
	}

	public long getDuration()
	{
		return this.duration;
	}

	public long getEndTime()
	{
		return this.endTime;
	}

	public String getItemCount()
	{
		return this.itemCount;
	}

	public String getItemType()
	{
		return this.itemType;
	}

	public String getItem_id() {
		return itemId;
	}

	public String getReason()
	{
		return this.reason;
	}

	public String getVirtualCurrency()
	{
		return this.virtualCurrency;
	}

	@Override
	public String getjson()
	{
		// With serializeNulls, a record with no currency still emits "virtualCurrency":null and
		// "currencyType":null. Fields inherited from the base classes are included as well.
		return new GsonBuilder().serializeNulls().create().toJson(this);
	}

	@Override
	public void initBean(final GATAEventBean bean)
	{
		super.init(bean);
		this.setDuration(bean.getDuration());
		this.setEndTime(bean.getEndTime());
		this.setItemId(bean.getItemId());
		this.setItemCount(bean.getItemCount());
		this.setItemType(bean.getItemType());
		this.setReason(bean.getReason());
		// The event's currencyAmount text becomes virtualCurrency, so the JSON carries it under
		// the key "virtualCurrency".
		this.setVirtualCurrency(bean.getCurrencyAmount());
		this.setCurrencyType(bean.getCurrencyType());
		// consumePoint is taken from the event's failPoint column.
		this.setConsumePoint(bean.getFailPoint());
	}

	public void setConsumePoint(final String consumePoint)
	{
		this.consumePoint = consumePoint;
	}

	public void setCurrencyType(final String currencyType)
	{
		this.currencyType = currencyType;
	}

	public void setDuration(final long duration)
	{
		this.duration = duration;
	}

	public void setEndTime(final long endTime)
	{
		this.endTime = endTime;
	}

	public void setItemCount(final String itemCount)
	{
		this.itemCount = itemCount;
	}

	public void setItemId(final String itemId)
	{
		this.itemId = itemId;
	}

	public void setItemType(final String itemType)
	{
		this.itemType = itemType;
	}

	public void setReason(final String reason)
	{
		this.reason = reason;
	}

	public void setVirtualCurrency(final String virtualCurrency)
	{
		this.virtualCurrency = virtualCurrency;
	}

}
