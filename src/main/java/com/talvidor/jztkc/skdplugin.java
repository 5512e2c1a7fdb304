/*
 * Runs a Unity game activity that links game script calls to three native SDKs and sends SDK
 * results back to the game. Most public methods log through logUtils and pass their arguments
 * unchanged to GATAAgent analytics. The HJ_ methods drive the HJWrapper account, payment and exit
 * flows. HJWrapper results come back to the shared listener, which turns each result flag into a
 * text message for a Unity object and also records the login with GATAAgent after a successful
 * login or account switch. onCreate sets the static instance, starts both SDKs, registers for push
 * and creates the wake lock, and each overridden lifecycle callback is passed on to HJWrapper.
 */
package com.talvidor.jztkc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.quadatix.android.gatasdkbase.GATAAgent;
import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.enums.GATATaskType;
import com.soltaza.wrapper.HJConstant;
import com.soltaza.wrapper.bean.HJOrderInfo;
import com.soltaza.wrapper.bean.HJPayInfo;
import com.soltaza.wrapper.bean.HJUserInfo;
import com.soltaza.wrapper.imp.HJWrapper;
import com.soltaza.wrapper.listener.HJResultDispatchListener;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends UnityPlayerActivity so the game runs inside this activity, and getInstance exposes the
 * running activity to code outside it.
 */
public class skdplugin extends UnityPlayerActivity {

	
	private static final String TAG = "SDKPlugin";

	private static final int HJ_FLAG = 1;
	
	/**
	 * Log level passed with every logUtils.log call in this class.
	 */
	private static final char MY_LOG = 'v';

	/**
	 * Created in onCreate and left null if that failed. openWakeLock and releaseWakeLock check for
	 * null first, and onDestroy releases the lock if it is still held.
	 */
	PowerManager.WakeLock wakeLock;
	
	/**
	 * Set only in onCreate and never cleared, so getInstance returns null before the first
	 * onCreate and afterwards returns the most recently created activity, even once it is
	 * destroyed.
	 */
	private static skdplugin instance;
	
	public static skdplugin getInstance(){
		return instance;
	}
	
	/**
	 * Returns 201 for any label; the argument is not read.
	 */
	private int SwitchChannel(String channelLabel){
		return 201;
	}
	
	
	/**
	 * Sends the text to the HandleAndroidMessage method of the Unity object named "(singleton)
	 * SDKPluginTools". Listener messages are either the flag alone or the flag, '&' and a payload.
	 */
	public void SendMessageToUnity(String message){
		UnityPlayer.UnitySendMessage("(singleton) SDKPluginTools", "HandleAndroidMessage",
				message);
	}
	
	/**
	 * Lets the game register a push token itself. The push callback in onCreate makes the same
	 * GATAAgent call with the token it receives.
	 */
	public void register_deviceToken(String token){
		logUtils.log(TAG, "register_deviceToken", MY_LOG);
		GATAAgent.registDeviceToken(token);
	}
	
	/**
	 * The listener also calls this after a successful login or account switch, passing the HJ user
	 * id as gaeaId and the HJ channel as channelId.
	 */
	public void platform_login(String gaeaId, String channelId){
		logUtils.log(TAG, "platform login,gaeaId is: " + gaeaId + ",loginType is: " + channelId, MY_LOG);
		GATAAgent.gaeaLogin(gaeaId, channelId);
	}
	
	
	public void set_event(String eventName){
		logUtils.log(TAG, "set event:" + eventName, MY_LOG);
		GATAAgent.setEvent(eventName);
	}
	
	public void set_age(String accountId, int age){
		logUtils.log(TAG, "role set age", MY_LOG);
		GATAAgent.setAge(accountId, age);
	}
	
	public void set_gender(String accountId, int gender){
		logUtils.log(TAG, "role set gender", MY_LOG);
		GATAAgent.setGender(accountId, gender);
	}
	
	public void register(String accountID, String serverId){
		logUtils.log(TAG, "role create,accountId is: " + accountID + ",serverId is: " + serverId, MY_LOG);
		GATAAgent.roleCreate(accountID, serverId);
	}
	
	public void role_login(String accountID, String serverId, int lv){
		logUtils.log(TAG, "role login,accountId is: " + accountID + ",serverId is: " + serverId + ",levelId is: " + lv, MY_LOG);
		GATAAgent.roleLogin(accountID, serverId,lv);
	}
	
	public void role_levelUp(String accountID, int lv){
		logUtils.log(TAG, "role set level,accountId is: " + accountID + ",levelId is: " + lv, MY_LOG);
		GATAAgent.setLevel(accountID, lv);
	}
	
