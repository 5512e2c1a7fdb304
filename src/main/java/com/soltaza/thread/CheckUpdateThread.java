/*
 * Checks for an app update or notice. run signs the app id, version code and channel, posts them,
 * and turns the reply into one outcome message: NEED_NOTICE with a Bundle when the reply flags an
 * update or a notice, otherwise CHECK_UPDATE_DONE. SHOW_LOADING and HIDE_LOADING bracket the
 * request.
 */
package com.soltaza.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.soltaza.HJApi;
import com.soltaza.wrapper.bean.HJInitInfo;
import com.soltaza.wrapper.util.HJGameUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检查更新线程
 */
public class CheckUpdateThread implements Runnable {

    private static String TAG = CheckUpdateThread.class.getName();

    // 初始化信息
    private HJInitInfo initInfo;
    // 渠道
    private String channel;
    // 消息处理器
    private Handler handler;

    /**
     * 构造函数
     */
    public CheckUpdateThread(HJInitInfo initInfo, String channel, Handler handler) {
        this.initInfo = initInfo;
        this.channel = channel;
        this.handler = handler;
    }

    /**
     * 检查更新的参数，签名失败时返回null
     */
    private Map<String, String> checkUpdatePara(String appId, String versionCode, String channel, String publicKey) {

        Map<String, String> para = new HashMap<String, String>();
        para.put("HJAppId", appId);
        para.put("HJVersionCode", versionCode);
        para.put("HJChannel", channel);
        // The sign is computed over the three fields before HJSign is put into the same map.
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
            // 检查更新的参数
            Map<String, String> para = checkUpdatePara(initInfo.getAppId(), initInfo.getVersionCode(), channel, initInfo.getHjPublicKey());

            handler.sendEmptyMessage(HJApi.SHOW_LOADING);

            // 请求检查更新的地址
            String response = HJGameUtil.httpPost("https://api.sdk.example/check_update.php", para, "utf-8");

            Log.i(TAG, "检查更新返回值：" + response);

            handler.sendEmptyMessage(HJApi.HIDE_LOADING);

            // A missing or unparsable reply is treated as "no update", so only CHECK_UPDATE_DONE
            // is sent.
            if (response == null) {
                handler.sendEmptyMessage(HJApi.CHECK_UPDATE_DONE);
                return;
            }

            // 获取更新消息
            JSONObject json = HJGameUtil.parseResult2Json(response);
            if (json == null) {
                handler.sendEmptyMessage(HJApi.CHECK_UPDATE_DONE);
                return;
            }

            // Each flag is true only for "Y" in any case. A missing key gives an empty string from
            // optString and so reads as false.
            boolean needUpdate = "Y".equalsIgnoreCase(json.optString("needUpdate"));
            boolean hasNotice = "Y".equalsIgnoreCase(json.optString("hasNotice"));

            if (needUpdate || hasNotice) {
                // Every field goes into the bundle whatever its flag says. For example, a
                // notice-only reply still sends needUpdate false and an empty url when updateURL
                // is absent; notice also falls back to an empty string.
                Bundle bundle = new Bundle();
                bundle.putBoolean("hasNotice", hasNotice);
                bundle.putString("notice", json.optString("notice", ""));
                bundle.putBoolean("closable", "Y".equalsIgnoreCase(json.optString("closable")));
                bundle.putBoolean("needUpdate", needUpdate);
                bundle.putString("url", json.optString("updateURL"));
                bundle.putBoolean("isForceUpdate", "Y".equalsIgnoreCase(json.optString("isForceUpdate")));

                Message msg = new Message();
                msg.what = HJApi.NEED_NOTICE;
                msg.setData(bundle);

                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(HJApi.CHECK_UPDATE_DONE);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
            // HIDE_LOADING is sent here too so the indicator is cleared whichever step threw, then
            // CHECK_UPDATE_DONE follows as for a failed reply.
            handler.sendEmptyMessage(HJApi.HIDE_LOADING);
            handler.sendEmptyMessage(HJApi.CHECK_UPDATE_DONE);
        }
    }

}
