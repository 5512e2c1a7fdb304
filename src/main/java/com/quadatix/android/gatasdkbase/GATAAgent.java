/*
 * Static entry point that game code calls to record analytics events, tied to the Activity
 * lifecycle. initApplication and initContext must run first, because every later call passes the
 * stored context to the DAO or util it forwards to. initContext also sets the server base path
 * before anything else runs. The lifecycle methods start and stop the upload, ping and heartbeat
 * utilities. Each event method builds a fresh DAO, and some events also ask GATAUploadUtil to
 * upload at once; every exception is printed and swallowed, so no call throws to the game.
 */
package com.quadatix.android.gatasdkbase;

import android.content.Context;

import com.quadatix.android.gatasdkbase.dao.GATACoinDao;
import com.quadatix.android.gatasdkbase.dao.GATADeviceTokenDao;
import com.quadatix.android.gatasdkbase.dao.GATAItemDao;
import com.quadatix.android.gatasdkbase.dao.GATALifecycleDao;
import com.quadatix.android.gatasdkbase.dao.GATAMyEventDao;
import com.quadatix.android.gatasdkbase.dao.GATATaskDao;
import com.quadatix.android.gatasdkbase.dao.GATAUserDao;
import com.quadatix.android.gatasdkbase.dao.GATAVirtualCurrencyDao;
import com.quadatix.android.gatasdkbase.enums.GATATaskType;
import com.quadatix.android.gatasdkbase.util.GATAConfigUtil;
import com.quadatix.android.gatasdkbase.util.GATAGameTimeUtil;
import com.quadatix.android.gatasdkbase.util.GATAHeartBeatUtil;
import com.quadatix.android.gatasdkbase.util.GATALogUtil;
import com.quadatix.android.gatasdkbase.util.GATANetWorkUtil;
import com.quadatix.android.gatasdkbase.util.GATASessionUtil;
import com.quadatix.android.gatasdkbase.util.GATASharedPreferenceHelper;
import com.quadatix.android.gatasdkbase.util.GATAUploadUtil;
import com.quadatix.android.gatasdkbase.util.GATAUserUtil;

/**
 *  SDK 基础功能
 *
 */
public class GATAAgent {
    /**
     * Set by initApplication and replaced by initContext; any call made before either has run
     * passes null to the DAOs.
     */
    private static Context mContext;
    /**
     * True when the class loads and after every initContext, until the next onResume sets it
     * false; onStart uses it to tell a first start from a return to the foreground.
     */
    private static boolean isStartGame = true;
    private static final String sdkVersion = "2.5.0.24448";

    public static Context getCurrentContext(){
        return mContext;
    }

    /**
     * Returns the fixed sdkVersion string unchanged.
     */
    public static String getVersionCode(){
        return sdkVersion;
    }

    /**
     * 初始化Application
     * @param applicationContext
     */
    public static void initApplication(Context applicationContext){
        // Stored before the crash handler is installed, so getCurrentContext can serve as the
        // handler's fallback context.
        mContext=applicationContext;
        //在调用init初始化崩溃捕获
        GATACrashHandler.getInstance().init(mContext);
    }

