/*
 * Static helpers that run an app's startup checks (activation code and update) and show the
 * dialogs for them. checkActive and checkUpdate either start a worker thread or post a result code
 * straight to the caller's Handler. The caller is expected to pass each message's what and data
 * back into handleMsg, which turns the codes declared here into dialogs, toasts, download progress
 * and installation. The three dialogs and the loading timer are shared static state.
 * refreshProgress, installApk and showRedownload only act on the progress dialog that
 * showDownloadDialog created.
 */
package com.soltaza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.soltaza.thread.ActiveThread;
import com.soltaza.thread.CheckActiveThread;
import com.soltaza.thread.CheckUpdateThread;
import com.soltaza.thread.DownloadApkThread;
import com.soltaza.thread.Get37WanUserIdThread;
import com.soltaza.wrapper.bean.HJInitInfo;
import com.soltaza.wrapper.bean.HJUserInfo;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public final class HJApi
{
  /**
   * Message codes travel through the caller's Handler. handleMsg reacts to 101, 102, 1006 to 1010,
   * 1012 and 1013; outcomes such as 1001 and 1003 are left for the caller to act on.
   */
  public static final int CHECK_ACTIVE_CODE_FAILED = 1004;
  public static final int CHECK_ACTIVE_CODE_SUCCESS = 1003;
  public static final int CHECK_UPDATE_DONE = 1001;
  public static final int GET_37WAN_USER_ID_FAILED = 1011;
  public static final int GET_37WAN_USER_ID_SUCCESS = 1010;
  public static final int GET_USER_ID_FAILED = 1005;
  public static final int HIDE_LOADING = 102;
  public static final int INVALID_ACTIVE_CODE = 1007;
  public static final int NEED_ACTIVE_CODE = 1006;
  public static final int NEED_NOTICE = 1012;
  public static final int REFRESH_DOWNLOAD_PROGRESS = 1009;
  public static final int SHOW_LOADING = 101;
  public static final int UPDATE_DOWNLOAD_ERROR = 1013;
  public static final int UPDATE_DOWNLOAD_FINISH = 1008;
  private static String TAG = HJApi.class.getName();
  /**
   * A non-null value means a spinner is up; hideLoading resets it to null so the next showLoading
   * builds a fresh dialog.
   */
  protected static ProgressDialog loadingDialog = null;
  /**
   * Holds the most recent activation-code dialog so hideActive can dismiss it.
   */
  protected static AlertDialog alertDialog = null;
  /**
   * Set by showDownloadDialog; the other methods touch it only while it is showing, so it is
   * skipped when no download is running.
   */
  protected static ProgressDialog progressDialog = null;
  private static Timer loadingTimer = null;

  /**
   * True from showLoading until hideLoading runs, whether the caller or the five-second timer
   * calls it.
   */
  public static Boolean IsLoading()
  {
    return loadingDialog != null;
  }

  /**
   * When the init info asks for it, looks for a cached id in private preferences under "37uid_"
   * plus the current user id. On a hit, the user id is replaced and the activation check runs at
   * once. On a miss, a worker thread is started, and a GET_37WAN_USER_ID_SUCCESS message routed
   * through handleMsg resumes the check later.
   */
  public static void checkActive(Context context, HJInitInfo hjInitInfo, String paramString, Handler handler) {
    if ((hjInitInfo != null) && (hjInitInfo.isGet37WanUid())) {

    	  SharedPreferences preferences = context.getSharedPreferences("uid_37wan", 0);
          String _37wanUid = null;
          if (preferences != null) {
            _37wanUid = preferences.getString("37uid_" + HJUserInfo.getInstance().getUserId(), null);
          }
          Log.d(TAG, "查缓存：37uid:" + _37wanUid);

          // An empty cached string counts as a miss, the same as null.
          if ((_37wanUid != null) && (_37wanUid.length() > 0)){
            HJUserInfo.getInstance().setUserId(_37wanUid);
            checkActive(hjInitInfo, paramString, handler);
            return;
          }
          new Thread(new Get37WanUserIdThread(context, hjInitInfo, paramString, handler)).start();
          return;
        }
        // Null init info, or no id wanted, goes straight to the activation check.
        checkActive(hjInitInfo, paramString, handler);
  }

  @Deprecated
  public static void checkActive(HJInitInfo hjInitInfo, String paramString, Handler handler)
  {
    // Without init info, or when no code is needed, the caller at once receives
    // CHECK_ACTIVE_CODE_SUCCESS (1003), as if already activated.
    if ((hjInitInfo != null) && (hjInitInfo.isNeedActiveCode())) {
      new Thread(new CheckActiveThread(hjInitInfo, paramString, handler)).start();
      return;
    }
    handler.sendEmptyMessage(1003);
  }

  public static void checkUpdate(HJInitInfo hjInitInfo, String channel, Handler handler)
  {
    // Skipping the check still sends CHECK_UPDATE_DONE, so the caller's startup flow always
    // continues.
    if ((hjInitInfo != null) && (hjInitInfo.isCheckUpdate())) {
      new Thread(new CheckUpdateThread(hjInitInfo, channel, handler)).start();
      return;
    }
    handler.sendEmptyMessage(CHECK_UPDATE_DONE);
  }

  /**
   * Dispatcher meant to be called from the caller's Handler, with the message's what and data.
   * Codes it does not know are ignored.
   */
  public static void handleMsg(int paramInt, Bundle paramBundle, Context paramContext, HJInitInfo hjInitInfo, String paramString, Handler handler)
  {
    switch (paramInt)
    {
    case SHOW_LOADING:
      showLoading(paramContext);
      return;
    case HIDE_LOADING:
      hideLoading();
      return;
    case 1006:
      showActive(paramContext, hjInitInfo, paramString, handler);
      return;
    case 1007:
      Toast.makeText(paramContext, "您输入的激活码无效", 1).show();
      return;
    case UPDATE_DOWNLOAD_FINISH:
      installApk(paramContext, hjInitInfo, paramString);
      return;
    case REFRESH_DOWNLOAD_PROGRESS:
    {
      // A missing bundle or progress key leaves 0, and values of 0 or below never update the bar.
      int progress = 0;
      if (paramBundle != null)
        progress = paramBundle.getInt("progress");
      if (progress > 0)
        refreshProgress(progress);
      return;
    }
    // Continues with the activation check without repeating the cache lookup done in the
    // four-argument checkActive.
    case 1010:
      checkActive(hjInitInfo, paramString, handler);
      return;
    case NEED_NOTICE:
      showNotice(paramContext, hjInitInfo, paramString, handler, paramBundle);
      return;
    case UPDATE_DOWNLOAD_ERROR:
      showRedownload(paramContext, hjInitInfo, paramString, handler, paramBundle);
      return;
    default:
      return;
    }
  }

  /**
   * Dismisses the dialog but keeps the reference.
   */
  public static void hideActive() {
    if (alertDialog != null)
      alertDialog.dismiss();
  }

  /**
   * Synchronized because the loading timer calls this from its own thread while UI code may call
   * it too.
   */
  public static synchronized void hideLoading()
  {
    if (loadingDialog != null)
    {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  /**
   * The download is written as a ".apkpart" file in the external download directory, named from
   * channel and app id. For channel "abc" and app id 12, "abc12.apkpart" is renamed to
   * "abc12.apk", the package installer is opened on it, and the process exits. If no part file
   * exists, only the progress dialog is hidden.
   */
  public static void installApk(Context context, HJInitInfo hjInitInfo, String channel)
  {
    if ((progressDialog != null) && (progressDialog.isShowing()))
      progressDialog.hide();
    String directory = Environment.getExternalStorageDirectory() + "/download";
    File partFile = new File(directory, channel + hjInitInfo.getAppId() + ".apkpart");
    if (partFile.exists())
    {
      File file = new File(directory, channel + hjInitInfo.getAppId() + ".apk");
      // An older apk of the same name is removed first so the rename has a free target.
      if (file.exists())
        file.delete();
      partFile.renameTo(file);
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
      context.startActivity(intent);
      System.exit(0);
    }
  }

  private static void refreshProgress(int progress)
  {
    if ((progressDialog != null) && (progressDialog.isShowing()))
      progressDialog.setProgress(progress);
  }

  /**
   * The positive button gets its listener after show(), replacing the builder's default, so a
   * rejected code leaves the dialog open for another try. Codes of three characters or fewer are
   * refused locally: "abc" is rejected, while "abcd" is sent to ActiveThread.
   */
  public static void showActive(final Context context, final HJInitInfo initInfo, final String channel, final Handler handler)
  {
    try {
      final EditText input = new EditText(context);
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle("请输入您的激活码").setIcon(17301659).setView(input).setCancelable(false).setPositiveButton(17039370, null);
      alertDialog = builder.show();
      alertDialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
        public void onClick(View paramAnonymousView) {
          try {
            String activeCode = input.getText().toString();
            if (activeCode == null || activeCode.length() <= 3) {
              Toast.makeText(context, "您输入的激活码无效", 1).show();
              return;
            }
            new Thread(new ActiveThread(activeCode, initInfo, channel, handler)).start();
          } catch (Exception e) {
            Log.e(HJApi.TAG, e.toString(), e);
            // On an error, the loading spinner is hidden and CHECK_ACTIVE_CODE_FAILED is reported,
            // so the caller is not left waiting.
            handler.sendEmptyMessage(102);
            handler.sendEmptyMessage(1004);
          }
        }
      });
    } catch (Exception e) {
      Log.e(TAG, e.toString(), e);
      // Failing to build the dialog reports the same failure code.
      handler.sendEmptyMessage(CHECK_ACTIVE_CODE_FAILED);
    }
  }

  /**
   * Shows a horizontal bar starting at 0 and then starts the download thread, whose progress
   * messages reach refreshProgress through handleMsg. Cancel stops the download. On a forced
   * update cancel quits the app; otherwise it reports CHECK_UPDATE_DONE so startup carries on.
   */
  private static void showDownloadDialog(final Context context, final HJInitInfo initInfo, final String channel, final Handler handler, final boolean isForceUpdate, final String url)
  {
    progressDialog = new ProgressDialog(context);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setTitle("正在下载更新包，请稍候");
    progressDialog.setIcon(android.R.drawable.ic_dialog_info);
    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(android.R.string.cancel), new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        DownloadApkThread.stop();
        if (isForceUpdate)
          System.exit(0);
        else
          handler.sendEmptyMessage(HJApi.CHECK_UPDATE_DONE);
      }
    });
    progressDialog.setIndeterminate(false);
    progressDialog.setCancelable(false);
    progressDialog.setProgress(0);
    progressDialog.show();
    new Thread(new DownloadApkThread(initInfo, channel, handler, url, isForceUpdate)).start();
  }

  /**
   * An existing dialog is reused, and every call restarts the timer, so the spinner closes five
   * seconds after the latest call unless hidden sooner.
   */
  public static synchronized void showLoading(Context context)
  {
    if (loadingDialog == null) {
      loadingDialog = new ProgressDialog(context);
      loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      loadingDialog.setMessage("loading...");
      loadingDialog.setIndeterminate(false);
      loadingDialog.setCancelable(false);
    }
    if(loadingDialog!=null){
    	loadingDialog.show();
    }
    timer();
  }

  /**
   * Fixed information dialog with an OK button that does nothing else.
   */
  public static void showMsgDilag(Context context) {
    new AlertDialog.Builder(context).setTitle("通知").setMessage("目前暂时关闭支付功能!").setIcon(android.R.drawable.ic_dialog_info).setCancelable(false).setPositiveButton(android.R.string.ok, null).show();
  }

  /**
   * Reads "hasNotice", "notice" and "closable" from the bundle. A non-empty notice is shown, and
   * OK either moves on to the update prompt (closable) or quits. With no notice, or when any step
   * throws, including a null bundle, control falls through to showUpdate, so the update check
   * still runs.
   */
  private static void showNotice(final Context context, final HJInitInfo initInfo, final String channel, final Handler handler, final Bundle data)
  {
    try
    {
      if (data.getBoolean("hasNotice"))
      {
        String notice = data.getString("notice");
        if ((notice != null) && (notice.length() > 0))
        {
          SpannableString span = new SpannableString(notice);
          // Scales the whole notice to 70% of normal text size.
          span.setSpan(new RelativeSizeSpan(0.7F), 0, notice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
          new AlertDialog.Builder(context).setTitle("公告").setIcon(android.R.drawable.ic_dialog_info).setCancelable(false).setMessage(span).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which) {
              if (data.getBoolean("closable"))
                HJApi.showUpdate(context, initInfo, channel, handler, data, "游戏有更新，请重新下载安装包？");
              else
                System.exit(0);
            }
          }).show();
          return;
        }
      }
    } catch (Exception e) { Log.e(TAG, e.toString(), e); }
    showUpdate(context, initInfo, channel, handler, data, "游戏有更新，请重新下载安装包？");
  }

  /**
   * The partial download is deleted so installApk cannot later pick up an incomplete file. The
   * user is then asked again, using the same bundle's update data.
   */
  private static void showRedownload(final Context context, final HJInitInfo initInfo, final String channel, final Handler handler, Bundle data) {
    try {
      if ((progressDialog != null) && (progressDialog.isShowing()))
        progressDialog.hide();
      File file = new File(Environment.getExternalStorageDirectory() + "/download", channel + initInfo.getAppId() + ".apkpart");
      if (file.exists()) {
        file.delete();
      }
      hideLoading();
      showUpdate(context, initInfo, channel, handler, data, "更新失败，请检查您的网络，是否重新下载？");
      return;
    } catch (Exception e) {
      Log.e(TAG, e.toString(), e);
    }
  }

  /**
   * Reads "needUpdate", "url" and "isForceUpdate". The user can download in the app, open the URL
   * in a browser (which quits the app) or cancel. Cancel quits on a forced update and otherwise
   * sends CHECK_UPDATE_DONE. Every path that shows no dialog also sends CHECK_UPDATE_DONE.
   */
  private static void showUpdate(final Context context, final HJInitInfo initInfo, final String channel, final Handler handler, final Bundle data, String text){
    try {
      if (data.getBoolean("needUpdate")) {
        final String url = data.getString("url");
        if ((url != null) && (url.length() > 0)) {
          new AlertDialog.Builder(context).setTitle(text).setIcon(android.R.drawable.ic_dialog_info).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which)
            {
              HJApi.showDownloadDialog(context, initInfo, channel, handler, data.getBoolean("isForceUpdate"), url);
            }
          }).setNeutralButton("在浏览器打开", new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which) {
              context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
              System.exit(0);
            } } ).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which) {
              if (data.getBoolean("isForceUpdate"))
                System.exit(0);
              else
                handler.sendEmptyMessage(HJApi.CHECK_UPDATE_DONE);
            }
          }).show();
          return;
        }
      }
    } catch (Exception e) { Log.e(TAG, e.toString(), e); }
    handler.sendEmptyMessage(CHECK_UPDATE_DONE);
  }

  public static synchronized void timer() {
    // 新的加载框重新计时，之前的计时器不再关闭它
    if (loadingTimer != null)
      loadingTimer.cancel();
    // Each Timer runs its own thread; once the earlier one is cancelled, its pending hide task
    // never runs, and the new task fires after 5000 ms.
    loadingTimer = new Timer();
    loadingTimer.schedule(new TimerTask()
    {
      public void run() {
        HJApi.hideLoading();
      }
    }
    , 5000L);
  }
}
