/*
 * Stores a recharge as one VIRTUALCURRENCY row. The bean gets user, device and open id fields from
 * DaoUtil, a zero-length timestamp and the order details, and then goes to DBEventDao.
 */
package com.quadatix.android.gatasdkbase.dao;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;
import com.quadatix.android.gatasdkbase.db.DaoUtil;

/**
 * 虚拟货币充值
 * */
public class GATAVirtualCurrencyDao {
	/**
	 * 记录一次充值
	 * @param context 上下文
	 * @param paymentType 交易ID
	 * @param currencyType 虚拟币类型
	 * @param currencyAmount 虚拟币数量
	 * @param channelId 支付渠道
	 * @param virtualCurrencyAmount 商品
	 * @param orderResult 订单结果
	 * */
	public void onRecharge(Context context, String paymentType, String currencyType, String currencyAmount,
			String channelId, String virtualCurrencyAmount, GATAConstant.GATAOrderResult orderResult) {
		DBEventDao db = DBEventDao.getinstall(context);
		GATAEventBean eventBean = new GATAEventBean();
		eventBean.setDataType(GATAConstant.VIRTUALCURRENCY);
		eventBean = DaoUtil.initUserBean(context, eventBean);
		eventBean = DaoUtil.initDeviceBean(context, eventBean);
		eventBean = DaoUtil.initOpenId(context, eventBean);
		long temp = System.currentTimeMillis();
		eventBean.setBeginTime(temp);
		eventBean.setEndTime(temp);
		// Arguments land under other field names: paymentType becomes transactionId, channelId
		// becomes payChannel and virtualCurrencyAmount becomes goodsId.
		eventBean.setTransactionId(paymentType);
		eventBean.setCurrencyType(currencyType);
		eventBean.setCurrencyAmount(currencyAmount);
		eventBean.setPayChannel(channelId);
		eventBean.setGoodsId(virtualCurrencyAmount);
		// The order result is stored as its enum ordinal in text, so the first constant is stored
		// as "0".
		eventBean.setStatus(String.valueOf(orderResult.ordinal()));
		db.add(eventBean);
	}
}