    /**
     * 初始化Activity
     * @param context
     */
    public static void initContext(Context context, GATAConstant.GATACountry mCountry) {
        GATALogUtil.d(GATAConstant.TAG, "initContext");
        // Reset so that the onStart right after this init does not record a second login, because
        // this method already writes a lifecycle record.
        isStartGame =true;
        mContext = context;
        // GATACountry.toString returns the constant's base URL, so setHOST_PATH derives the
        // upload, IP list and config endpoints from it; this runs before initConfig so those
        // fields are already set when it runs.
        String mPath =mCountry.toString();
        GATAConstant.setHOST_PATH(mPath);
        GATAConfigUtil.initConfig(mContext);

        // Exceptions here are only printed, so init still completes with the context and host path
        // set.
        try {
            GATAGameTimeUtil.getGameTimeInstall().setBeginTime(System.currentTimeMillis());
            new GATALifecycleDao().onCreate(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStart() {
        GATALogUtil.d(GATAConstant.TAG, "onStart");
        GATASessionUtil.getSessionInstall().onResume();
        new GATAUserDao().userIntoForeground(mContext);

        // Only when the login time reads -1 and onResume has already run once (isStartGame false)
        // is a new login time stamped and another lifecycle record written; on the first start
        // initContext has already done this.
        if(GATAGameTimeUtil.getGameTimeInstall().getLoginTime()==-1 ){
            if(!isStartGame) {
                GATAGameTimeUtil.getGameTimeInstall().setLoginTime(System.currentTimeMillis());
                try {
                    new GATALifecycleDao().onCreate(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void onResume() {
        try {
            GATALogUtil.d(GATAConstant.TAG, "onResume");
            // The upload and ping servers start on every resume and stop in onPause; the heartbeat
            // starts only for a logged-in user.
            GATAUploadUtil.getInstall().resume();
            GATAUploadUtil.getInstall().startUploadServer(mContext);
            GATANetWorkUtil.getInstall().startPingServer(mContext);
            if(GATAUserUtil.getUserInstall().isLogin()){
                GATAHeartBeatUtil.getInstance().startCreateHeartBeat(mContext);
            }
            // Reached only if no earlier step threw; otherwise isStartGame stays true and the next
            // onStart will not re-stamp the login time.
            isStartGame =false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause() {
        try {
            GATALogUtil.d(GATAConstant.TAG, "onPause");
            GATAUploadUtil.getInstall().pause();
            GATANetWorkUtil.getInstall().PausePingServer();
            // Stopped whatever the login state, mirroring onResume.
            GATAHeartBeatUtil.getInstance().stopCreateHeartBeat();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStop() {
        GATALogUtil.d(GATAConstant.TAG, "onStop");
        GATASessionUtil.getSessionInstall().doingback(mContext);
        // Passes the current account id, or null when no user bean is set, for example after
        // roleLogout.
        new GATAUserDao().userIntoBackground(mContext, GATAUserUtil.getUserInstall().getUserBean()!=null?GATAUserUtil.getUserInstall().getUserBean().getAccountId():null);
    }

    public static void onDestroy() {
        GATALogUtil.d(GATAConstant.TAG, "onDestroy");
        // Routes through roleLogout, so the final flush and the clearing of the user bean also
        // happen here.
        roleLogout(GATAUserUtil.getUserInstall().getUserBean()!=null?GATAUserUtil.getUserInstall().getUserBean().getAccountId():null);
    }

    /**
     * 注册
     * @param accountId
     * @param playerId
     */
    public static void roleCreate(String accountId, String playerId) {
        try {
            // The record is written before the immediate upload, which sends LOGIN_TYPE with
            // action code GATA_REGIST.ordinal(), which is 0.
            new GATAUserDao().regist(mContext, accountId, playerId);
            GATAHeartBeatUtil.getInstance().startCreateHeartBeat(mContext);
            GATAUploadUtil.getInstall().uploadImmediately(mContext, GATAConstant.LOGIN_TYPE, GATAConstant.GATAAction.GATA_REGIST.ordinal());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *  登录
     * @param accountId
     * @param playerId
     */
    public static void roleLogin(String accountId, String playerId, int server) {
        try {
            // Same sequence as roleCreate, but with the server id and GATA_LOGIN.ordinal(), which
            // is 1, as the action code.
            new GATAUserDao().login(mContext, accountId, playerId,server);
            GATAHeartBeatUtil.getInstance().startCreateHeartBeat(mContext);
            GATAUploadUtil.getInstall().uploadImmediately(mContext, GATAConstant.LOGIN_TYPE, GATAConstant.GATAAction.GATA_LOGIN.ordinal());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出
     * @param accountId
     */
    public static void roleLogout(String accountId) {
        try {
            new GATAUserDao().logout(mContext, accountId);
            // uploadAll runs after the logout record is written, so that record is part of the
            // flush; the user bean is cleared last.
            GATAUploadUtil.getInstall().uploadAll();
            GATAUserUtil.getUserInstall().setUserBean(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置等级
     * @param accountId
     * @param level
     */
    public static void setLevel(String accountId, int level) {
        try {
            new GATAUserDao().setLevel(mContext, accountId, level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置性别
     * @param accountId
     * @param gender 0，男 1，女
     */
    public static void setGender(String accountId, int gender) {
        try {
            // 0 maps to male; every other value, for example 1 or 7, maps to female.
            new GATAUserDao().setGender(mContext, accountId, gender == 0 ? GATAConstant.GATAGender.GATA_Male : GATAConstant.GATAGender.GATA_Female);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置年龄
     * @param accountId
     * @param age
     */
    public static void setAge(String accountId, int age) {
        try {
            new GATAUserDao().setAge(mContext, accountId, age);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册设备Token
     * @param deviceToken
     */
    public static void registDeviceToken(String deviceToken) {
        try {
            // A null saved token, as on first use, always leads to registration; the same token
            // passed again does nothing.
            String sharepreftoken = GATASharedPreferenceHelper.getDeviceToken(mContext);
            if (sharepreftoken == null || !sharepreftoken.equals(deviceToken)) {
                new GATADeviceTokenDao().registDeviceToken(mContext, deviceToken);
                GATAUploadUtil.getInstall().uploadImmediately(mContext, GATAConstant.DEVICE_TOKEN);
                // kept only once stored for upload, so a failed try is made again on the next call
                GATASharedPreferenceHelper.setDeviceToken(mContext, deviceToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户自定义事件
     * @param eventId
     */
    public static void setEvent(String eventId) {
        try {
            // No immediate upload is requested here, unlike recharge or device token registration.
            new GATAMyEventDao().event(mContext, eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 任务开始
     * @param taskId
     */
    public static void onTaskBegin(String taskId,GATATaskType taskType) {
        try {
            // The task type is sent as its ordinal, so reordering GATATaskType changes the values
            // recorded.
            new GATATaskDao().onTaskBegin(mContext, taskId,taskType.ordinal());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 任务结束
     * @param taskId
     * @param taskName
     * @param result 0：成功，1： 失败
     */
    public static void onTaskComplete(String taskId, String taskName, int result) {
        try {
            // Only 0 counts as success; any other result, for example 2, is recorded as failure.
            new GATATaskDao().onTaskComplete(mContext, taskId, taskName, result == 0 ? GATAConstant.GATATaskResult.GATA_Succ : GATAConstant.GATATaskResult.GATA_Fail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 虚拟货币充值
     * @param paymentType
     * @param currencyType
     * @param currencyAmount
     * @param ChannelId
     * @param virtualCurrencyAmount
     * @param orderResult
     */
    public static void onRecharge(String paymentType, String currencyType, String currencyAmount, String ChannelId, String virtualCurrencyAmount, int orderResult) {
        try {
            // orderResult follows the same rule, only 0 meaning success; the record is then
            // uploaded at once under the VIRTUALCURRENCY type.
            new GATAVirtualCurrencyDao().onRecharge(mContext,paymentType, currencyType, currencyAmount, ChannelId, virtualCurrencyAmount, orderResult==0?GATAConstant.GATAOrderResult.GATA_Succ:GATAConstant.GATAOrderResult.GATA_Fail);
            GATAUploadUtil.getInstall().uploadImmediately(mContext, GATAConstant.VIRTUALCURRENCY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 虚拟货币获得
     * @param type 关联货币
     * @param way 途径
     * @param amount 数量
     * @param balance 余额
     */
    public static void gain(String type, String way, long amount, long balance){
        try {
            // Amount and balance are passed as given; nothing here checks that balance matches
            // amount.
            new GATACoinDao().gain(mContext, type, way, amount, balance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 虚拟货币花费
     * @param type 关联货币
     * @param way 途径
     * @param amount 数量
     * @param balance 余额
     */
    public static void lost(String type, String way, long amount, long balance){
        try {
            new GATACoinDao().lost(mContext, type, way, amount, balance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 道具获得
     * @param type 道具类型
     * @param way 途径
     * @param amount 数量
     * @param Cointype 关联货币
     * @param price 价值
     */
    public static void getItem(String type, String way, int amount, String Cointype, int price){
        try {
            // Parameter order differs from purchaseItem: here Cointype comes before price.
            new GATAItemDao().get(mContext, type, way, amount, Cointype, price);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 道具购买
     * @param type 道具类型
     * @param way 途径
     * @param amount 数量
     * @param Cointype 关联货币
     * @param price 价值
     * @param failPoint 购买失败发生的地点
     * @param levelId 购买物品时的用户等级
     */
    public static void purchaseItem(String type, String way, int amount, int price, String Cointype, String failPoint,  int levelId){
        try {
            // Here price comes before Cointype, the reverse of getItem and consumeItem.
            new GATAItemDao().purchase(mContext, type, way, amount, price, Cointype, failPoint, levelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 道具消耗
     * @param type 道具类型
     * @param way 途径
     * @param amount 数量
     * @param Cointype 关联货币
     * @param price 价值
     */
    public static void consumeItem(String type, String way, int amount, String Cointype, int price){
        try {
            new GATAItemDao().consume(mContext, type, way, amount, Cointype, price);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 平台账号登录
     * @param accountId
     * @param gaeaID
     */
    public static void gaeaLogin(String accountId, String gaeaID ){
        try {
            // Written first, then uploaded at once under the GAEA_LOGIN type.
            new GATAUserDao().gaeaLogin(mContext, accountId, gaeaID);
            GATAUploadUtil.getInstall().uploadImmediately(mContext, GATAConstant.GAEA_LOGIN);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