	public void role_logout(String accountId){
		logUtils.log(TAG, "role logout,accountId is: " + accountId, MY_LOG);
		GATAAgent.roleLogout(accountId);
	}
	
	public void gain(String reasonId, String accountId, long amount, long HcType){
		logUtils.log(TAG, "gain", MY_LOG);
		GATAAgent.gain(reasonId, accountId, amount, HcType);
	}
	
	public void lost(String reasonId, String accountId, long amount, long HcType){
		logUtils.log(TAG, "lost", MY_LOG);
		GATAAgent.lost(reasonId, accountId, amount, HcType);
	}
	
	public void getItem(String itemId, String itemType, int ItemAmount, String gaeaId, int level){
		logUtils.log(TAG, "get item,itemId is: " + itemId + ",itemType is: " + itemType + ",itemCount is: " + ItemAmount + ",reason is: " + gaeaId + ",levelId is: " + level, MY_LOG);
		GATAAgent.getItem(itemId, itemType, ItemAmount, gaeaId, level);
	}
	
	/**
	 * Takes itemType before itemId, the reverse of getItem, and passes them on in that same order.
	 */
	public void consumeItem(String itemType, String itemId, int ItemAmount, String gaeaId, int level){
		logUtils.log(TAG, "consume item", MY_LOG);
		GATAAgent.consumeItem(itemType, itemId, ItemAmount, gaeaId, level);
	}
	
	public void task_begin(String taskId, int taskType){
		logUtils.log(TAG, "task begin,taskId is: " + taskId + ",taskType is: " + taskType, MY_LOG);
		// Maps task types 1 to 5 onto MainLine, BranchLine, Daily, Activity and Other. Any other
		// value keeps this GuideLine default, so taskType 3 reports Daily while 0 or 7 reports
		// GuideLine.
		GATATaskType gataTaskType = GATATaskType.GuideLine;
		switch(taskType){
		case 1:
			gataTaskType = GATATaskType.MainLine;
			break;
		case 2:
			gataTaskType = GATATaskType.BranchLine;
			break;
		case 3:
			gataTaskType = GATATaskType.Daily;
			break;
		case 4:
			gataTaskType = GATATaskType.Activity;
			break;
		case 5:
			gataTaskType = GATATaskType.Other;
			break;
		default:
			break;
		}
		GATAAgent.onTaskBegin(taskId, gataTaskType);
	}
	
	public void task_finish(String taskId, String desc, int resId){
		logUtils.log(TAG, "task finish,taskId is :" + taskId + ",desc is: " + desc + ",result is: " + resId, MY_LOG);
		GATAAgent.onTaskComplete(taskId, desc, resId);
	}
	
	public void purchaseItem(String accountId, String itemType, int itemCount, int unitPrice, String itemReason, String itemId, int HcType){
		logUtils.log(TAG, "purchase item", MY_LOG);
		GATAAgent.purchaseItem(accountId, itemType, itemCount, unitPrice, itemReason, itemId, HcType);
	}
	
	public void openWakeLock(String param){
		// wakeLock is null when onCreate could not create it, and the call then only logs.
		if(wakeLock == null){
			logUtils.log(TAG, "open wakelock failed! permission deny!", MY_LOG);
			return;
		}
		// The isHeld guard keeps at most one acquire outstanding, so one releaseWakeLock call is
		// enough to let the screen dim. acquire has no timeout, so the lock stays held until
		// released, at the latest when the activity is destroyed.
		if(!wakeLock.isHeld()){
			wakeLock.acquire();
			logUtils.log(TAG, "open wakelock success!", MY_LOG);
		}
		else{
			logUtils.log(TAG, "open wakelock failed! wakelock already works!", MY_LOG);
		}
	}
	
	public void releaseWakeLock(String param){
		if(wakeLock == null){
			logUtils.log(TAG, "open wakelock failed! permission deny!", MY_LOG);
			return;
		}
		// Releases only a held lock, so calling this twice, or before openWakeLock, does nothing
		// but log.
		if(wakeLock.isHeld()){
			wakeLock.release();
			logUtils.log(TAG, "release wakelock success!", MY_LOG);
		}
		else{
			logUtils.log(TAG, "open wakelock failed! wakelock already release!", MY_LOG);
		}
		
	}
	  //recharge
	public void onRecharge(String transId, String rechargeName, String currencyType, String rechargeAmount, String playerId, int channelId){
		logUtils.log(TAG, "onRecharge", MY_LOG);
		GATAAgent.onRecharge(transId, rechargeName, currencyType, rechargeAmount, playerId, channelId);
	}
	
