package com.quadatix.android.gatasdkbase.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class ConfigBean.
 */
public class ConfigBean {

    /**
     * The single instance.
     */
    private static ConfigBean configBean;

    /**
     * Lazily creates the shared instance that initData writes into.
     */
    public static ConfigBean getInstance() {
        if (configBean == null) {
            synchronized (ConfigBean.class) {
                if (configBean == null) {
                    configBean = new ConfigBean();
                }
            }
        }
        return configBean;
    }

    /** A array of blocked datatype. */
    private ArrayList<Integer> blockDataType;
    /** Time period of sending stacked data. */
    private int uploadAllInterval = 60;
    /** Time period of sending real-time data. */
    private int uploadInterval = 1;
    /** Time period of network test. */
    private int netPingInterval = 3;
    /** Time period of timeout. */
    private int netPingTimeout = 2;
    /** Time period of expiration. */
    private int msgExpire = 720;
    /** Count threshold of data to be sent. */
    private int postLimit = 20;
    /** Allow auto update. */
    private boolean autoUpdate = false;

    public ArrayList<Integer> getBlockDataType() {
        return blockDataType;
    }

    /**
     * @return Time period of expiration.
     */
    public long getMsgExpire() {
        // msgExpire is in hours. The 60L forces long arithmetic: the default 720 h gives
        // 2,592,000,000 ms, which is above Integer.MAX_VALUE and would overflow as an int.
        return msgExpire * 60L * 60 * 1000;
    }

    /**
     * @return Time period of network test.
     */
    public int getNetPingInterval() {
        // -1 is passed through unscaled as a sentinel, so callers must check for it before
        // treating the result as milliseconds.
        if (netPingInterval == -1) return -1;
        // 0 is replaced by the default 3 and stored, so every later call also sees 3.
        if (netPingInterval == 0) {
            netPingInterval = 3;
        }

        // Minutes to ms: 3 gives 180,000.
        return netPingInterval * 60 * 1000;
    }

    /**
     * @return Time period of timeout.
     */
    public int getNetPingTimeout() {
        // Seconds to ms: 2 gives 2,000.
        return netPingTimeout * 1000;
    }

    /**
     * @return Count threshold of data to be sent.
     */
    public int getPostLimit() {
        return postLimit;
    }

    /**
     * @return Time period of sending stacked data.
     */
    public int getUploadAllInterval() {
        // Seconds to ms: 60 gives 60,000.
        return uploadAllInterval * 1000;
    }

    /**
     * @return Time period of sending real-time data.
     */
    public int getUploadInterval() {
        // Minutes to ms, unlike uploadAllInterval: 1 gives 60,000.
        return uploadInterval * 60 * 1000;
    }

    /**
     * Initialize the config data.
     * 
     * @param jsonStr the config data in json format
     */
    public void initData(String jsonStr) {
        try {
            // Invalid JSON is logged and leaves every setting unchanged.
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Values are written to the shared instance, not to this one. Nothing is applied until
            // getInstance has created it.
            if (configBean != null) {
                try {
                    // Each key is parsed in its own try. A missing or mistyped key keeps its
                    // previous value and does not stop the others. blockDataType stays null until
                    // a config supplies this array.
                    JSONArray array = jsonObject.getJSONArray("block_data_type");
                    ArrayList<Integer> arraylist = new ArrayList<Integer>();
                    for (int i = 0; i < array.length(); i++) {
                        arraylist.add(array.getInt(i));
                    }
                    configBean.setBlockDataType(arraylist);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {
                    configBean.setAutoUpdate(jsonObject.getBoolean("auto_update"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {
                    configBean.setMsgExpire(jsonObject.getInt("msg_expire"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {
                    configBean.setNetPingInterval(jsonObject.getInt("net_ping_interval"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {
                    configBean.setNetPingTimeout(jsonObject.getInt("net_ping_timeout"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {
                    configBean.setPostLimit(jsonObject.getInt("post_limit"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    configBean.setUploadInterval(jsonObject.getInt("upload_interval"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {
                    configBean.setUploadAllInterval(jsonObject.getInt("upload_all_interval"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return true, if is allow auto update
     */
    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public void setBlockDataType(ArrayList<Integer> blockDataType) {
        this.blockDataType = blockDataType;
    }

    /**
     * @param msgExpire the msg_expire to set
     */
    public void setMsgExpire(int msgExpire) {
        // Raw hours; the getter does the scaling.
        this.msgExpire = msgExpire;
    }

    /**
     * @param netPingInterval the netPingInterval to set
     */
    public void setNetPingInterval(int netPingInterval) {
        // Raw minutes; the getter special-cases -1 and 0.
        this.netPingInterval = netPingInterval;
    }

    /**
     * @param netPingTimeout the netPingTimeout to set
     */
    public void setNetPingTimeout(int netPingTimeout) {
        // Raw seconds; the getter scales to ms.
        this.netPingTimeout = netPingTimeout;
    }

    /**
     * @param postLimit the post_limit to set
     */
    public void setPostLimit(int postLimit) {
        this.postLimit = postLimit;
    }

    /**
     * @param uploadAllInterval the uploadAllInterval to set
     */
    public void setUploadAllInterval(int uploadAllInterval) {
        // Raw seconds, while uploadInterval is raw minutes.
        this.uploadAllInterval = uploadAllInterval;
    }

    /**
     * @param uploadInterval the uploadInterval to set
     */
    public void setUploadInterval(int uploadInterval) {
        this.uploadInterval = uploadInterval;
    }
}
