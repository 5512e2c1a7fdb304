/*
 * Declares what each channel SDK wrapper must provide: Activity lifecycle forwarding, one-time
 * init, login and logout, payment, exit, game-state reporting, and optional features such as
 * account switching, user center, sharing, social contact, real-name registration and
 * anti-addiction query. Results come back asynchronously through HJResultDispatchListener
 * callbacks, typed by what they carry: HJUserInfo for init, HJOrderInfo for pay and String for the
 * optional features. Most optional features pair a has-method with an action method, so a caller
 * can ask before invoking. By its own comments, init runs once globally and setChannelUserId
 * follows a successful login or init.
 */
package com.soltaza.wrapper.base.dao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soltaza.wrapper.bean.HJOrderInfo;
import com.soltaza.wrapper.bean.HJPayInfo;
import com.soltaza.wrapper.bean.HJShareParams;
import com.soltaza.wrapper.bean.HJUserInfo;
import com.soltaza.wrapper.listener.HJResultDispatchListener;

import org.json.JSONObject;

public interface WrapperBaseInterface {
	

	/**
	 * SDK支持的所有Android版本的Activity生命周期函数，SDK特殊版本可以不必实现某些周期函数
	 */
	public void onResume(Activity activity);

	/**
	 * Unlike the other lifecycle hooks it receives only the Intent and no Activity, so an
	 * implementation that needs the Activity has to take it from an earlier call.
	 */
	public void onNewIntent(Intent intent);

	public void onStart(Activity activity);

	public void onRestart(Activity activity);

	public void onPause(Activity activity);

	public void onConfigurationChanged(Activity activity);

	public void onStop(Activity activity);

	public void onDestroy(Activity activity);

	/**
	 * The two int arguments are unnamed, so implementations depend on their position alone and
	 * must take them in the order the host Activity passes them on.
	 */
	public void onActivityResult(Activity activity, int i, int j, Intent intent);

	public void onSaveInstanceState(Bundle bundle);

	/**
	 * SDK框架所需的方法，某些特殊版本框架特殊方法放在other()中，提高框架扩展性 SDK特殊版本可以不必实现
	 */
	public void other(final Activity activity);

	/**
	 * SDK框架所需的特殊常量，特定renew框架传入差异化数据
	 */
	public static final String orderID = "orderID";
	/**
	 * Each of these two keys is a constant string equal to its own name; fields declared in an
	 * interface are public static final even without the modifiers.
	 */
	public static final String orderTime = "orderTime";

	
	/**
	 * The contract fixes no format for the returned channel value; each implementation supplies
	 * its own.
	 */
	public String getChannel();
	
	/**
	 * 初始化SDK，全局仅执行一次， 建议放在Activity的attachBaseContext
	 * 函数中，SDK各渠道的特殊初始化也通过此函数的other()方法(配合各渠道Wrapper类生效)
	 * @param activity
	 * @param callback
	 */
	public void init(Activity activity, HJResultDispatchListener<HJUserInfo> callback);

	/**
	 * 登录
	 * 
	 */
	public void login();

	/**
	 * 登出
	 * 
	 */
	public void logout();

	/**
	 * 在login或者init接口返回成功后调用 传入开发者的渠道用户ID 如：37玩
	 * sdk发给开发者通过CP服务器获取37玩的用户，服务器发给flow的是37玩用户ID
	 * , 如：优酷
	 * sdk发给开发者通过CP服务器获取优酷的用户，通过优酷SDK透传的用户ID拿到的优酷ST获取用户
	 * 只有CP返回的ChannelUserId与SDK生成的不一致才会触发回调
	 * 
	 * @param channelUserId
	 */
	public void setChannelUserId(String channelUserId);

	/**
	 * SDK渠道反射机制
	 * SDK的LOGO等相关设置，根据渠道经验值来定，升级各渠道SDK时需要修改
	 */
	public void createFlowView(Activity activity);
	public boolean isShowUserCenter();
	public void removeFlowView(Activity activity);

	/**
	 * 支付
	 * 
	 * @param payParams
	 */
	public void pay(Activity activity, final HJPayInfo payParams, HJResultDispatchListener<HJOrderInfo> callback);

	/**
	 * 退出游戏时调用 SDK强制退出，不返回游戏厂商
	 */
	public void exitGame();

	/**
	 * 提交游戏状态数据（类似假点，新手引导，等级提升等情况）
	 * 
	 * @param type 1. 角色信息(roleType)
	 *            2. 开始本次游戏(loadingStart)
	 *            3. 完成本次游戏(loadingFinish)
	 *            4. 游戏主界面(switchMainStage)
	 *            5. 成就事件(achievement)
	 * @param gaeaData
	 */
	public void gaeaSubmitExtendData(Activity activity, String type, JSONObject gaeaData);

	/**
	 * 查看某个接口是否支持，处理游戏提交角色的额外数据
	 */
	public boolean hasGaeaSubmitExtendData();

	/**
	 * 切换用户
	 * 如果不支持，由Gaea同一处理
	 */
	public boolean hasSwitchAccount();
	/**
	 * Intended for use only when hasSwitchAccount returns true; a false answer is how the caller
	 * knows to use the shared handling instead.
	 */
	public void switchAccount();
	
	/**
	 * 登出,切换用户需要执行的操作
	 * 函数作为异步处理登出状态，同步处理登出缓存
	 * 如果不支持，由Gaea同一处理
	 */
	public boolean hasLogout();

	/**
	 * Gaea进入用户中心
	 * 如果不支持，由Gaea同一处理
	 */
	public void enterUserCenter(Activity activity, HJResultDispatchListener<String> callback);

	/**
	 * Gaea分享
	 * 
	 */
	public boolean hasHjShare();
	/**
	 * Pairs with hasHjShare; the outcome reaches the caller as a String through the callback, not
	 * as a return value.
	 */
	public void hjShare(Activity activity, HJShareParams shareParams, HJResultDispatchListener<String> callback);

	/**
	 * Gaea进入社交联系页面
	 * 如果不支持，由Gaea同一处理
	 */
	public boolean hasHjSocialContact();
	/**
	 * Pairs with hasHjSocialContact; unlike the other optional actions it takes no callback, so no
	 * result is reported back.
	 */
	public void hjSocialContact(Activity activity);
	

	/**
	 * 以下为实名认证和防沉迷
	 */
	public boolean hasHjRealNameRegister();
	public boolean hasAntiAddictionQuery();
	/**
	 * Guarded by hasHjRealNameRegister, as antiAddictionQuery below is by hasAntiAddictionQuery;
	 * both report their String result only through the callback.
	 */
	public void hjRealNameRegister(Activity activity, String idCard, HJResultDispatchListener<String> callback);
	public void antiAddictionQuery(Activity activity, HJResultDispatchListener<String> callback);
}
