/*
 * Shows a draggable floating ball over an activity and, on tap, a popup bar with logout,
 * switch-account and personal buttons. One instance is held in a static field. getInstance builds
 * it for an Activity, and showFloatView adds its layout to the WindowManager and wires touch and
 * click handling. release removes it when that same activity goes away. The touch listener moves
 * the ball's window while no popup is open and tells drags from taps, so only taps reach the click
 * listener, which opens or closes the popup built by showPopupWindow.
 */
package com.soltaza.wrapper.imp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.soltaza.wrapper.HJConstant;
import com.soltaza.wrapper.HJResultCode;
import com.soltaza.wrapper.bean.HJUserInfo;
import com.soltaza.wrapper.listener.HJResultDispatchListener;
import com.soltaza.wrapper.util.HJGameRhelperUtil;
import com.soltaza.wrapper.util.HJPreferenceHelper;

/**
 * 浮动球
 */
public class HJFloatView extends LinearLayout {
	private static HJFloatView hjFloatView = null;

	/**
	 * Converts dp to pixels, rounding to the nearest pixel: 40 dp at density 2.0 gives 80.5, cast
	 * to 80; at density 1.5 it gives 60.5, cast to 60.
	 */
	public static int dip2px(Context mContext, float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public enum Position {
		Left, Right
	};
	private LinearLayout mFloatLayout;
	private WindowManager.LayoutParams wmParams;

	private WindowManager mWindowManager;// 负责管理整个屏幕的所有window对象
	private HJResultDispatchListener<HJUserInfo> hjResultDispatchListenerInit = null;

	private View mView;
	private PopupWindow mPopWindow = null;
	String TAG = HJFloatView.class.getSimpleName();
	private ImageView mFloatView;// 浮动球的
	private boolean isMove = false;
	private boolean isMoveFlag = false;
	private float startX = 0;
	private float lastX = 0;
	private int popupWidth = 0;
	private int mHandleViewWith;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a
	 * drag.
	 */
	int oldX = 0, oldY = 0;
	private int screenheight;
	public Position mPosition;

	private Activity context;

	// 触摸事件
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean result = false;
			// Dragging is only handled while no popup is showing; otherwise every event returns
			// false, so the click listener can still close the popup.
			if (mPopWindow == null || !mPopWindow.isShowing()) {

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						oldX = (int) event.getRawX();
						oldY = (int) event.getRawY();
						// The finger's screen position minus its position inside the view gives
						// the ball's current top-left corner, so the window does not jump on the
						// first move.
						wmParams.x = (int) (event.getRawX() - event.getX());
						wmParams.y = (int) (event.getRawY() - event.getY());
						break;
					case MotionEvent.ACTION_MOVE:
						// Centers the ball under the finger; with LEFT|TOP gravity, x and y are
						// offsets from the screen's top-left corner.
						wmParams.x = (int) event.getRawX()
								- mFloatLayout.getWidth() / 2;

						wmParams.y = (int) event.getRawY()
								- mFloatLayout.getHeight() / 2;
						mWindowManager.updateViewLayout(mFloatLayout, wmParams);
						break;
					case MotionEvent.ACTION_UP:
						// A release within 5 px of the down point on both axes counts as a tap.
						// Down at (100,200) and up at (103,198) returns false, and onClick runs;
						// up at (110,200) returns true, and the click is consumed.
						if (Math.abs(oldX - event.getRawX()) < 5
								&& Math.abs(oldY - event.getRawY()) < 5) {
							result = false;//距离太短，认为是点击 ,执行点击事件
						} else {
							result = true;//如果返回true 就不继续执行点击事件
						}

						break;

				}
			}
			return result;
		}


	};

	private boolean isShowing = false;

	private HJFloatView(Context context) {
		super(context);
		// The cast requires an Activity; any other Context throws ClassCastException here.
		this.context = (Activity) context;

		screenheight = getContext().getResources().getDisplayMetrics().heightPixels;

			mHandleViewWith = dip2px(context, 40);


		// A stored value of 0, which is also the default, selects Left; any other value selects
		// Right.
		int flag = HJPreferenceHelper.getIntValue(context, "FloatViewPosition", 0);
		if (flag == 0) {
			mPosition = Position.Left;
		} else {
			mPosition = Position.Right;
		}

		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Log.i(TAG, "mWindowManager3--->" + mWindowManager);
		wmParams = new WindowManager.LayoutParams();

		wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		wmParams.format = PixelFormat.RGBA_8888;
		// NOT_FOCUSABLE keeps key input with the activity, and NOT_TOUCH_MODAL lets touches
		// outside the ball reach the windows behind it.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;

		wmParams.x = 0;
		// Starts at the left edge, one ball size below the top; the window is a square
		// mHandleViewWith pixels on a side.
		wmParams.y = mHandleViewWith;

		wmParams.width = mHandleViewWith;

		wmParams.height = mHandleViewWith;

		// 初始化布局文件
		createHandleView(context);
	}

	private void createHandleView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		int resId = HJGameRhelperUtil.getLayoutResIDByName(context, "hj_float_layout");
		Log.i(TAG, "resId:" + resId);
		// Inflated without a parent because the WindowManager becomes its container once
		// showFloatView adds it.
		mFloatLayout = (LinearLayout) inflater.inflate(resId, null);
	}

	//单例模式
	public static HJFloatView getInstance(Context context) {
		// Only the first caller's context is kept until release; later contexts are ignored.
		if (hjFloatView == null) {
			synchronized (HJFloatView.class) {
				if (hjFloatView == null) {
					hjFloatView = new HJFloatView(context);
				}
			}
		}

		return hjFloatView;
	}

	/**
	 * The ball's activity is being destroyed: its window and popup are removed, and the next
	 * activity gets a ball of its own.
	 */
	public static void release(Activity activity) {
		synchronized (HJFloatView.class) {
			// Only the activity that created the instance can release it; a call from any other
			// activity leaves the ball in place.
			if (hjFloatView != null && hjFloatView.context == activity) {
				if (hjFloatView.mPopWindow != null) {
					hjFloatView.mPopWindow.dismiss();
				}
				// isShowing guards the removal, so a ball that was never added to the
				// WindowManager is not removed.
				if (hjFloatView.isShowing) {
					hjFloatView.mWindowManager.removeViewImmediate(hjFloatView.mFloatLayout);
				}
				hjFloatView = null;
			}
		}
	}

	public boolean isShow() {
		return isShowing;
	}
	public void setHjResultDispatchListenerInit(HJResultDispatchListener<HJUserInfo> hjResultDispatchListenerInit) {
		this.hjResultDispatchListenerInit = hjResultDispatchListenerInit;
	}

	public void setIsShowing(boolean isShowing) {
		this.isShowing = isShowing;
	}

	public void showFloatView() {
		Log.i(TAG, "mFloatLayout:" + mFloatLayout);
		// Adds the layout as its own window; isShowing is set below so that release knows it must
		// remove it.
		mWindowManager.addView(mFloatLayout, wmParams);
		mFloatView = (ImageView) mFloatLayout.findViewById(HJGameRhelperUtil.getIdResIDByName(context,"hj_com_gaeagame_float"));
		Log.i(TAG, "mFloatView--parent-->" + mFloatView.getParent());
		Log.i(TAG, "mFloatView--parent--parent-->" + mFloatView.getParent().getParent());
		isShowing = true;
		// The touch listener runs before the click handling, and its return value on ACTION_UP
		// decides whether onClick fires.
		mFloatView.setOnTouchListener(onTouchListener);
		mFloatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping toggles the bar: an open popup is closed and the ball's icon reset,
				// otherwise a new popup is built and shown.
				if (mPopWindow != null && mPopWindow.isShowing()) {
					Log.d(TAG, "mPopWindow.dismiss()");
					mFloatView.setImageResource(HJGameRhelperUtil.getDrawableResIDByName(context,"hj_float"));
					mPopWindow.dismiss();
				} else {
					Log.d(TAG, "new mPopWindow");
					showPopupWindow(v);
				}
			}
		});

	}

	public void showPopupWindow(View view) {
		// Each call inflates a fresh popup and rebinds its buttons, replacing whatever mPopWindow
		// held before.
		View contentView = LayoutInflater.from(context).inflate(
				HJGameRhelperUtil.getLayoutResIDByName(context,  "hj_popuplayout"), null);
		mPopWindow = new PopupWindow(contentView);
		mPopWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		mPopWindow.setHeight(mHandleViewWith);
		// Not focusable, so the activity keeps input focus while the bar is open.
		mPopWindow.setFocusable(false);
		ImageView mlogout_btn = (ImageView) contentView.findViewById(HJGameRhelperUtil.getIdResIDByName(context,  "hj_logout_btn"));
		ImageView mswitchlogin_btn = (ImageView) contentView
				.findViewById(HJGameRhelperUtil.getIdResIDByName(context,  "hj_switchlogin_btn"));
		ImageView mpersonal_btn = (ImageView) contentView
				.findViewById(HJGameRhelperUtil.getIdResIDByName(context,  "hj_personal_btn"));

		mlogout_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFloatView.setImageResource(HJGameRhelperUtil.getDrawableResIDByName(context,"hj_float"));
				mPopWindow.dismiss();
				// hjResultDispatchListenerInit must have been set through
				// setHjResultDispatchListenerInit before this button is tapped.
				hjResultDispatchListenerInit.dispatchResult(
						HJConstant.LOGOUT_SUCCESS,
						HJResultCode.LOGOUT_SUCCESS.toString(),
						null);
			}
		});
		mswitchlogin_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mFloatView.setImageResource((HJGameRhelperUtil.getDrawableResIDByName(context,"hj_float")));
				mPopWindow.dismiss();
				// The flag is set before switchAccount runs, so HJWrapper already sees it while
				// handling the switch.
				HJWrapper.getInstance().IsFloatSwitchLogin=true;
				HJWrapper.getInstance().switchAccount();
			}
		});

		mpersonal_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mFloatView.setImageResource(HJGameRhelperUtil.getDrawableResIDByName(context,"hj_float"));
				mPopWindow.dismiss();
				// Shows a non-cancelable info dialog with only an OK button.
				new AlertDialog.Builder(context)
						.setTitle("通知")
						.setMessage("该功能正在开发中，目前仅供测试使用!")
						.setIcon(
								android.R.drawable.ic_dialog_info)
						.setCancelable(false)
						.setPositiveButton(
								android.R.string.ok, null)
						.show();
			}
		});
		//调用showAtLocation的父组件，决定了弹窗显示的位置利用location决定弹窗偏移位置

		int[] location = new int[2];

		view.getLocationOnScreen(location);
		// The ball's width serves as the popup's distance in from whichever screen edge it is
		// anchored to.
		int offsetX = mHandleViewWith;
		// The popup is as high as the ball, so its top is the ball's top.
		int offsetY = location[1];

		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int screenWidth = manager.getDefaultDisplay().getWidth();
		int screenHeight = manager.getDefaultDisplay().getHeight();
		Log.d(TAG, "mPopWindow.getWidth():" + mPopWindow.getWidth());
		Log.d(TAG, "location[0]" + location[0]);
		Log.d(TAG, "offsetX:" + offsetX);
		int rightEdge = location[0] + offsetX;
		Log.d(TAG, "rightEdge:" + rightEdge);
		Log.d(TAG, "width:" + screenWidth);
		// Picks the side by the ball's right edge. On a 1080 px screen, an 80 px ball at x=600 has
		// rightEdge 680 > 540, so the popup anchors right with an 80 px offset; at x=100,
		// rightEdge is 180, and the popup anchors left at x=80.
		if (rightEdge > (screenWidth / 2)) {
			mFloatView.setImageResource(HJGameRhelperUtil.getDrawableResIDByName(context,"hj_float_focus_right"));
			// Offset is measured in from the right edge.
			mPopWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, offsetX, offsetY);
		} else {
			// The icon's focus variant matches the side the popup opens on.
			mFloatView.setImageResource(HJGameRhelperUtil.getDrawableResIDByName(context,"hj_float_focus_left"));
			mPopWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, offsetX, offsetY);
		}

	}
}
