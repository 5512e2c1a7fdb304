/*
 * Catches uncaught exceptions for the whole process by installing itself as the default handler.
 * On a crash it writes the stack traces to a GBK-encoded log file and echoes that file to logcat.
 * It then stores an ERR_TYPE event through DBEventDao and hands the exception on to the handler it
 * replaced. recordCatchInfo is public, so code that catches its own exceptions can store them in
 * the same database form, with an optional remark.
 */
package com.quadatix.android.gatasdkbase;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;
import com.quadatix.android.gatasdkbase.db.DaoUtil;
import com.quadatix.android.gatasdkbase.util.GATAStrUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 *  本地日志收集
 *
 */

public class GATACrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Appended to either the external storage root or the app files directory; the trailing slash
     * lets the file name be joined straight on.
     */
    public static String LOGDIR = "/GAEADATA/crashlog/";

    public static final String TAG = "CrashHandler";

    /**
     * The handler that was installed before the first init; null if there was none.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类
    private static GATACrashHandler instance;// CrashHandler实例
    /**
     * Set by init; recordCatchInfo falls back to the GATAAgent context while it is null.
     */
    private Context mContext;

    /** 保证只有一个CrashHandler实例 */
    private GATACrashHandler() {
    }

    /** 存储异常和参数信息 */
    private Map<String, String> infos = new HashMap<String, String>();

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static GATACrashHandler getInstance() {
        // Created lazily on the first call.
        if (instance == null)
            instance = new GATACrashHandler();
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = context;

        // a second init finds this handler installed and keeps the one it replaced the first time
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        // Always installed last, so every uncaught exception on any thread reaches this handler
        // first.
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // handleException returns false only for a null exception, so a non-null one is always
        // logged before the previous handler, if any, gets it.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // Without a previous handler the trace is printed to standard error and the method
            // returns, so nothing else handles the crash.
            if (mDefaultHandler == null) {
                // 之前没有默认处理器：像线程组一样打印异常
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                ex.printStackTrace(System.err);
                return;
            }
            mDefaultHandler.uncaughtException(thread, ex);
        }

    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // 保存日志文件
        saveCatchInfo2File(mContext, ex);
        recordCatchInfo(ex);
        return true;
    }




    /**
     * Builds the report from the infos lines followed by the stack traces, and returns the file
     * name, or null if any step of the write fails.
     */
    private String saveCatchInfo2File(Context context, Throwable ex) {

        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());
        try {
            // Named by the current time in milliseconds, as crash-<millis>.log, inside the
            // directory chosen by getFilePath.
            String fileName = "crash" + "-" + System.currentTimeMillis() + ".log";
            String path = getFilePath(context);
            File dir = new File(path);
            if (!dir.exists()) {
                // The result is not checked; if the directory cannot be made, the file creation
                // below throws and the catch logs it.
                dir.mkdirs();

            }

            File file = new File(path + fileName);
            if (!file.exists())
            {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Written as GBK, the same charset sendCrashLog2PM reads with, so the logcat echo
                // matches the file text.
                fos.write(sb.toString().getBytes("GBK"));
            } finally {
                fos.close();
            }
            // Only reached after a successful write and close.
            sendCrashLog2PM(path + fileName);
            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }

        return null;
    }

    private String getFilePath(Context context) {
        String file_dir = "";
        // External storage is used only when it is mounted and its root exists; otherwise the
        // internal files directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                && Environment.getExternalStorageDirectory().exists()) {
            file_dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + LOGDIR;
        } else {
            file_dir = context.getFilesDir().getAbsolutePath() + LOGDIR;
        }
        return file_dir;
    }

    /**
     * Reads the file back line by line and logs each line at info level under the tag "info"; a
     * missing file is skipped silently.
     */
    private void sendCrashLog2PM(String fileName)
    {
        BufferedReader br = null;
        if (!new File(fileName).exists())
        {
            return;
        }
        FileInputStream fis = null;

        try
        {
            fis = new FileInputStream(fileName);

            br = new BufferedReader(new InputStreamReader(fis, "GBK"));
            String line = null;
            while ((line = br.readLine()) != null)
            {
                Log.i("info", line);
            }

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                if (br != null)
                {
                    br.close();
                }
                if (fis != null)
                {
                    fis.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**save the error log, include the other errors
     * @param context
     * @param error
     * */
    public void initBaseData(Context context, String error) {

        // With a null context nothing is stored, so errors raised before any context is known are
        // lost from the database.
        if (context != null) {
            DBEventDao dao = DBEventDao.getinstall(context);
            GATAEventBean eventBean = new GATAEventBean();

            eventBean.setDataType(GATAConstant.ERR_TYPE);
            // Each DaoUtil call returns the bean it filled in, which is reassigned before the next
            // step.
            eventBean = DaoUtil.initUserBean(context, eventBean);
            eventBean = DaoUtil.initDeviceBean(context, eventBean);
            eventBean = DaoUtil.initOpenId(context, eventBean);
            eventBean.setBeginTime(System.currentTimeMillis());
            eventBean.setError(error);
            dao.add(eventBean);
        }
    }


    /**
     * 记录保存错误日志
     * @param ex
     */
    public void recordCatchInfo(Throwable ex) {
        // An empty remark means no remark line is appended.
        recordCatchInfo(ex, "");
    }
    /**
     * 记录保存错误日志,可传入一些备注信息
     * @param ex
     * @param info
     */
    public void recordCatchInfo(Throwable ex, String info) {
        StringBuffer sb = new StringBuffer();
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // Same trace capture as saveCatchInfo2File, but without the infos lines.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());
        if(!GATAStrUtil.isEmpty(info))
        {
            sb.append("\n备注信息："+info);
        }
        // Covers calls made before init, using whatever context GATAAgent last stored.
        if (mContext == null) {
            mContext = GATAAgent.getCurrentContext();
        }
        initBaseData(mContext, sb.toString());
    }

}
