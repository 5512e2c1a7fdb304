/*
 * Holds the fields shared by every outgoing record and fills them from a GATAEventBean. Subclasses
 * add their own fields. Their initBean calls init before copying those fields, and their getjson
 * turns the filled object into a string. The SDK version comes from GATAAgent rather than from the
 * event. The ad id can fall back to the value held statically in GATADeviceUtil.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.quadatix.android.gatasdkbase.GATAAgent;
import com.quadatix.android.gatasdkbase.util.GATADeviceUtil;
import com.quadatix.android.gatasdkbase.util.GATAStrUtil;
import com.google.gson.annotations.Expose;

/**
 * The Class BaseBean.
 */
public abstract class BaseBean {

    /** app channel. */
    @Expose private String channel;
    /** app id. */
    @Expose private String appId;
    /** app version. */
    @Expose private String appVersion;
    /** SDK version. */
    @Expose private String sdkVersion;
    /** OS platform. */
    @Expose private String platform;
    /** ID of device. */
    @Expose private String deviceId;
    /** Device MAC address. */
    @Expose private String mac;
    /** app tag. */
    @Expose private String tag1;
    /** ad id. */
    @Expose private String adId;
    /** time point. */
    @Expose private long beginTime;

    public String getAdId() {
        return adId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * CoinBean, CycleBean, DeviceTokenBean and ErrBean build this string with a Gson that
     * serializes nulls, so unset fields appear as JSON null instead of being dropped.
     */
    public abstract String getjson();

    public String getMac() {
        return mac;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getTag1() {
        return tag1;
    }

    /**
     * Overwrites each shared field with the event's value, including with null when the event
     * holds null, so a reused bean keeps nothing from an earlier event.
     */
    protected void init(GATAEventBean bean) {
        setChannel(bean.getChannel());
        setAppId(bean.getAppId());
        setTag1(bean.getTag1());
        setAppVersion(bean.getAppVersion());
        // sdkVersion ignores whatever the event carries and always takes the agent's version code.
        setSdkVersion(GATAAgent.getVersionCode());
        setPlatform(bean.getPlatform());
        setDeviceId(bean.getDeviceId());
        setMac(bean.getMac());
        setAdId(bean.getAdId());
        // Must run after setAdId above, because it tests the value just copied. An event ad id of
        // "a" stays "a". An ad id that GATAStrUtil.isEmpty rejects is replaced by
        // GATADeviceUtil.adId, but only when that static value is not itself empty.
        if (!GATAStrUtil.isEmpty(GATADeviceUtil.adId) && GATAStrUtil.isEmpty(getAdId())) {
            setAdId(GATADeviceUtil.adId);
        }
        setBeginTime(bean.getBeginTime());
    }

    public abstract void initBean(GATAEventBean event);

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceid) {
        this.deviceId = deviceid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }
}
