/*
 * Describes an error event: the shared fields plus device brand, device OS, an error message and
 * an account id. initBean copies all of them from a GATAEventBean, and getjson serializes them
 * with nulls kept.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.google.gson.GsonBuilder;

/**
 * The Class ErrBean.
 */
public class ErrBean extends BaseBean {

    /** Account Id. */
    private String accountId;
    /** Device brand. */
    private String deviceBrand;
    /** OS platform. */
    private String deviceOs;
    /** Error message. */
    private String error;

    /**
     * This accountId is the class's own field, not BaseUserBean's, because ErrBean extends
     * BaseBean.
     */
    public String getAccountId() {
        return accountId;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    /**
     * The message is stored in a field named error while the accessors are getErr and setErr, and
     * Gson names the JSON key after the field.
     */
    public String getErr() {
        return error;
    }

    @Override
    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    @Override
    public void initBean(GATAEventBean event) {
        super.init(event);
        setDeviceBrand(event.getDeviceBrand());
        setDeviceOs(event.getDeviceOs());
        setErr(event.getError());
        setAccountId(event.getAccountId());
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setErr(String err) {
        error = err;
    }
}
