/*
 * Implements the wrapper interface as a singleton that keeps the activity, config, listeners and
 * preference editor set by init, so init must run before login, pay, switchAccount, logout or
 * exitGame. Login and account switching show a name/password dialog that saves the entries to
 * SharedPreferences, waits three seconds on a worker thread, then fills the shared HJUserInfo
 * instance and reports through the init listener. Pay checks the amount and login state, fetches
 * an order id over HTTP on a background thread, hands the reply to a main-thread Handler that
 * reports to the pay listener, and then posts a second payment report. Most lifecycle hooks only
 * log, and the has* capability queries all return false.
 */
package com.soltaza.wrapper.imp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.soltaza.HJApi;
import com.google.gson.Gson;
import com.soltaza.wrapper.HJChannel;
import com.soltaza.wrapper.HJConstant;
import com.soltaza.wrapper.HJResultCode;
import com.soltaza.wrapper.base.dao.WrapperBaseInterface;
import com.soltaza.wrapper.bean.GameUserInfo;
import com.soltaza.wrapper.bean.HJInitInfo;
import com.soltaza.wrapper.bean.HJOrderInfo;
import com.soltaza.wrapper.bean.HJPayInfo;
import com.soltaza.wrapper.bean.HJShareParams;
import com.soltaza.wrapper.bean.HJUserInfo;
import com.soltaza.wrapper.listener.HJResultDispatchListener;
import com.soltaza.wrapper.util.HJGameUtil;
import com.soltaza.wrapper.util.HJInitUtil;

import java.math.BigDecimal;
import java.util.Random;

import org.json.JSONObject;

/**
 * Holds per-process state across calls; obtain it through getInstance rather than the constructor.
 */
public class HJWrapper implements WrapperBaseInterface {
	protected static final String TAG = "HJWrapper";

	private static HJWrapper HJWrapperInstance = null;
	/**
	 * Set by init and reused for login, switch-login, logout and exit results, so every one of
	 * those reports goes to the listener given at init.
	 */
	private HJResultDispatchListener<HJUserInfo> hjResultDispatchListenerInit= null;
	/**
	 * Replaced on every pay call; the order-id handler reads it on success, so a later pay call
	 * redirects an earlier pending success.
	 */
	private HJResultDispatchListener<HJOrderInfo> hjResultDispatchListenerPay= null;
	
	private Activity context = null;
	
	/**
	 * Stays "test" until the login dialog is confirmed; it then becomes the second half of the
	 * user id built as channel|name.
	 */
	private String userName = "test";
	/**
	 * Recreated by each pay call on the calling thread; GetOrderIdThread posts its single result
	 * message here.
	 */
	private Handler payHandler = null;
	/**
	 * Assigned only after an order id arrives, and before payCallbackThread starts, so that thread
	 * always has a handler to post to.
	 */
	private Handler payCallHandler = null;
	
	private	int mHandleViewWith;
	private HJInitInfo initInfo =null;
	private HJUserInfo   mHJUserInfo=null;
	/**
	 * When true, the next login outcome is reported with the SWITCHLOGIN_* codes instead of
	 * LOGIN_*; the login handler resets it to false after every message.
	 */
	public Boolean  IsFloatSwitchLogin=false;
	private HJPayInfo payInfo;
	 WindowManager mWindowManager;
	 WindowManager.LayoutParams wmParams;
	 LinearLayout mFloatLayout;
	 ImageView mFloatView;
	 /**
	  * Shown when the login dialog is confirmed and dismissed by the handler's success branch.
	  */
	 ProgressDialog p_dialog;
	private GameUserInfo gUserInfo;
	 /**
	  * Obtained in init; the login handler shows it after a successful login if it is not already
	  * showing.
	  */
	 private HJFloatView hjFloatView;
	 private AlertDialog dlg;
	/**
	 * Double-checked locking: the lock is taken only while no instance exists yet.
	 */
	public static HJWrapper getInstance() {
		if (HJWrapperInstance == null) {
			synchronized (HJWrapper.class) {
				if (HJWrapperInstance == null) {
					HJWrapperInstance = new HJWrapper();
				}
			}
		}
		return HJWrapperInstance;
	}

