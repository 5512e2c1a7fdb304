/*
 * Holds one recharge record for reporting. initBean first lets the parent's init fill the
 * inherited user fields from a GATAEventBean, then copies amount, currency, end time, status,
 * channel, goods and transaction id. getjson turns the whole object into JSON, including fields
 * inherited from BaseUserBean. The remaining members are plain field accessors.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 充值类
 * <br/>
 * 包括充值所有数据
 **/
public class RechargeBean extends BaseUserBean {
    /**
     * 本次交易使用的虚拟币数量
     **/
    private String currencyAmount;
    /**
     * 本次交易使用的虚拟币类型
     **/
    private String currencyType;
    /**
     * 结束时间，数值以Unix时间计时
     **/
    private long endTime;

    private String goodsId;

    /**
     * 此次充值的订单状态
     */

    private String orderStatus;

    /**
     * 具体支付渠道所使用的付款方式
     **/
    private String payChannel;
    /**
     * 交易ID
     **/
    private String transactionId;

    public String getCurrencyAmount() {
        return currencyAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public String getjson() {
        // serializeNulls makes every unset String field appear as a JSON null instead of being
        // dropped, so the set of keys stays the same however much was filled; the primitive
        // endTime shows 0 when never set.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(this);
    }

    @Override
    public void initBean(GATAEventBean eventBean) {
        // super.init fills the inherited fields from the same event bean before the
        // recharge-specific copies below.
        super.init(eventBean);
        setCurrencyAmount(eventBean.getCurrencyAmount());
        setCurrencyType(eventBean.getCurrencyType());
        setEndTime(eventBean.getEndTime());
        // orderStatus comes from the event's generic status getter, the same source TaskBean uses
        // for taskStatus.
        setOrderStatus(eventBean.getStatus());
        setPayChannel(eventBean.getPayChannel());
        setGoodsId(eventBean.getGoodsId());
        setTransactionId(eventBean.getTransactionId());
    }


    public void setCurrencyAmount(String currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
