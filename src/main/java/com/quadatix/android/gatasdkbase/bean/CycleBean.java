/*
 * A user record that also carries an IP address: initBean fills the user fields through
 * BaseUserBean.init and then the IP, and getjson writes all fields, nulls included.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.google.gson.GsonBuilder;

/**
 * The Class CycleBean.
 */
public class CycleBean extends BaseUserBean {

    /** ip address. */
    private String ip;

    public String getIp() {
        return ip;
    }

    @Override
    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    @Override
    public void initBean(GATAEventBean event) {
        super.init(event);
        setIp(event.getIp());
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