	private PopupWindow mPopWindow=null;
	/**
	 * Opened on the "user" file in init; holds the uid and password that prefill the login dialog.
	 */
	SharedPreferences preferences=null;
	SharedPreferences.Editor editor = null;
	/**
	 * @Title: login 
	 * @Description: 登陆接口
	 */
	@Override
	public void login() {
		// Uses the activity and listener stored by init.
		showLoginDialog(context, hjResultDispatchListenerInit);
	}
	/**
	 * Runs off the UI thread: posts the pay parameters and parses an order id from the reply; a
	 * missing "orderId" key in the message is what the handler treats as failure.
	 */
	private class GetOrderIdThread implements Runnable {
		private HJPayInfo pay = null;
		private String appId = null;
		
		public GetOrderIdThread(HJPayInfo pay, String appId) {
			this.pay = pay;
			this.appId = appId;
		}
		
		@Override
		public void run(){
			// 需要做的事:发送回调消息
			// 从服务器获取订单号
			Message msg = new Message();
			Bundle bd = new Bundle();
			try {
				// initInfo comes from init, so this thread needs init to have run; any exception
				// is only logged.
				String retString = HJGameUtil.httpPost("http://sdk-server.example/orderid.php", HJGameUtil.getPayOrderPara(pay, appId,getChannel(),initInfo.getHjPublicKey()), "utf-8");
				if(retString != null) {
					// 处理返回数据
					String orderId = HJGameUtil.parseOrderIdFromPayResult(retString);
					if(orderId != null) {
						bd.putString("orderId", orderId);
					}
				}
			}
			catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			}
			// Sent on every path, including null replies and exceptions, so the pay handler always
			// runs once per request and always hides the loading indicator.
			msg.setData(bd);
			payHandler.sendMessage(msg);
		}
	}
	/**
	 * Reports an already-issued order id to the server; the raw response text is passed back under
	 * "retCode".
	 */
	private class payCallbackThread implements Runnable {
		private HJPayInfo pay = null;
		private String appId = null;
		private String orderId = null;

		public payCallbackThread(HJPayInfo pay, String appId, String orderId) {
			this.pay = pay;
			this.appId = appId;
			this.orderId = orderId;
		}

		@Override
		public void run() {
			// 需要做的事:发送回调消息
			Message msg = new Message();
			Bundle bd = new Bundle();
			try {
				String retString = HJGameUtil
						.httpPost(
								"http://sdk-server.example/pay_test.php",
								HJGameUtil.getPayCallbackPara(pay, appId,getChannel(),
										orderId,initInfo.getHjPublicKey()),"utf-8");
				Log.d(TAG, "支付回调返回：" + retString);
				if (retString != null) {
					// 处理返回数据
					bd.putString("retCode", retString);
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			}
			// Always sent, even after an exception, so payCallHandler only logs success or
			// failure.
			msg.setData(bd);
			payCallHandler.sendMessage(msg);
		}
	}
	@Override
	public void init(Activity context,HJResultDispatchListener<HJUserInfo> hjResultDispatchListenerInit) {
		this.hjResultDispatchListenerInit=hjResultDispatchListenerInit;
		initInfo = HJInitUtil.getGlobalConfig(context);
		this.context=context;
		
		if (context!=null) {		
			hjResultDispatchListenerInit.dispatchResult(HJConstant.INIT_SUCCESS, HJResultCode.INIT_SUCCESS.toString(), null);			
		}else {
			hjResultDispatchListenerInit.dispatchResult(HJConstant.INIT_FAILED, HJResultCode.INIT_FAILED.toString(), null);
		}
		// The editor created here is what the login dialog's confirm button writes through.
		preferences=context.getSharedPreferences("user", Context.MODE_PRIVATE);
		editor=preferences.edit();
		
		hjFloatView=HJFloatView.getInstance(context);
		// The float view reports through the same listener as the login flow.
		hjFloatView.setHjResultDispatchListenerInit(hjResultDispatchListenerInit);
		
	}
	@Override
	public String getChannel() {
		// Fixed channel code; it goes into the pay parameters and the user id, and is set as the
		// user's channel.
		return HJChannel.CHANNEL_TEST.getCode();
	}
	@Override
	public void onStart(Activity context) {
		Log.d(TAG,"onStart");
		
	}
	@Override
	public void onRestart(Activity context) {
		Log.d(TAG,"onRestart");
	}
	@Override
	public void onResume(Activity context) {
		Log.d(TAG,"onResume");
	}
	@Override
	public void onPause(Activity context) {
		Log.d(TAG,"onPause");

		
	}
	@Override
	public void onStop(Activity context) {
		Log.d(TAG,"onStop");
		

	}
	@Override
	public void onDestroy(Activity context) {
		Log.d(TAG,"onDestroy");
		// Releases the float view for this activity and drops the local float view references.
		HJFloatView.release(context);
		mFloatLayout=null;
		mFloatView=null;
		
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.d(TAG,"onSaveInstanceState");
	
	}
	@Override
	public void onNewIntent(Intent intent) {
	    
		Log.d(TAG,"onNewIntent");
	}
	@Override
	public void onActivityResult(Activity activity ,int requestCode, int resultCode, Intent data) {
		Log.d(TAG,"onActivityResult");
		
	}
	@Override
	public void onConfigurationChanged(Activity activity) {
		Log.d(TAG,"onConfigurationChanged");
		
	}
	
	@Override
	public void createFlowView(Activity context) {
	}
	
	@Override
	public void removeFlowView(Activity context) {
	}
	
	@Override
	public void other(Activity context) {
		doSdkUserCenter(context);
	}
	
	@Override
	public void setChannelUserId(String id) {
	}
	
	@Override
	public void pay(final Activity context, HJPayInfo info,
			HJResultDispatchListener<HJOrderInfo> hjResultDispatchListener) {
		this.hjResultDispatchListenerPay=hjResultDispatchListener;
		// If the loading indicator is already up, the call returns without any callback, so
		// overlapping pay calls are dropped.
		boolean isLoading = HJApi.IsLoading();
		if (!isLoading) {
			payInfo=new HJPayInfo(info);
			Log.e(TAG, "pay begin");
			HJApi.showLoading(context);
			BigDecimal moneyAmount = payInfo.getMoneyAmount();
			// A null amount ends the flow with code -2 and PAY_FAILURE before any network call.
			if (moneyAmount == null) {
				// 金额为空，回调支付失败
				HJApi.hideLoading();
				if (hjResultDispatchListener != null)
					hjResultDispatchListener.dispatchResult(-2, HJResultCode.PAY_FAILURE.toString(), null);
				return;
			} else {
				// Rounds to two decimals, half up: 9.995 becomes 10.00 and 9.994 becomes 9.99.
				payInfo.setMoneyAmount(moneyAmount.setScale(2,
						BigDecimal.ROUND_HALF_UP));
				Log.i(TAG, payInfo.getMoneyAmount().toString());
			}
			
			// Payment needs a valid logged-in user; otherwise it reports -2 with HJ_NOT_LOGIN.
			if (HJUserInfo.getInstance() == null || !HJUserInfo.getInstance().isValid()) {
				HJApi.hideLoading();
				if (hjResultDispatchListener != null)
					hjResultDispatchListener.dispatchResult(-2, HJResultCode.HJ_NOT_LOGIN.toString(), null);
				return;
			}
			payInfo.setChannelUserId(HJUserInfo.getInstance().getUserId());
			// 发送回调消息
			payHandler = new Handler() { // 定义一个Handler，用于处理线程与UI间通讯
				@Override
				public void handleMessage(Message Msg) {
					HJApi.hideLoading();
					Bundle b = Msg.getData();
					// An order id in the bundle is success: code 10 with the rounded amount as a
					// float; no order id gives code 11 and PAY_FAILURE.
					if (b.getString("orderId") != null) {
						Toast.makeText(context, "支付成功", Toast.LENGTH_LONG).show();
						// 充值完成，回调支付完成
						HJOrderInfo orderInfo = new HJOrderInfo();
						orderInfo.setOrderAmount(payInfo.getMoneyAmount().floatValue());
						orderInfo.setOrderId(b.getString("orderId"));
						hjResultDispatchListenerPay.dispatchResult(10, HJResultCode.PAY_SUCCESS.toString(), orderInfo);
						payCallHandler = new Handler() { // 定义一个Handler，用于处理线程与UI间通讯
							@Override
							public void handleMessage(Message Msg) {
								Bundle b = Msg.getData();
								// The report counts as accepted when the response text contains
								// "success"; either way the result is only logged, and no listener
								// is called.
								if (b.getString("retCode") != null && b.getString("retCode").indexOf("success") > -1)
									Log.d(TAG, "支付回调成功");
								else
									Log.d(TAG, "支付回调失败" + b.getString("retCode"));
							}
						};
						// 发送回调请求
						new Thread(new payCallbackThread(payInfo, initInfo.getAppId(), b.getString("orderId"))).start();
					} else {
						Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
						// 充值失败，回调支付失败
						if (hjResultDispatchListener != null)
							hjResultDispatchListener.dispatchResult(11, HJResultCode.PAY_FAILURE.toString(), null);
					}
				}
			};
			// 从服务器获取订单号
			new Thread(new GetOrderIdThread(payInfo, initInfo.getAppId())).start();
		}
	}
	
	@Override
	public void switchAccount() {
		// Shows the same dialog as login; IsFloatSwitchLogin alone decides whether the result is
		// reported as a switch.
		showLoginDialog(context, hjResultDispatchListenerInit);
	}
	
	@Override
	public void logout() {
		// Only dispatches LOGOUT_SUCCESS; no user or preference state is cleared.
		hjResultDispatchListenerInit.dispatchResult(HJConstant.LOGOUT_SUCCESS, HJResultCode.LOGOUT_SUCCESS.toString(), null);
	}
	
	@Override
	public void exitGame() {

		
		HJGameUtil.showExitDialog(context, new HJGameUtil.HJGameExitDialogListener() {
			
			@Override
			public void onComplete(int code) {
				// EXIT_SUCCESS from the dialog is reported as EXIT_GAME; any other code becomes
				// EXIT_FAILED with CONTINUE_GAME.
				if(code == HJConstant.EXIT_SUCCESS){
					hjResultDispatchListenerInit.dispatchResult(HJConstant.EXIT_SUCCESS, HJResultCode.EXIT_GAME.toString(), null);
				}else{
					hjResultDispatchListenerInit.dispatchResult(HJConstant.EXIT_FAILED, HJResultCode.CONTINUE_GAME.toString(), null);
				}
			}
		});
		
	}
	
	@Override
	public void antiAddictionQuery(Activity context,
			HJResultDispatchListener<String> hjResultDispatchListener) {
	}
	
	@Override
	public boolean hasAntiAddictionQuery() {
		return false;
	}
	
	@Override
	public void enterUserCenter(Activity context,
			HJResultDispatchListener<String> hjResultDispatchListener) {
		
	}
	
	@Override
	public boolean isShowUserCenter() {
		return false;
	}
	
	@Override
	public boolean hasSwitchAccount() {
		return false;
	}
	
	@Override
	public boolean hasLogout() {
		
		return false;
	}
	
	@Override
	public boolean hasHjRealNameRegister() {
		return false;
	}
	
	@Override
	public void hjRealNameRegister(Activity context, String userId,
			HJResultDispatchListener<String> hjResultDispatchListener) {
		
	}
	
	@Override
	public boolean hasHjSocialContact() {
		return false;
	}
	
	@Override
	public void hjSocialContact(Activity context) {
		
	}
	
	@Override
	public boolean hasHjShare() {
		return false;
	}
	
	@Override
	public void hjShare(Activity context, HJShareParams p,
			HJResultDispatchListener<String> hjResultDispatchListener) {
		
	}
	
	@Override
	public boolean hasGaeaSubmitExtendData() {
		return false;
	}
	
	@Override
	public void gaeaSubmitExtendData(Activity context,
			String extendDataType, JSONObject object) {
		// The JSON is parsed into gUserInfo before the type is checked, so it is replaced even
		// when the type is then rejected.
		gUserInfo=new Gson().fromJson(object.toString(), GameUserInfo.class);
		if (extendDataType.equals("createRole")) {
			Log.v(TAG,"上报角色信息type:createRole,数据为："+object.toString());
		}else if (extendDataType.equals("upgradeRole")) {
			Log.v(TAG,"上报角色信息type:upgradeRole,数据为："+object.toString());
		}else if (extendDataType.equals("submitData")||extendDataType.equals("loginRole")||extendDataType.equals("loginGameRole")) {
			Log.v(TAG,"上报角色信息type:loginRole,数据为："+object.toString());
		}else {
			Log.v(TAG,"上报角色信息type:非法的type参数，请确认参数名称正确！");
			// Any other type, including differently cased names, throws after logging.
			throw new IllegalArgumentException("非法的type参数，请确认参数名称正确！");
		}
	}
	
	private void doSdkUserCenter(final Activity context) {
		
	}
	/**
	 * Builds the login dialog; its buttons send message 1 after a three-second delay on confirm,
	 * or message 2 at once on cancel, to the handler defined first.
	 */
	public void showLoginDialog(final Activity context,final HJResultDispatchListener<HJUserInfo> hjResultDispatchListener){
		final Handler	handler=new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// What 1 fills the user singleton and reports success when the captured activity
				// is non-null, else failure; what 2 reports a cancel.
				if (msg.what==1) {
					mHJUserInfo=HJUserInfo.getInstance();
					if (mHJUserInfo!=null) {
						
						if (!hjFloatView.isShow()) {
							hjFloatView.showFloatView();
						}		
					}
			 
					// The token is a fixed prefix plus a number from 0 to 99999; the first nextInt
					// result is discarded.
					Random random = new Random();  
					random.nextInt();
					int i=random.nextInt(100000);
					mHJUserInfo.setToken("hjTestToken"+i);
					mHJUserInfo.setChannel(getChannel());
					// For example, name "bob" gives the user id "<channel code>|bob".
					mHJUserInfo.setUserId(getChannel()+"|"+userName);
					mHJUserInfo.setAppId(initInfo.getAppId());
					mHJUserInfo.setExt("ext");
					p_dialog.dismiss();
					if (dlg!=null) {
						dlg.dismiss();
					}

					if (context!=null) {
						if (IsFloatSwitchLogin) {
							hjResultDispatchListener.dispatchResult(HJConstant.SWITCHLOGIN_SUCCESS, HJResultCode.SWITCHLOGIN_SUCCESS.toString(), mHJUserInfo);
						}else {
							hjResultDispatchListener.dispatchResult(HJConstant.LOGIN_SUCCESS, HJResultCode.LOGIN_SUCCESS.toString(), mHJUserInfo);
						}
						
					}else {
						if (IsFloatSwitchLogin) {
							hjResultDispatchListener.dispatchResult(HJConstant.SWITCHLOGIN_FAILED, HJResultCode.SWITCHLOGIN_FAILED.toString(), null);
						}else {
							hjResultDispatchListener.dispatchResult(HJConstant.LOGIN_FAILED, HJResultCode.LOGIN_FAILED.toString(), null);
						}					
					}
				}else if (msg.what==2) {
					if (IsFloatSwitchLogin) {
						hjResultDispatchListener.dispatchResult(HJConstant.SWITCHLOGIN_CANCEL, HJResultCode.SWITCHLOGIN_CANCEL.toString(), null);
					}else {
						hjResultDispatchListener.dispatchResult(HJConstant.LOGIN_CANCEL, HJResultCode.LOGIN_CANCEL.toString(), null);
					}
					
				}
				// Cleared after every message, so a switch flag applies to only one dialog
				// outcome.
				IsFloatSwitchLogin=false;
			}
		};
		
		final Resources r = context.getResources();
		final String PKG = context.getPackageName();
		// Layout and view ids are looked up by name at runtime, so these resource names must exist
		// in the host app's package.
		final int loginDialogId = r.getIdentifier("com_hjgame_login_dialog", "layout", PKG);
		LayoutInflater factory = LayoutInflater.from(context);
		View loginDialog = factory.inflate(loginDialogId, null);
		final EditText NameView = (EditText) loginDialog.findViewById(r.getIdentifier("hj_AccountEditText", "id", PKG));
	
		final EditText passwordView = (EditText) loginDialog.findViewById(r.getIdentifier("hj_PasswordEidtText", "id", PKG));
	dlg= new AlertDialog.Builder(context).setTitle("登陆框").setView(loginDialog).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// Name and password are trimmed and committed synchronously before the progress
				// dialog appears.
				userName =  NameView.getText().toString().trim();
				editor.putString("uid", userName);

				editor.putString("password",  passwordView.getText().toString().trim());

				editor.commit();	
				dialog.dismiss();
				// The worker sleeps 3000 ms and sends message 1 from finally, so success is
				// reported even if the sleep is interrupted.
				p_dialog =ProgressDialog.show(context, "请等待", "正在为您登录...", false);
          	        new Thread()
          	      {
          	        public void run() {
          	          try {
          	            sleep(3000L);
          	          } catch (Exception e) {
          	            e.printStackTrace();
          	          } finally {
          	            handler.sendEmptyMessage(1);
          	          }
          	        }
          	      }
          	    .start();
          	    }
          	    }).setNegativeButton("取消",
          	    new DialogInterface.OnClickListener() {
          	      public void onClick(DialogInterface dialog, int which) {
          	    	  dialog.dismiss();
     	              // Cancel skips the progress dialog, so the handler's what 2 branch never
     	              // touches p_dialog.
     	              handler.sendEmptyMessage(2);
          	      }
          	    }).create();
		Log.e(TAG, "dlg......."+dlg.toString()+dlg);
		dlg.show();
		// The fields are filled after show, using the stored values or fixed defaults when nothing
		// has been saved yet.
		String uid=preferences.getString("uid", "test");
		String pwd=preferences.getString("password", "123456");
		NameView.setText(uid);
		passwordView.setText(pwd);
	}
	
	
	
}
