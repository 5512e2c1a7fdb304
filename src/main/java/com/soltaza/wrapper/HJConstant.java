/*
 * Shared constants for the SDK wrapper: integer status codes reported for init, login, logout,
 * exit, pay, share and anti-addiction outcomes, event-name strings for role data, and the server
 * URLs used for orders, login checks, payment callbacks, activation and update checks.
 */
package com.soltaza.wrapper;

/**
 * Holds only static final fields. The int and String values are compile-time constants, so code
 * compiled against this class gets them inlined.
 */
public class HJConstant {
    /** 初始化成功 */
    public static final int INIT_SUCCESS = 0;
    /** 初始化失败 */
    public static final int INIT_FAILED = -1;
    /** 出现错误 */
    public static final int ERROR = -2;

    /**
     * Switch-login codes take 18 to 20, after the 0 to 17 block declared below. Every int code
     * here is distinct and falls between -2 and 22, so one value identifies exactly one outcome.
     */
    public static final int SWITCHLOGIN_SUCCESS = 18;
    public static final int SWITCHLOGIN_FAILED = 19;
    public static final int SWITCHLOGIN_CANCEL = 20;

    /** 登陆成功 */
    public static final int LOGIN_SUCCESS = 1;
    /** 登陆失败 */
    public static final int LOGIN_FAILED = 2;
    /** 登陆取消 */
    public static final int LOGIN_CANCEL = 3;

    /** 登出成功 */
    public static final int LOGOUT_SUCCESS = 4;
    /** 登出失败 */
    public static final int LOGOUT_FAILED = 5;
    /** 登出取消 */
    public static final int LOGOUT_CANCEL = 6;

    /** 退出成功 */
    public static final int EXIT_SUCCESS = 7;
    /** 退出失败 */
    public static final int EXIT_FAILED = 8;
    /** 取消退出 */
    public static final int EXIT_CANCEL = 9;

    /** 支付成功 */
    public static final int PAY_SUCCESS = 10;
    /** 支付失败 */
    public static final int PAY_FAILED = 11;
    /** 支付取消 */
    public static final int PAY_CANCEL = 12;

    /** 分享成功 */
    public static final int SHARE_SUCCESS = 13;
    /** 分享失败 */
    public static final int SHARE_FAILED = 14;

    /** 防沉迷用户无数据 */
    public static final int FCM_NODATA = 15;
    /** 防沉迷用户已成年 */
    public static final int FCM_YCN = 16;
    /** 防沉迷用户未成年 */
    public static final int FCM_WCN = 17;

    /** 正常关闭用户管理界面 */
    public static final int EXIT_USERCENTER_SUCCESS = 22;

    /** 微信未安装 */
    public static final int NOTINSTALL_WX = 21;

    /**
     * Event-name keys for role reporting; they are plain strings, so callers must match them by
     * value rather than by reference.
     */
    public static final String LoginRole = "loginRole";
    public static final String CreateRole = "createRole";
    public static final String UpgradeRole = "upgradeRole";
    public static final String SubmitData = "submitData";
    /** 下单地址 */
    public static final String orderCreateUrl = "http://hj0.sdkhost.example/orderid.php";
    /**
     * All server addresses here use plain http, except the 360 endpoint below.
     */
    public static final String verifyLoginUrl = "http://hj0.sdkhost.example/login.php";
    public static final String ucCallbackUrl = "http://hj0.sdkhost.example/pay_uc.php";
    public static final String baiduCallbackUrl = "http://hj0.sdkhost.example/pay_baidu.php";
    public static final String qihoo360CallbackUrl = "http://hj0.sdkhost.example/pay_360.php";
    public static final String oppoCallbackUrl = "http://hj0.sdkhost.example/pay_oppo.php";
    public static final String activeUrl = "http://hj0.sdkhost.example/active.php";
    /** 腾讯支付地址 */
    public static final String payTecentUrl = "http://hj0.sdkhost.example/pay_tencent.php";
    public static final String tecentBalanceUrl = "http://hj0.sdkhost.example/tencent_balance.php";

    public static final String checkUpdateUrl = "http://hj0.sdkhost.example/check_update.php";
    public static final String checkActiveUrl = "http://hj0.sdkhost.example/check_active.php";

    /** 获取37玩的uid地址 */
    public static final String get37WanUidUrl = "http://hj0.sdkhost.example/sbk.php";
    /** 360登录地址 */
    public static final String qihoo360LoginUrl = "https://openapi.360.cn/user/me";
}
