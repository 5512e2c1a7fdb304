/*
 * Periodically writes a heartbeat event into the local event database while a timer runs.
 * startCreateHeartBeat creates one Timer that fires immediately and then every ConfigBean upload
 * interval. stopCreateHeartBeat cancels that timer so a later start can create a fresh one. Each
 * tick writes nothing unless a user with a non-empty account id exists.
 */
package com.quadatix.android.gatasdkbase.util;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;
import com.quadatix.android.gatasdkbase.db.DaoUtil;

import java.util.Timer;
import java.util.TimerTask;

public class GATAHeartBeatUtil {

	private Timer timer;

	private static GATAHeartBeatUtil instance;
	
	public static GATAHeartBeatUtil getInstance(){
		synchronized (GATAHeartBeatUtil.class) {
			if(instance == null){
				instance = new GATAHeartBeatUtil();
			}
		}
		return instance;
	}
	
	public void startCreateHeartBeat(final Context context){
		GATALogUtil.d("GAEASDK", "Start create heart beat");
		// A start while a timer already exists is ignored. The interval is read only here, so a
		// new upload interval takes effect only after a stop and restart.
		if(timer == null){
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					addCycleTypeData(context);
				}
			}, 0, ConfigBean.getInstance().getUploadInterval());
		}
		
	}
	
	public void stopCreateHeartBeat(){
		GATALogUtil.d("GAEASDK", "Stop create heart beat");
		if(timer !=null){
			// A cancelled Timer cannot be rescheduled, so it is dropped to let the next start
			// build a new one.
			timer.cancel();
			timer = null;
		}
	}
	
	private void addCycleTypeData(Context context){
		GATALogUtil.d("GAEASDK", "create base data");
		GATAUserBean userBean = GATAUserUtil.getUserInstall().getUserBean();
		if(userBean ==null || GATAStrUtil.isEmpty(userBean.getAccountId())){
			return;
		}
		DBEventDao dbEventDao = DBEventDao.getinstall(context);
		GATAEventBean cycle = new GATAEventBean();
		// 19: 心跳数据
		cycle.setDataType(GATAConstant.CYCLE_TYPE);
		// Each DaoUtil call returns the bean it filled, and the result is reassigned so later
		// steps work on that returned object.
		cycle = DaoUtil.initUserBean(context, cycle);
		cycle = DaoUtil.initDeviceBean(context, cycle);
		cycle = DaoUtil.initOpenId(context, cycle);
		cycle.setBeginTime(System.currentTimeMillis());
		cycle.setIp(GATADeviceUtil.getIp(context));
		dbEventDao.add(cycle);
	}
	
}
