/*
 * Describes the current device and maps it to the device_tab table through ORMLite, with one row
 * per device_id because that column is the table's id. initDevice fills most fields from
 * GATADeviceUtil using an Android Context. The object can then be stored through ORMLite or
 * flattened by toString into a comma-separated line. The three prepare columns are set only
 * through their setters.
 */
package com.quadatix.android.gatasdkbase.bean;

import android.content.Context;

import com.quadatix.android.gatasdkbase.util.GATADeviceUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The Class GATADeviceBean.
 */
@DatabaseTable(tableName = "device_tab")
public class GATADeviceBean {

    /** ID for specific device. */
    @DatabaseField(id = true, columnName = "device_id")
    private String deviceId;
    /** Device brand name. */
    @DatabaseField(columnName = "device_brand")
    private String deviceBrand;
    /** OS version. */
    @DatabaseField(columnName = "device_os")
    private String deviceOs;
    /** Resolution of device. */
    @DatabaseField(columnName = "device_resolution")
    private String deviceResolution;
    /** Model of device. */
    @DatabaseField(columnName = "device_type")
    private String deviceType;
    /** Network type. */
    @DatabaseField(columnName = "network_type")
    private String networkType;
    /**
     * Operator name as returned by GATADeviceUtil.getOperator; it is stored in the table but left
     * out of toString.
     */
    @DatabaseField(columnName = "operator")
    private String operator;
    /** platform name. */
    @DatabaseField(columnName = "platform")
    private String platform;
    /** Device MAC address. */
    @DatabaseField(columnName = "mac")
    private String mac;
    /**
     * prepare1 to prepare3 are plain columns that initDevice never writes, so they stay null
     * unless set through their setters before saving.
     */
    @DatabaseField(columnName = "prepare1")
    private String prepare1;
    @DatabaseField(columnName = "prepare2")
    private String prepare2;
    @DatabaseField(columnName = "prepare3")
    private String prepare3;

    public String getDeviceBrand() {
        return deviceBrand;
    }

    /**
     * Getter and setter names with underscores differ from the field names. ORMLite by default
     * reads the annotated fields directly, so each column name comes from columnName, not from
     * these accessors.
     */
    public String getDevice_id() {
        return deviceId;
    }

    public String getDevice_os() {
        return deviceOs;
    }

    public String getDevice_resolution() {
        return deviceResolution;
    }

    public String getDevice_type() {
        return deviceType;
    }

    public String getMac() {
        return mac;
    }

    public String getNetwork_type() {
        return networkType;
    }

    public String getOperator() {
        return operator;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPrepare1() {
        return prepare1;
    }

    public String getPrepare2() {
        return prepare2;
    }

    public String getPrepare3() {
        return prepare3;
    }

    /**
     * Initializes the device data.
     * 
     * @param context the Context
     */
    public void initDevice(Context context) {
        // Reads every value afresh and overwrites all nine fields it sets, so calling it again
        // replaces the earlier device data.
        setDeviceBrand(GATADeviceUtil.getDeviceBrand(context));
        setDevice_id(GATADeviceUtil.getDeviceId(context));
        setDevice_os(GATADeviceUtil.getOs());
        setDevice_resolution(GATADeviceUtil.getResolution(context));
        setDevice_type(GATADeviceUtil.getDeviceType(context));
        // Platform is the fixed literal "android", not a value read from the device.
        setPlatform("android");
        setMac(GATADeviceUtil.getMac(context));
        setNetwork_type(GATADeviceUtil.getNetworkType(context));
        setOperator(GATADeviceUtil.getOperator(context));
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDevice_id(String deviceid) {
        this.deviceId = deviceid;
    }

    public void setDevice_os(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setDevice_resolution(String deviceResolution) {
        this.deviceResolution = deviceResolution;
    }

    public void setDevice_type(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNetwork_type(String networkType) {
        this.networkType = networkType;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPrepare1(String prepare1) {
        this.prepare1 = prepare1;
    }

    public void setPrepare2(String prepare2) {
        this.prepare2 = prepare2;
    }

    public void setPrepare3(String prepare3) {
        this.prepare3 = prepare3;
    }

    @Override
    public String toString() {
        // Joins brand, id, os, resolution, type, mac and network type in that order with commas,
        // leaving out operator, platform and the prepare fields. A null field is appended as the
        // text null, so a device with only brand "B" set gives "B,null,null,null,null,null,null".
        return new StringBuilder().append(deviceBrand).append(",").append(deviceId).append(",")
                .append(deviceOs).append(",").append(deviceResolution).append(",")
                .append(deviceType).append(",").append(mac).append(",").append(networkType)
                .toString();
    }
}
