/*
 * Pairs the shared record fields with a device token taken from the event. It extends BaseBean
 * directly, so it has no account, level, server or session fields, and init here is BaseBean.init.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.google.gson.GsonBuilder;

/**
 * The Class DeviceTokenBean.
 */
public class DeviceTokenBean extends BaseBean {

    /** ID for specific device. */
    private String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }

    @Override
    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    @Override
    public void initBean(GATAEventBean event) {
        super.init(event);
        setDeviceToken(event.getDeviceToken());
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
