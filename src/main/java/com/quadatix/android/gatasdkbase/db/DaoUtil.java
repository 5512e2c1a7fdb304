/*
 * Fills a GATAEventBean with device, app and user fields. Each method sets fields on the event it
 * is given and returns that same object, so the calls can be chained. The device and app methods
 * do nothing when context is null, and the user method does nothing when there is no current user
 * bean.
 */
package com.quadatix.android.gatasdkbase.db;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.quadatix.android.gatasdkbase.util.GATADeviceUtil;
import com.quadatix.android.gatasdkbase.util.GATAGameUtil;
import com.quadatix.android.gatasdkbase.util.GATAUserUtil;

public class DaoUtil {
    /**
     * Copies hardware, OS, screen, network and carrier details; the platform is fixed to "android"
     * and the ad id is read from a static field of GATADeviceUtil.
     */
    public static GATAEventBean initDeviceBean(Context context, GATAEventBean event){
        if(null != context){
            event.setDeviceId(GATADeviceUtil.getDeviceId(context));
            event.setDeviceBrand(GATADeviceUtil.getDeviceBrand(context));
            event.setMac(GATADeviceUtil.getMac(context));
            event.setDeviceOs(GATADeviceUtil.getOs());
            event.setDeviceResolution(GATADeviceUtil.getResolution(context));
            event.setDeviceType(GATADeviceUtil.getDeviceType(context));
            event.setNetworkType(GATADeviceUtil.getNetworkType(context));
            event.setOperator(GATADeviceUtil.getOperator(context));
            event.setPlatform("android");
            event.setAdId(GATADeviceUtil.adId);
        }
        return event;
    }
    /**
     * The app id, channel, version name and tag go into appId, channel, appVersion and tag1.
     */
    public static GATAEventBean initOpenId(Context context, GATAEventBean event){
        if(null != context){
            event.setAppId(GATAGameUtil.getAppId(context));
            event.setChannel(GATAGameUtil.getChannel(context));
            event.setAppVersion(GATAGameUtil.getVersionName(context));
            event.setTag1(GATAGameUtil.getTag(context));
        }
        return event;
    }
    /**
     * The context argument is unused; the user comes from the GATAUserUtil singleton, so the
     * result depends on whoever is currently stored there.
     */
    public static GATAEventBean initUserBean(Context context, GATAEventBean event){
        GATAUserBean user = GATAUserUtil.getUserInstall().getUserBean();
        if(null != user){
            event.setAccountId(user.getAccountId());
            event.setGender(user.getGender());
            event.setAge(user.getAge());
            event.setLevelId(user.getLevelId());
            event.setServerId(user.getServerId());
            event.setLoginType(user.getLoginType());
            event.setGaeaId(user.getGaeaId());
        }
        return event;
    }
}
