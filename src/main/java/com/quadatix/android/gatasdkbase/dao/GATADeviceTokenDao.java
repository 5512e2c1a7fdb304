/*
 * Records a device-token event: registDeviceToken builds a GATAEventBean tagged DEVICE_TOKEN,
 * fills device and open-id data through DaoUtil, stamps the current time, sets the token and adds
 * it to the local event store.
 */
package com.quadatix.android.gatasdkbase.dao;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;
import com.quadatix.android.gatasdkbase.db.DaoUtil;
import com.quadatix.android.gatasdkbase.imp.IDeviceToken;

/**
 * 设备的唯一标识Token
 * <br/>
 * 实现对应接口
 * */
public class GATADeviceTokenDao implements IDeviceToken {

	/**
	 * 上报设备的唯一标识Token 
	 * @param context 上下文
	 * @param deviceToken 设备的唯一标识Token
	 * */
	@Override
	public void registDeviceToken(Context context, String deviceToken) {
		DBEventDao db = DBEventDao.getinstall(context);
		GATAEventBean bean = new GATAEventBean();
		bean.setDataType(GATAConstant.DEVICE_TOKEN);
		// No user fields are filled for this event, so it can be recorded before any login.
		bean = DaoUtil.initDeviceBean(context, bean);
		bean = DaoUtil.initOpenId(context, bean);
		bean.setBeginTime(System.currentTimeMillis());
		bean.setDeviceToken(deviceToken);
		db.add(bean);

	}

}
