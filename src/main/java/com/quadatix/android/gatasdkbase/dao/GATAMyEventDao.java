/*
 * Stores one custom event row. event builds a MY_EVENT GATAEventBean and fills it through the
 * DaoUtil initializers for user, device and open id. It then stamps the bean with the time and the
 * given identifier and hands it to the DBEventDao store.
 */
package com.quadatix.android.gatasdkbase.dao;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;
import com.quadatix.android.gatasdkbase.db.DaoUtil;

/**
 * 用户自定义事件
 * */
public class GATAMyEventDao {
	/**
	 * 记录自定义事件
	 * @param context 上下文
	 * @param eventId 事件ID
	 * */
	public void event(Context context, String eventId) {
		DBEventDao db = DBEventDao.getinstall(context);
		GATAEventBean eventBean = new GATAEventBean();
		eventBean.setDataType(GATAConstant.MY_EVENT);
		eventBean = DaoUtil.initUserBean(context, eventBean);
		eventBean = DaoUtil.initDeviceBean(context, eventBean);
		eventBean = DaoUtil.initOpenId(context, eventBean);
		// Begin and end share one timestamp, so the event has zero length.
		long temp = System.currentTimeMillis();
		eventBean.setBeginTime(temp);
		eventBean.setEndTime(temp);
		eventBean.setIdentifier(eventId);
		db.add(eventBean);
	}
}
