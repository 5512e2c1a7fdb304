/*
 * Downloads an APK into the external "download" directory, resuming a ".apkpart" file less than a
 * day old. run first issues a HEAD request to follow redirects, then a ranged GET, and streams the
 * body into the part file. It sends REFRESH_DOWNLOAD_PROGRESS on each whole-percent rise, then
 * UPDATE_DOWNLOAD_FINISH or UPDATE_DOWNLOAD_ERROR, and finally HIDE_LOADING. Every instance shares
 * the static cancelUpdate flag: constructing one clears it, and stop() sets it to end the copy
 * loop.
 */
package com.soltaza.thread;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.soltaza.HJApi;
import com.soltaza.wrapper.bean.HJInitInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * 下载apk线程
 */
public class DownloadApkThread implements Runnable {

    private static String TAG = DownloadApkThread.class.getName();

    // 取消更新标志
    private static volatile boolean cancelUpdate = false;

    // 初始化信息
    private HJInitInfo initInfo;
    // 渠道
    private String channel;
    // 消息处理器
    private Handler handler;
    // 下载地址
    private String url;
    // 是否强制更新
    private boolean isForceUpdate;

    /**
     * 构造函数
     */
    public DownloadApkThread(HJInitInfo initInfo, String channel, Handler handler, String url, boolean isForceUpdate) {
        this.initInfo = initInfo;
        this.channel = channel;
        this.handler = handler;
        this.url = url;
        this.isForceUpdate = isForceUpdate;

        // Clearing the shared flag here keeps a stop() from an earlier download from cancelling
        // this one.
        cancelUpdate = false;
    }

    /**
     * 发生错误时提示
     */
    private void sendErrorMsg() {
        // The bundle carries the needUpdate, url and isForceUpdate keys of CheckUpdateThread's
        // notice bundle; url may already hold the redirected address.
        Bundle bundle = new Bundle();
        bundle.putBoolean("needUpdate", true);
        bundle.putString("url", url);
        bundle.putBoolean("isForceUpdate", isForceUpdate);

        Message msg = new Message();
        msg.what = HJApi.UPDATE_DOWNLOAD_ERROR;
        msg.setData(bundle);

        handler.sendMessage(msg);
    }

    /**
     * 取消更新
     */
    public static void stop() {
        cancelUpdate = true;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // 判断SD卡是否存在
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String directory = Environment.getExternalStorageDirectory() + "/download";
                File file = new File(directory);
                if (!file.exists()) {
                    file.mkdir();
                }

                conn = (HttpURLConnection) new URL(url).openConnection();

                // 已下载的总大小
                long totalRead = 0;

                File tempFile = new File(directory, channel + initInfo.getAppId() + ".apkpart");
                if (tempFile.exists()) {
                    // The age is in milliseconds. Below 24*3600*1000 = 86,400,000 (one day) the
                    // part is resumed; otherwise it is deleted and the download starts over.
                    long dif = System.currentTimeMillis() - tempFile.lastModified();
                    // 临时文件缓存期限1天
                    if (dif < 24 * 3600 * 1000) {
                        // HEAD resolves redirects without fetching the body. The final URL is then
                        // reused on a fresh connection that carries the Range header.
                        conn.setRequestMethod("HEAD");

                        // 自动重定向
                        conn.setInstanceFollowRedirects(true);

                        // 设置超时时间
                        conn.setConnectTimeout(15 * 1000);
                        conn.setReadTimeout(15 * 1000);

                        int headHttpCode = conn.getResponseCode();
                        Log.i(TAG, "http code:" + headHttpCode);

                        // getResponseCode gives -1 when no valid HTTP status arrives, and this is
                        // reported as a download error.
                        if (headHttpCode < 0) {
                            sendErrorMsg();

                            return;
                        }

                        url = conn.getURL().toString();
                        Log.i(TAG, "redirect to:" + url);

                        Log.i(TAG, "Accept-Ranges:" + conn.getHeaderField("Accept-Ranges"));
                        conn.disconnect();
                        conn = (HttpURLConnection) new URL(url).openConnection();

                        totalRead = tempFile.length();
                        Log.i(TAG, "apk part size:" + totalRead);

                        // 断点续传
                        conn.setRequestProperty("RANGE", "bytes=" + totalRead + "-");
                    } else {
                        Log.i(TAG, "apk part is too old:" + new Date(tempFile.lastModified()));
                        tempFile.delete();
                        totalRead = 0;
                    }
                }

                // 自动重定向
                conn.setInstanceFollowRedirects(true);

                // 设置超时时间
                conn.setConnectTimeout(15 * 1000);
                conn.setReadTimeout(15 * 1000);

                // 获取HTTP状态码
                int httpCode = conn.getResponseCode();
                Log.i(TAG, "http code:" + httpCode);
                if (httpCode < 0) {
                    sendErrorMsg();

                    return;
                }

                // 服务器未按断点续传应答(200)时，整个包重新下载
                if (httpCode == HttpURLConnection.HTTP_OK) {
                    // A 200 means the whole file is coming, so the offset is reset. With totalRead
                    // at 0, the output stream below opens without append and overwrites the old
                    // part.
                    totalRead = 0;
                }

                // 本次请求需要下载的大小
                long contentLength = conn.getContentLength();
                Log.i(TAG, "apk size:" + contentLength);

                // 实际apk的总大小
                long totalSize = contentLength + totalRead;

                // 获取输入流
                is = conn.getInputStream();
                // 创建输出流
                fos = new FileOutputStream(tempFile, totalRead > 0);

                // 已处理百分比
                int progress = 0;
                // Example: with a 1000-byte part and a 4000-byte ranged reply, totalSize is 5000.
                // After 500 more bytes, totalRead is 1500 and progress is 30.
                byte[] buf = new byte[4096];
                while (true) {
                    int len = is.read(buf);
                    // read returns -1 at end of stream, and the guard keeps that from being
                    // subtracted. Progress is computed before the end check, so the last
                    // percentage is still sent.
                    totalRead += len > 0 ? len : 0;
                    // 计算百分比
                    int newProgress = (int) ((float) totalRead / totalSize * 100);

                    // 百分比变化,则发送更新进度
                    if (newProgress > progress) {
                        progress = newProgress;

                        Bundle bundle = new Bundle();
                        bundle.putInt("progress", progress);

                        Message msg = new Message();
                        msg.what = HJApi.REFRESH_DOWNLOAD_PROGRESS;
                        msg.setData(bundle);

                        handler.sendMessage(msg);
                    }

                    if (len <= 0) {
                        fos.close();
                        is.close();
                        Log.i(TAG, "download size:" + totalRead);
                        // A non-positive totalSize, as with an unknown length on a fresh download,
                        // accepts any byte count.
                        if (totalSize > 0 && totalRead != totalSize) {
                            // 下载失败
                            sendErrorMsg();
                        } else {
                            handler.sendEmptyMessage(HJApi.UPDATE_DOWNLOAD_FINISH);
                        }
                        break;
                    }

                    // 写文件
                    fos.write(buf, 0, len);

                    // 用户取消
                    if (cancelUpdate) {
                        // Cancelling leaves the part file in place, so a run within a day resumes
                        // from it. No finish or error message is sent, only HIDE_LOADING.
                        fos.close();
                        is.close();
                        break;
                    }
                }
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (Exception e2) {
                Log.e(TAG, e2.toString(), e2);
            }
            if (conn != null) conn.disconnect();

            // 下载失败
            sendErrorMsg();
        }

        // Reached on every path except the early returns after a negative status, including when
        // external storage is not mounted.
        handler.sendEmptyMessage(HJApi.HIDE_LOADING);
    }
}
