/*
 * Records an app start and asks for it to be sent at once: onCreate hands a Runnable to the shared
 * task server, which stores a GAME_START event carrying device and open-id data and then requests
 * an immediate upload of GAME_START.
 */
package com.quadatix.android.gatasdkbase.dao;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;
import com.quadatix.android.gatasdkbase.db.DaoUtil;
import com.quadatix.android.gatasdkbase.imp.GATALifecycle;
import com.quadatix.android.gatasdkbase.util.GATATaskServerUtil;
import com.quadatix.android.gatasdkbase.util.GATAUploadUtil;

/**
 * 上报应用的启动
 * */
public class GATALifecycleDao implements GATALifecycle {
	/**
	 * 记录启动事件并立即上报
	 * @param context 上下文
	 * */ 
	@Override
	public void onCreate(final Context context) {
		// The work runs as a Runnable on the task server rather than on the caller's thread;
		// context is final so the Runnable can capture it.
		GATATaskServerUtil.getTaskServerInstall().task(new Runnable() {
			@Override
			public void run() {
				DBEventDao db = DBEventDao.getinstall(context);
				GATAEventBean bean = new GATAEventBean();
				bean.setDataType(GATAConstant.GAME_START);
				bean = DaoUtil.initDeviceBean(context, bean);
				bean = DaoUtil.initOpenId(context, bean);
				bean.setBeginTime(System.currentTimeMillis());
				db.add(bean);
				// The upload is requested only after db.add, so the start event is already stored
				// when the request is made.
				GATAUploadUtil.getInstall().uploadImmediately(context, GATAConstant.GAME_START);
			}
		});
	}

}
