/*
 * Shows a themed dialog in one of two forms chosen by islogin: a row of two image buttons loaded
 * from assets, or an exit prompt inflated from a layout looked up by name. onCreate builds the
 * views through initViews and then sizes the window as a fraction of the screen, depending on
 * orientation and form. Every user choice goes to the OnDialogClickListener passed to the
 * constructor. The two buttons map to positiveButtonClick and negativeButtonClick, and cancelling
 * maps to closeButtonClick.
 */
package com.soltaza.wrapper.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class HJDialog extends Dialog {

	private DisplayMetrics displayMetrics;
	private Context context;
	private OnDialogClickListener onClickListener;
	private boolean islogin;


	public HJDialog(Context context, OnDialogClickListener onClickListener,boolean islogin) {
		// The theme is resolved by name at runtime, so the style must exist in the host package;
		// otherwise the lookup yields 0.
		super(context, HJGameRhelperUtil.getStyleResIDByName(context, "HJ_ExitDialogTheme"));
		this.context = context;
		this.onClickListener = onClickListener;
		this.islogin = islogin;

	}

	/**
	 * Called from onCreate before the window is sized. It sets the content view for whichever form
	 * islogin selects.
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (islogin) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
	        LinearLayout mainLayout = new LinearLayout(context);
	        mainLayout.setLayoutParams(layoutParams);
	        mainLayout.setGravity(Gravity.CENTER);
	        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
	        mainLayout.removeAllViews();

	        ImageView qqButton =new ImageView(context);
	        ImageView wxButton =new ImageView(context);

	        qqButton.setBackgroundColor(Color.TRANSPARENT);
	        wxButton.setBackgroundColor(Color.TRANSPARENT);

	        qqButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        wxButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

	        wxButton.setImageBitmap(HJAssetsUtil.getBitmap(context,"wx"));
	        qqButton.setImageBitmap(HJAssetsUtil.getBitmap(context,"qq"));

	        // A width of 0 with weight 1 on both images splits the row into two equal halves. The
	        // same params object is reused for both.
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
	        mainLayout.addView(qqButton, params);
	        mainLayout.addView(wxButton, params);

	        // In this form the image taps don't dismiss the dialog; they only notify the listener,
	        // so the dialog stays open unless the listener closes it.
	        qqButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickListener.positiveButtonClick();

				}

			});
	        wxButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickListener.negativeButtonClick();
				}

			});
	        setContentView(mainLayout);
	        } else {
		View exitView = inflater.inflate(HJGameRhelperUtil.getLayoutResIDByName(context, "com_hjgame_exit_dialog"), null);

		Button btn_close = (Button) exitView.findViewById(HJGameRhelperUtil.getIdResIDByName(context, "hj_btn_close"));
		// The close button only dismisses. Dismissing does not go through cancel(), so
		// closeButtonClick is not reported here.
		btn_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		Button btn_ok = (Button) exitView.findViewById(HJGameRhelperUtil.getIdResIDByName(context, "hj_btn_ok"));
		Button btn_cancel = (Button) exitView.findViewById(HJGameRhelperUtil.getIdResIDByName(context, "hj_btn_cancel"));
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismisses before reporting, so the dialog is already closing when the listener
				// runs.
				dismiss();
				onClickListener.positiveButtonClick();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onClickListener.negativeButtonClick();
			}

		});

		setContentView(exitView);
	    }
	}
    /**
     * A back-key handler that dismisses and reports closeButtonClick on the first press only,
     * ignoring auto-repeats. It returns true for every key, so while installed it consumes all key
     * events.
     */
    public class DialogOnKeyListener implements DialogInterface.OnKeyListener { 
    	  
          @Override 
          public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
                 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                     dialog.dismiss();
                     onClickListener.closeButtonClick();
                 }
                return true; 
          } 
    } 

	@Override
	public void cancel() {
		super.cancel();
		onClickListener.closeButtonClick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		displayMetrics = context.getResources().getDisplayMetrics();
		initViews();

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
		// The screen counts as portrait when it is taller than wide. Example: at 1080x1920 the
		// login form gets 864x1152 and the exit form 864x768. At 1920x1080 landscape they get
		// 1152x864 and 960x756.
		if (displayMetrics.heightPixels>displayMetrics.widthPixels) {
			if (islogin) {
				lp.width = (int) (displayMetrics.widthPixels * 0.8);
		    	lp.height = (int) (displayMetrics.heightPixels * 0.6);
			} else {
				lp.width = (int) (displayMetrics.widthPixels * 0.8); // 宽度
		        lp.height = (int) (displayMetrics.heightPixels * 0.4); // 高度

			}
			
		} else {
			if (islogin) {
				lp.width = (int) (displayMetrics.widthPixels * 0.6);
		        lp.height = (int) (displayMetrics.heightPixels * 0.8);

			} else {
				lp.width = (int) (displayMetrics.widthPixels * 0.5); // 宽度
		        lp.height = (int) (displayMetrics.heightPixels * 0.7); // 高度

			}
			
		}
		Log.d("HJWrapper", String.format("displayMetrics(%d,%d),lp(%d,%d)", displayMetrics.widthPixels,displayMetrics.heightPixels,lp.width,lp.height));
        window.setAttributes(lp);
        
		// Outside touches don't close the dialog, so only back or the buttons do.
		setCanceledOnTouchOutside(false);

	}
	/**
	 * Positive and negative mean the first and second image in the login form, or hj_btn_ok and
	 * hj_btn_cancel in the exit form.
	 */
	public interface OnDialogClickListener {
		//点击叉叉
		public void closeButtonClick();
		//点击是
		public void positiveButtonClick();
		//点击否
		public void negativeButtonClick();
	}
}
