/*
 * Mutable payment result, the type the pay callback in WrapperBaseInterface carries: order id,
 * payment way and its display name, amount and a token.
 */
package com.soltaza.wrapper.bean;

public class HJOrderInfo {

	private String orderId;// 订单号（游戏订单号）
	private String payWay;
	private String payWayName;
	/**
	 * The amount is a float, unlike the BigDecimal price in HJPayInfo, so converting between the
	 * two can lose decimal precision.
	 */
	private float orderAmount;
	private String token;
	public float getOrderAmount() {
		return orderAmount;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPayWay() {
		return payWay;
	}
	public String getPayWayName() {
		return payWayName;
	}
	public String getToken() {
		return token;
	}
	public void setOrderAmount(float orderAmount) {
		this.orderAmount = orderAmount;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}
	public void setPayWayName(String payWayName) {
		this.payWayName = payWayName;
	}
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Prints only the order id, so logging this object leaves out the token and the amount.
	 */
	@Override
	public String toString() {
		return "orderId:" + this.orderId;
	}
}