	/**
	 * One callback shared by HJWrapper init, pay, antiAddictionQuery and enterUserCenter. Each
	 * listed flag produces one Unity message; unlisted flags are dropped. arg is cast according to
	 * the flag, so it must be an HJUserInfo for the two login flags and an HJOrderInfo for
	 * PAY_SUCCESS.
	 */
	HJResultDispatchListener listener = new HJResultDispatchListener() {

		@Override
		public void dispatchResult(int flag, String msg, Object arg) {

			switch (flag) {

			case HJConstant.LOGIN_SUCCESS:
				HJUserInfo loginInfo = (HJUserInfo) arg;
				String appId = loginInfo.getAppId();
				String channelId = loginInfo.getChannel();
				String userId = loginInfo.getUserId();
				String token = loginInfo.getToken();
				String ext = loginInfo.getExt();

				try {
					PackageManager pm = getApplicationContext()
							.getPackageManager();
					ApplicationInfo info = pm.getApplicationInfo(
							getPackageName(), PackageManager.GET_META_DATA);
					String my_appId = info.metaData.getString("my_appId");
					String data_Name = info.metaData.getString("data_Name");
					PackageInfo pInfo = pm.getPackageInfo(getPackageName(),
							PackageManager.GET_CONFIGURATIONS);
					String versionName = pInfo.versionName;
					TelephonyManager tm = (TelephonyManager) getApplicationContext()
							.getSystemService(TELEPHONY_SERVICE);
					String imei = tm.getDeviceId();
					WifiManager wfMgr = (WifiManager) getApplicationContext()
							.getSystemService(WIFI_SERVICE);
					String mac = wfMgr.getConnectionInfo().getMacAddress();
				} catch (Exception e) {

				}

				// Joins the fields with ';' after a leading 1. For example, appId A, channel C,
				// user U, token T and ext E give "1;A;C;U;T;E". A null field appears as the text
				// null.
				String isLoginMsg = "1;" + appId + ";" + channelId + ";" + userId
						+ ";" + token + ";" + ext;

				SendMessageToUnity("" + flag + "&" + isLoginMsg);
				// the message carries the login token, so it is not logged
				logUtils.log(TAG, "login success,send message to unity", MY_LOG);
				skdplugin.this.platform_login(userId, channelId);
				break;

			case HJConstant.LOGIN_FAILED:
				SendMessageToUnity("" + flag);
				break;

			case HJConstant.LOGIN_CANCEL:
				SendMessageToUnity("" + flag);
				break;

			case HJConstant.LOGOUT_SUCCESS:
				SendMessageToUnity("" + flag);
				break;

			case HJConstant.LOGOUT_FAILED:
				SendMessageToUnity("" + flag);
				break;

			case HJConstant.LOGOUT_CANCEL:
				SendMessageToUnity("" + flag);
				break;

			case HJConstant.EXIT_SUCCESS:
				logUtils.log(TAG, "exit success!", MY_LOG);
				SendMessageToUnity("" + flag);
				break;

			case HJConstant.EXIT_FAILED:
				logUtils.log(TAG, "exit failed!", MY_LOG);
				SendMessageToUnity("" + flag);
				break;

			case HJConstant.EXIT_CANCEL:
				logUtils.log(TAG, "exit cancel!", MY_LOG);
				SendMessageToUnity("" + flag);
				break;

			case HJConstant.PAY_SUCCESS:
				HJOrderInfo orderInfo = (HJOrderInfo) arg;
				String orderId = orderInfo.getOrderId();
				orderInfo.getOrderAmount();
				// The payload is the order id alone, so order id 42 gives the flag followed by
				// "&42".
				SendMessageToUnity("" + flag + "&" + orderId);
				logUtils.log(TAG, "pay success, orderId is :" + orderId, MY_LOG);
				break;

			case HJConstant.PAY_FAILED:
				SendMessageToUnity("" + flag);
				break;

			case HJConstant.PAY_CANCEL:
				SendMessageToUnity("" + flag);
				break;

			case HJConstant.FCM_NODATA:
				SendMessageToUnity("" + flag);
				break;

			case HJConstant.FCM_YCN:
				SendMessageToUnity("" + flag);
				break;

			case HJConstant.FCM_WCN:
				SendMessageToUnity("" + flag);
				break;

			case HJConstant.SWITCHLOGIN_SUCCESS:
				HJUserInfo userinfo = (HJUserInfo) arg;
				// Same payload format as LOGIN_SUCCESS, built directly from the account that was
				// switched to.
				String userMsg = "1;" + userinfo.getAppId() + ";"
						+ userinfo.getChannel() + ";" + userinfo.getUserId()
						+ ";" + userinfo.getToken() + ";" + userinfo.getExt();

				SendMessageToUnity("" + flag + "&" + userMsg);
				// the message carries the login token, so it is not logged
				logUtils.log(TAG, "login success,send message to unity", MY_LOG);
				skdplugin.this.platform_login(userinfo.getUserId(), userinfo.getChannel());
				break;

			case HJConstant.NOTINSTALL_WX:
				SendMessageToUnity("" + flag);
				break;

			case HJConstant.EXIT_USERCENTER_SUCCESS:
				SendMessageToUnity("" + flag);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set first, so getInstance returns this activity from this point on.
		instance = this;

		// 1: HaoJie wrapper
		HJWrapper.getInstance().init(this, listener);
		logUtils.log(TAG, "onCreate,init HaoJie", MY_LOG);

		// 2. GATA
		GATAAgent.initContext(this, GATAConstant.GATACountry.GATA_CHINA);
		logUtils.log(TAG, "onCreate,init GATA", MY_LOG);

		// 3. XG push
		final Context context = getApplicationContext();
		// Registration is asynchronous. GATAAgent has already been initialised above, so onSuccess
		// can register the token with it. onFail only logs the error code and message.
		XGPushManager.registerPush(context, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object token, int flag) {
				GATAAgent.registDeviceToken(token.toString());
				logUtils.log(TAG,
						"regist XinGe Success,token is : " + token.toString(), MY_LOG);
			}

			@Override
			public void onFail(Object token, int errCode, String msg) {

				logUtils.log(TAG, "regist failed,errorCode : " + errCode
						+ ",errorMessage : " + msg, MY_LOG);
			}
		});

		Intent intent = new Intent(context, XGPushService.class);
		getApplication().startService(intent);
		
		// An exception while creating the wake lock is caught and logged. wakeLock then stays
		// null, which the wake-lock methods check for.
		try{
			//获取电源管理器对象  
	        PowerManager pm=(PowerManager) getSystemService(Context.POWER_SERVICE);
	        //得到一个WakeLock对象. 第二个参数随意按照自己需要填写.
	        wakeLock=pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "MyWakeLock");
		}catch(Exception e){
			logUtils.log(TAG, "get wakelock failed,Exception is: " + e, MY_LOG);
		}
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		logUtils.log(TAG, "onNewIntent", MY_LOG);
		HJWrapper.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		HJWrapper.getInstance().onRestart(this);
		logUtils.log(TAG, "onRestart", MY_LOG);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GATAAgent.onStart();
		HJWrapper.getInstance().onStart(this);
		logUtils.log(TAG, "onStart", MY_LOG);

	}

	@Override
	protected void onResume() {
		super.onResume();
		logUtils.log(TAG, "onResume", MY_LOG);
		GATAAgent.onResume();
		HJWrapper.getInstance().onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		logUtils.log(TAG, "onSaveInstanceState", MY_LOG);
		HJWrapper.getInstance().onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GATAAgent.onPause();
		HJWrapper.getInstance().onPause(this);
		logUtils.log(TAG, "onPause", MY_LOG);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GATAAgent.onStop();
		HJWrapper.getInstance().onStop(this);
		logUtils.log(TAG, "onStop", MY_LOG);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isHeld check matters because releasing a lock that is not held throws from
		// PowerManager.WakeLock.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		GATAAgent.onDestroy();
		HJWrapper.getInstance().onDestroy(this);
		logUtils.log(TAG, "onDestroy", MY_LOG);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		logUtils.log(TAG, "onConfigurationChanged", MY_LOG);
		HJWrapper.getInstance().onConfigurationChanged(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		logUtils.log(TAG, "onActivityResult", MY_LOG);
		HJWrapper.getInstance().onActivityResult(this, requestCode, resultCode,
				data);
	}

	/**
	 * Does not call super, so Back never closes the activity by itself. It starts the HJWrapper
	 * exit flow, and the listener logs and forwards the EXIT_ flags.
	 */
	@Override
	public void onBackPressed() {
		logUtils.log(TAG, "onPress back", MY_LOG);
		HJWrapper.getInstance().exitGame();
	}

	/**
	 * Returns right away. Login results reach the listener that was registered through init in
	 * onCreate.
	 */
	public void HJ_Login(String param) {
		logUtils.log(TAG, "HaoJie Login.", MY_LOG);
		HJWrapper.getInstance().login();

	}

	/**
	 * new BigDecimal(double) keeps the exact binary value of the price, so 0.1 becomes
	 * 0.1000000000000000055511151231257827... rather than 0.1. The listener passed to pay receives
	 * the PAY_ flags.
	 */
	public void HJ_Pay(double goodsPrice, String goodsName, String goodsId,
			String productName, String roleName, String roleId, String roleInfo,
			String roleGrade, String serverId, String gaeaId) {

		HJPayInfo payInfo = new HJPayInfo();
		payInfo.setMoneyAmount(new BigDecimal(goodsPrice));// 设置商品价格。
		payInfo.setProductId(goodsId);// 设置游戏内商品Id。
		payInfo.setProductName(goodsName);// 设置游戏内商品的名称。
		payInfo.setAppName(productName);// 传入游戏名称。
		payInfo.setAppUserId(roleId);// 传入游戏内用户Id。
		payInfo.setAppUserName(roleName);// 传入游戏内用户名称。
		payInfo.setCpInfo(roleInfo);// 自定义参数
		payInfo.setAppUserLevel(roleGrade);// 传入游戏内用户等级。
		payInfo.setServerId(serverId);// 传入游戏内服务器ID。
		payInfo.setPayExt(gaeaId);// 游戏扩展字段。

		HJWrapper.getInstance().pay(this, payInfo, listener);
		logUtils.log(TAG, "HaoJie Pay", MY_LOG);
	}

	public void HJ_ExitGame(String param) {
		HJWrapper.getInstance().exitGame();
		logUtils.log(TAG, "HaoJie Exit Game", MY_LOG);
	}

	public void HJ_SwitchAccount(String param) {
		HJWrapper.getInstance().switchAccount();
		logUtils.log(TAG, "HaoJie SwitchAccount", MY_LOG);
	}

	public void HJ_Share(String param) {
        if (HJWrapper.getInstance().hasHjShare()) {
        }
	}

	/**
	 * Runs the query only when HJWrapper reports support for it; otherwise nothing happens. The
	 * listener forwards the FCM_ flags.
	 */
	public void HJ_FangChenMi(String param) {
		if (HJWrapper.getInstance().hasAntiAddictionQuery()) {
			HJWrapper.getInstance().antiAddictionQuery(this, listener);
		}
	}

	public void HJ_UserCenter(String param) {
		// Opens the user center only when HJWrapper allows it; otherwise the call does nothing.
		if (HJWrapper.getInstance().isShowUserCenter()) {
			HJWrapper.getInstance().enterUserCenter(this, listener);
		}
	}

	public void HJ_Logout(String param) {
		HJWrapper.getInstance().logout();
		logUtils.log(TAG, "HaoJie Logout", MY_LOG);
	}

	/**
	 * useStage goes to gaeaSubmitExtendData as its own argument rather than inside the JSON, and
	 * gaeaId is stored under the roleId key.
	 */
	public void HJ_UpdateUserInfo(String gaeaId, String roleName,
			String roleLevel, String zoneId, String zoneName, String useStage,
			long createTime, long rolelevelUpTime, String ext) {
		JSONObject gameExtData = new JSONObject();

		try {
			// JSONObject.put with a null value removes the key instead of storing it, so a null
			// string argument leaves that field out of the JSON.
			gameExtData.put("roleId", gaeaId);
			gameExtData.put("roleName", roleName);
			gameExtData.put("roleLevel", roleLevel);
			gameExtData.put("zoneId", zoneId);
			gameExtData.put("zoneName", zoneName);
			gameExtData.put("roleCTime", createTime);
			gameExtData.put("roleLevelMTime", rolelevelUpTime);
			gameExtData.put("roleExt", ext);

			// Submission happens inside the try block, so a JSONException skips it and only logs.
			HJWrapper.getInstance().gaeaSubmitExtendData(this, useStage,
					gameExtData);
			logUtils.log(TAG, 
					"HaoJie Update user info,roleId is: " + gaeaId + ",roleName is: "
							+ roleName + ",roleLevel is: " + roleLevel
							+ ",zoneId is: " + zoneId + ",zoneName is: "
							+ zoneName + ",type is: " + useStage
							+ ",roleCTime is: " + createTime
							+ ",roleLevelMTime is: " + rolelevelUpTime,
							MY_LOG);
			
		} catch (JSONException e) {
			e.printStackTrace();
			logUtils.log(TAG, "HaoJie update user info,jsonException", MY_LOG);
		}

	}
	
	public  void getToast(String p){
		// Toast.makeText needs a thread with a Looper, so this must be called on such a thread,
		// normally the UI thread.
		Toast.makeText(this, p, Toast.LENGTH_SHORT).show();
	}
}
