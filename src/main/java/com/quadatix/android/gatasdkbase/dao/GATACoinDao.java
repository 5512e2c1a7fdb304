package com.quadatix.android.gatasdkbase.dao;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;
import com.quadatix.android.gatasdkbase.db.DaoUtil;
import com.quadatix.android.gatasdkbase.imp.GATACoin;

/**
 * 系统币类
 * <br/>
 * 实现对应接口
 * <br/>
 * (消耗， 获得)
 * */
public class GATACoinDao implements GATACoin {
	/**
	 * 获得虚拟币
	 * <br/>
	 * @param context 上下文
	 * @param reason 获取虚拟币原因
	 * @param coinType 虚拟币种类
	 * @param gain 本次获得虚拟币的数量
	 * @param coinNum 该虚拟币的数量
	 * */
	@Override
	public void gain(Context context, String reason, String coinType, long gain, long coinNum) {
		DBEventDao db = DBEventDao.getinstall(context);
		GATAEventBean eventBean = new GATAEventBean();
		// Gains are stored under data type 15 and losses under 14, so the two methods must keep
		// different values.
		eventBean.setDataType(GATAConstant.COIN_GAIN);
		// The init helpers return the bean, and each result is reassigned before the next helper
		// runs.
		eventBean = DaoUtil.initUserBean(context,eventBean);
		eventBean = DaoUtil.initDeviceBean(context, eventBean);
		eventBean = DaoUtil.initOpenId(context, eventBean);
		eventBean.setBeginTime(System.currentTimeMillis());
		eventBean.setReason(reason);
		eventBean.setCoinType(coinType);
		// Counts are stored as decimal strings, e.g. 5 becomes "5" and -3 becomes "-3".
		eventBean.setGain(gain+"");
		eventBean.setCoinNum(coinNum+"");
		// The record is only written to the local store; nothing is uploaded here.
		db.add(eventBean);
	}

	/**
	 * 消耗虚拟币
	 * <br/>
	 * @param context 上下文
	 * @param reason 消耗虚拟币原因
	 * @param coinType 虚拟币种类
	 * @param lost 本次消耗虚拟币的数量
	 * @param coinNum 该虚拟币的数量
	 * */
	@Override
	public void lost(Context context, String reason, String coinType, long lost, long coinNum) {
		DBEventDao db = DBEventDao.getinstall(context);
		GATAEventBean eventBean = new GATAEventBean();
		eventBean.setDataType(GATAConstant.COIN_LOST);
		eventBean = DaoUtil.initUserBean(context,eventBean);
		eventBean = DaoUtil.initDeviceBean(context, eventBean);
		eventBean = DaoUtil.initOpenId(context, eventBean);
		eventBean.setBeginTime(System.currentTimeMillis());
		eventBean.setReason(reason);
		eventBean.setCoinType(coinType);
		eventBean.setLost(lost+"");
		eventBean.setCoinNum(coinNum+"");
		db.add(eventBean);
	}

}
