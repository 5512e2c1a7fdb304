/*
 * Holds the shared codes of the SDK. Integer data types tag stored events and upload requests, and
 * the small enums supply result and action values. GATACountry maps regions to server base URLs.
 * The three endpoint fields are mutable and derived from the base path by setHOST_PATH.
 */
package com.quadatix.android.gatasdkbase;

/**
 * 数据类型
 *
 */
public class GATAConstant {
    public final static int GAME_START = 0;
    /**
     * Sent as the upload type for both registration and login; the GATAAction ordinal tells them
     * apart.
     */
    public final static int LOGIN_TYPE = 1;
    public final static int GAEA_LOGIN = 21;

    public final static int VIRTUALCURRENCY = 3;
    public final static int TASK_START = 4;//任务开始
    public final static int TASK_COMPLETE = 5;//任务完成
    public final static int USER_LEVEL = 6;//分配级别
    public final static int USER_GENDER = 7;//设置用户性别
    public final static int USER_AGE = 8;//设置用户年龄
    public final static int USER_SERVER = 9;//设置用户服务器
    public final static int MY_EVENT = 10;//用户自定义事件
    public final static int MOBA_START = 11;//竞技场开始
    public final static int MOBA_COMPLETE = 12;
    public final static int COIN_NUM = 13;//虚拟货币数量
    public final static int COIN_LOST = 14;
    public final static int COIN_GAIN = 15;
    public final static int ITEM_PURCHASE = 16;
    public final static int ITEM_CONSUME = 17;
    public final static int ITEM_GET = 18;

    public final static int CYCLE_TYPE = 19;
    public final static int PING_TYPE = 20;
    /**
     * Data type used by GATACrashHandler for error events.
     */
    public final static int ERR_TYPE = 400;

    public final static String TAG = "GAEASDK";
    public enum GATAOrderResult{GATA_Succ, GATA_Fail};
    public enum GATATaskResult{GATA_Succ, GATA_Fail};
    public enum GATAMobaResult{GATA_Succ, GATA_Fail};
    public enum GATAGender{GATA_Male, GATA_Female};
    /**
     * Its ordinals are sent as action codes, so the order of these constants is part of the data
     * format.
     */
    public enum GATAAction{GATA_REGIST, GATA_LOGIN, GATA_LOGOUT, GATA_TIME};
    /**
     * Each base URL ends with a slash, so setHOST_PATH can append paths directly; toString returns
     * the URL rather than the constant name.
     */
    public enum GATACountry{
        GATA_CS("https://203.0.113.10/"),
        GATA_CHINA("https://cnmdc.statsvc.example/"),
        GATA_JAPAN("https://jpmdc.statsvc.example/"),
        GATA_KOREA("https://krmdc.statsvc.example/"),
        GATA_EUROPE("https://globalmdc.statsvc.example/");

        private String text;

        GATACountry(String t) {
            this.text = t;
         }

        @Override
        public String toString() {
            return text;
        }
        public String getText(){
            return text;
        }
    };

    public static final int DEVICE_TOKEN = 100;
    /**
     * Default base path; HOST, GETIPLIST and GETCONFIG stay null until setHOST_PATH is first
     * called, even though this default is set.
     */
    private static String HOST_PATH = "https://cnmdc.statsvc.example/";


    public static String HOST; //服务器上传地址
    public static String GETIPLIST; //从它得到ip列表
    public static String GETCONFIG; //从它得到配置

    public static String getHOST_PATH() {
        return HOST_PATH;
    }

    /**
     * Nothing checks the argument; a path without a trailing slash would join straight onto
     * "apimob/...", and a null one yields strings beginning with "null".
     */
    public static void setHOST_PATH(String mPath) {
        HOST_PATH = mPath;
        HOST = HOST_PATH+"apimob/upload";
        GETIPLIST = HOST_PATH+"apimob/detectIpList";
        GETCONFIG = HOST_PATH+"apimob/config";
    }



}
