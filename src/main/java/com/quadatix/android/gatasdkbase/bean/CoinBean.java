/*
 * Carries a coin change (count, type, gain, loss and reason) plus session duration and end time,
 * on top of the user and shared fields. initBean fills it from a GATAEventBean, and getjson then
 * writes the whole object as JSON.
 */
package com.quadatix.android.gatasdkbase.bean;

import com.google.gson.GsonBuilder;

/**
 * The Class CoinBean.
 */
public class CoinBean extends BaseUserBean {

    /** Amount of coins. */
    private String coinNum;
    /** Type of coins. */
    private String coinType;
    /** Time period of session. */
    private long duration;
    /** Time point when session ends. */
    private long endTime;
    /** Amount of income coins. */
    private String gain;
    /** Amount of lost coins. */
    private String lost;
    /** Reason for coin create. */
    private String reason;

    public String getCoinNum() {
        return coinNum;
    }

    public String getCoinType() {
        return coinType;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getGain() {
        return gain;
    }

    public String getLost() {
        return lost;
    }

    public String getReason() {
        return reason;
    }

    /**
     * The builder does not turn on Expose filtering, so Gson writes every non-transient field,
     * including these un-annotated ones and the inherited fields, with nulls kept. A new Gson is
     * built on every call.
     */
    @Override
    public String getjson() {
        return new GsonBuilder().serializeNulls().create().toJson(this);
    }

    @Override
    public void initBean(GATAEventBean event) {
        // Resolves to BaseUserBean.init, which runs BaseBean.init first, so the shared and user
        // fields are set before the coin fields.
        super.init(event);
        setDuration(event.getDuration());
        setEndTime(event.getEndTime());
        setCoinNum(event.getCoinNum());
        setCoinType(event.getCoinType());
        setReason(event.getReason());
        setGain(event.getGain());
        setLost(event.getLost());
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
