package com.quadatix.android.gatasdkbase.dao;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;
import com.quadatix.android.gatasdkbase.db.DaoUtil;
import com.quadatix.android.gatasdkbase.imp.GATAItem;

/**
 * 物品类
 * <br/>
 * 实现对应接口
 * <br/>
 * (消费，赠送，购买)
 * */
public class GATAItemDao implements GATAItem {

	/** 
	 * 消费物品
	 * <br/>
	 * @param context 上下文
	 * @param itemId 表示物品ID
	 * @param itemType 表示物品的所属类
	 * @param itemCount 表示物品的消耗数量
	 * @param extra 表示消耗物品的额外信息
	 * @param levelId 表示物品消耗时的用户等级
	 * */
	@Override
	public void consume(Context context, String itemId, String itemType, int itemCount, String extra, int levelId) {
		DBEventDao db = DBEventDao.getinstall(context);
		GATAEventBean eventBean = new GATAEventBean();
		// Data type 17 marks consumption; get uses 18 and purchase uses 16. Each kind needs its
		// own value.
		eventBean.setDataType(GATAConstant.ITEM_CONSUME); 
		eventBean = DaoUtil.initUserBean(context,eventBean);
		eventBean = DaoUtil.initDeviceBean(context, eventBean);
		eventBean = DaoUtil.initOpenId(context, eventBean);
		eventBean.setBeginTime(System.currentTimeMillis());
		eventBean.setItemId(itemId);
		// The count is stored as a decimal string, e.g. 3 becomes "3".
		eventBean.setItemCount(itemCount+"");
		eventBean.setItemType(itemType); 
		// levelId is the level passed in by the caller, not the one cached for the current user.
		eventBean.setLevelId(levelId);
		db.add(eventBean);
	}

	/**
	 * 任务赠送物品
	 * <br/>
	 * @param context 上下文
	 * @param itemId 表示物品ID
	 * @param itemType 表示物品的所属类
	 * @param itemCount 表示物品的数量
	 * @param extra 表示物品的额外信息
	 * @param levelId 表示获得物品时的用户等级
	 * */
	@Override
	public void get(Context context, String itemId, String itemType, int itemCount, String extra, int levelId) {
		DBEventDao db = DBEventDao.getinstall(context);
		GATAEventBean eventBean = new GATAEventBean();
		// Same fields as consume, but data type 18 marks the record as a gift.
		eventBean.setDataType(GATAConstant.ITEM_GET); 
		eventBean = DaoUtil.initUserBean(context,eventBean);
		eventBean = DaoUtil.initDeviceBean(context, eventBean);
		eventBean = DaoUtil.initOpenId(context, eventBean);
		eventBean.setBeginTime(System.currentTimeMillis());
		eventBean.setItemId(itemId);
		eventBean.setItemCount(itemCount+"");
		eventBean.setItemType(itemType);
		eventBean.setLevelId(levelId);
		db.add(eventBean);
	}

	/**
	 * 购买物品
	 * <br/>
	 * @param context 上下文
	 * @param itemId 表示物品ID
	 * @param itemType 表示物品的所属类
	 * @param itemCount 表示物品的数量
	 * @param currencyAmount 表示消耗虚拟币的数量
	 * @param currencyType 该数值表示虚拟币类
	 * @param failPoint 指购买失败发生的地点
	 * @param levelId 表示购买物品时的用户等级
	 * */
	@Override
	public void purchase(Context context, String itemId, String itemType, int itemCount, long currencyAmount,
			String currencyType, String failPoint, int levelId) {
		DBEventDao db = DBEventDao.getinstall(context);
		GATAEventBean eventBean = new GATAEventBean();
		// Purchases use data type 16 and also carry currency and failure-point fields that the
		// other two item records do not set.
		eventBean.setDataType(GATAConstant.ITEM_PURCHASE); 
		eventBean = DaoUtil.initUserBean(context,eventBean);
		eventBean = DaoUtil.initDeviceBean(context, eventBean);
		eventBean = DaoUtil.initOpenId(context, eventBean);
		// The begin time is the moment of the call, in epoch milliseconds.
		eventBean.setBeginTime(System.currentTimeMillis());
		eventBean.setItemId(itemId);
		eventBean.setItemCount(itemCount+"");
		eventBean.setItemType(itemType); 
		// The long amount becomes a decimal string, e.g. 120 becomes "120".
		eventBean.setCurrencyAmount(currencyAmount+"");
		eventBean.setCurrencyType(currencyType);
		eventBean.setFailPoint(failPoint);
		eventBean.setLevelId(levelId);
		db.add(eventBean);
	}

}
