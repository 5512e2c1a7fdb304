/*
 * Runnable that sends a user's login token, with the app id, channel and public key, as a UTF-8
 * POST to a fixed verification endpoint, so the request can run off the calling thread.
 */
package com.soltaza.thread;

import android.util.Log;

import com.soltaza.wrapper.bean.HJUserInfo;
import com.soltaza.wrapper.util.HJGameUtil;

public class VerifyLoginTokenThread implements Runnable {

    private static String TAG = VerifyLoginTokenThread.class.getName();

    private HJUserInfo user = null;

    private String appId;
    private String channel;
    private String hjPublicKey;

    public VerifyLoginTokenThread(HJUserInfo user, String appId, String channel, String hjPublicKey) {
        this.user = user;
        this.appId = appId;
        this.channel = channel;
        this.hjPublicKey = hjPublicKey;
    }

    @Override
    public void run() {
        // Any failure is only logged, and the reply from httpPost is never read, so the caller
        // gets no result either way.
        try {
            HJGameUtil.httpPost("https://hj0.sdkhost.example/verify.php",
                    HJGameUtil.verifyLoginTokenPara(user, appId, channel, hjPublicKey), "utf-8");
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

}
