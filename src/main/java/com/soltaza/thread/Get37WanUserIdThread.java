/*
 * Replaces the current user id with one the server maps it to. run posts the login parameters.
 * When the reply holds retUid, it caches that id in the "uid_37wan" preferences under a key built
 * from the old id, replaces the id in HJUserInfo and sends 1010; otherwise it sends 1011. 101 and
 * 102 bracket the request.
 */
package com.soltaza.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.soltaza.wrapper.bean.HJInitInfo;
import com.soltaza.wrapper.bean.HJUserInfo;
import com.soltaza.wrapper.util.HJGameUtil;

import org.json.JSONObject;

/**
 * 获取37玩uid线程
 */
public class Get37WanUserIdThread implements Runnable {

    private static String TAG = Get37WanUserIdThread.class.getName();

    // 上下文
    private Context context;
    // 初始化信息
    private HJInitInfo initInfo;
    // 渠道
    private String channel;
    // 消息处理器
    private Handler handler;

    /**
     * 构造函数
     */
    public Get37WanUserIdThread(Context context, HJInitInfo initInfo, String channel, Handler handler) {
        this.context = context;
        this.initInfo = initInfo;
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            handler.sendEmptyMessage(101);

            // 请求获取37玩uid的地址
            String response = HJGameUtil.httpPost("http://api.sdk.example/sbk.php", HJGameUtil.get37WanLoginPara(HJUserInfo.getInstance(), initInfo.getAppId(),
                    channel, initInfo.getHjPublicKey()), "utf-8");

            handler.sendEmptyMessage(102);

            Log.d(TAG, "获取37玩uid返回值：" + response);

            JSONObject json = HJGameUtil.parseResult2Json(response);
            if (json != null && json.has("retUid")) {
                String uid = json.optString("retUid");
                // 更新uid_37wan.xml文件内容
                SharedPreferences spf = context.getSharedPreferences("uid_37wan", 0);
                if (spf != null) {
                    SharedPreferences.Editor editor = spf.edit();
                    if (editor != null) {
                        // The key uses the id being replaced, so this write must come before
                        // setUserId below. commit writes synchronously, which is acceptable on
                        // this background thread.
                        editor.putString("37uid_" + HJUserInfo.getInstance().getUserId(), uid).commit();
                    }
                }
                HJUserInfo.getInstance().setUserId(uid);

                // 获取成功
                handler.sendEmptyMessage(1010);
            } else {
                handler.sendEmptyMessage(1011);
            }
        } catch (Exception e) {
            // On an exception, 102 is still sent first and then 1011, matching the failure path.
            handler.sendEmptyMessage(102);

            Log.e(TAG, e.toString(), e);
            handler.sendEmptyMessage(1011);
        }
    }

}
