/*
 * Submits an activation code for the current user. run builds a signed map from the code, user id,
 * app id and channel, then posts it. It reports through the handler: 101 before the request and
 * 102 after it, then 1003 when the reply parses to JSON and 1007 otherwise.
 */
package com.soltaza.thread;

import android.os.Handler;
import android.util.Log;

import com.soltaza.wrapper.bean.HJInitInfo;
import com.soltaza.wrapper.bean.HJUserInfo;
import com.soltaza.wrapper.util.HJGameUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 激活验证码线程
 */
public class ActiveThread implements Runnable {

    private static String TAG = ActiveThread.class.getName();

    // 激活验证码
    private String activeCode;
    // 初始化信息
    private HJInitInfo initInfo;
    // 渠道
    private String channel;
    // 消息处理器
    private Handler handler;

    public ActiveThread(String activeCode, HJInitInfo initInfo, String channel, Handler handler) {
        this.activeCode = activeCode;
        this.initInfo = initInfo;
        this.channel = channel;
        this.handler = handler;
    }

    /*
     * 激活验证码的参数，签名失败时返回null
     */
    private Map<String, String> activeCodePara(String activeCode, String uid, String appId, String channel, String publicKey) {

        Map<String, String> para = new HashMap<String, String>();
        para.put("HJAppId", appId);
        para.put("HJChannel", channel);
        para.put("HJUid", uid);
        para.put("HJCode", activeCode);

        // The signature covers only the four fields already in the map, because HJSign is added
        // after it is computed.
        String sign = HJGameUtil.getHJSign(para, publicKey);
        if (sign == null) {
            return null;
        }
        para.put("HJSign", sign);

        return para;
    }

    @Override
    public void run() {
        try {
            // 获得激活验证码的参数
            Map<String, String> para = activeCodePara(activeCode, HJUserInfo.getInstance().getUserId(), initInfo.getAppId(),
                    channel, initInfo.getHjPublicKey());

            handler.sendEmptyMessage(101);

            // 请求激活验证码的地址
            String response = HJGameUtil.httpPost("http://api.sdk.example/active.php", para, "utf-8");

            Log.i(TAG, "激活验证码返回值：" + response);

            handler.sendEmptyMessage(102);

            if (response != null && HJGameUtil.parseResult2Json(response) != null) {
                // 激活验证码成功
                handler.sendEmptyMessage(1003);
            } else {
                // 激活验证码失败
                handler.sendEmptyMessage(1007);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
            // Any exception still ends with 102 followed by 1007, the same closing pair as a
            // failed reply.
            handler.sendEmptyMessage(102);
            handler.sendEmptyMessage(1007);
        }
    }

}
