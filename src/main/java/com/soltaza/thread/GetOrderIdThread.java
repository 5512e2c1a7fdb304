/*
 * Requests an order id for a payment and replies with a single message whose Bundle carries the
 * outcome. On success it holds orderId, orderTime and orderSign. It holds payClosedMsg when the
 * reply has no order id. It is empty when the request returned null or threw.
 */
package com.soltaza.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.soltaza.wrapper.bean.HJInitInfo;
import com.soltaza.wrapper.bean.HJPayInfo;
import com.soltaza.wrapper.util.HJGameUtil;

/**
 * 获取订单号线程
 */
public class GetOrderIdThread implements Runnable {

    private static String TAG = GetOrderIdThread.class.getName();

    // 支付信息
    private HJPayInfo pay = null;
    // 初始化信息
    private HJInitInfo initInfo;
    // 渠道
    private String channel;
    // 消息处理器
    private Handler handler;

    public GetOrderIdThread(HJPayInfo pay, HJInitInfo initInfo, String channel, Handler handler) {
        this.pay = pay;
        this.initInfo = initInfo;
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void run() {
        // what is left at its default 0, so the receiver can only tell outcomes apart by which
        // Bundle keys are present.
        Message msg = new Message();
        Bundle data = new Bundle();

        try {
            // 请求订单号
            String response = HJGameUtil.httpPost("http://api.sdk.example/orderid.php", HJGameUtil.getPayOrderPara(pay, initInfo.getAppId(), channel, initInfo.getHjPublicKey()), "utf-8");
            if (response != null) {
                String orderId = HJGameUtil.parseOrderIdFromPayResult(response);
                String orderTime = HJGameUtil.parseOrderTimeFromPayResult(response);
                String orderSign = HJGameUtil.parseOrderSignFromPayResult(response);

                if (orderId != null) {
                    data.putString("orderId", orderId);
                    // orderTime and orderSign are stored as parsed even if either is null; only
                    // orderId decides success.
                    data.putString("orderTime", orderTime);
                    data.putString("orderSign", orderSign);
                } else {
                    String msgs = HJGameUtil.parseChannelClosedFromPayResult(response);
                    data.putString("payClosedMsg", msgs);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }

        msg.setData(data);

        handler.sendMessage(msg);
    }
}
