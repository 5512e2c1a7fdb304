/*
 * Asks the server whether the current user is activated. run signs the app id, channel and user
 * id, posts them, and maps the reply's isActived field to a handler message: 1003 for "Y", 1006
 * for "N" and 1004 for anything else. 101 is sent before the request and 102 after it.
 */
package com.soltaza.thread;

import android.os.Handler;
import android.util.Log;

import com.soltaza.wrapper.bean.HJInitInfo;
import com.soltaza.wrapper.bean.HJUserInfo;
import com.soltaza.wrapper.util.HJGameUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检查验证码线程
 */
public class CheckActiveThread implements Runnable {

    private static String TAG = CheckActiveThread.class.getName();

    // 初始化信息
    private HJInitInfo initInfo;
    // 渠道
    private String channel;
    // 消息处理器
    private Handler handler;

    public CheckActiveThread(HJInitInfo initInfo, String channel, Handler handler) {
        this.initInfo = initInfo;
        this.channel = channel;
        this.handler = handler;
    }

    /*
     * 检查激活验证码的参数，签名失败时返回null
     */
    private Map<String, String> checkActivePara(String uid, String appId, String channel, String publicKey) {

        Map<String, String> para = new HashMap<String, String>();
        para.put("HJAppId", appId);
        para.put("HJChannel", channel);
        para.put("HJUid", uid);

        // The three fields are signed first and HJSign is added afterwards, so the signature never
        // covers itself.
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
            // 检查激活码的参数
            Map<String, String> para = checkActivePara(HJUserInfo.getInstance().getUserId(), initInfo.getAppId(), channel, initInfo.getHjPublicKey());

            handler.sendEmptyMessage(101);

            // 请求检查激活码的地址
            String response = HJGameUtil.httpPost("http://api.sdk.example/check_active.php", para, "utf-8");

            Log.i(TAG, "检查验证码返回值：" + response);

            handler.sendEmptyMessage(102);

            // The value starts as null, so an unparsable reply falls through both comparisons.
            // optString gives an empty string for a missing key, which also falls through. The
            // match ignores case, so "y" counts as "Y".
            String isActived = null;
            JSONObject json = HJGameUtil.parseResult2Json(response);
            if (json != null) {
                isActived = json.optString("isActived");
            }

            if ("Y".equalsIgnoreCase(isActived)) {
                // 检查验证码成功激活成功
                handler.sendEmptyMessage(1003);
            } else if ("N".equalsIgnoreCase(isActived)) {
                // 检查验证码激活失败
                handler.sendEmptyMessage(1006);
            } else {
                Log.e(TAG, "check active code error!");

                handler.sendEmptyMessage(1004);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
            // An exception at any step still sends 102 and then 1004, the same outcome as an
            // unrecognised reply.
            handler.sendEmptyMessage(102);
            handler.sendEmptyMessage(1004);
        }
    }

}
