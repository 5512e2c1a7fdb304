/*
 * Keeps one process-wide session id and a one-shot 30-second timer that ends the session. When the
 * timer fires, it moves any cached record from shared preferences into the event database, starts
 * an upload of stored events, resets the login time to -1 and draws a new random id. If onResume
 * runs within 30 seconds of doingback, it cancels the pending timer and the id is kept. getSession
 * returns null until createSession or a fired timer has set an id.
 */
package com.quadatix.android.gatasdkbase.util;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class GATASessionUtil {
    private Timer timer;
    private String session;
    private static GATASessionUtil sessionUtil;

    public static GATASessionUtil getSessionInstall() {
        synchronized (GATASessionUtil.class) {
            if (null == sessionUtil) {
                sessionUtil = new GATASessionUtil();
            }
            return sessionUtil;
        }
    }

    public void createSession() {
        session = UUID.randomUUID().toString();
    }

    /**
     * Delay before the session ends, in milliseconds: 30 * 1000 = 30 seconds.
     */
    private static final int taskTime = 30 * 1000;

    public void doingback(final Context context) {
        GATALogUtil.d("GAEASDK", "start session timer");
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                String record = GATASharedPreferenceHelper.getRecord(context);
                if (!GATAStrUtil.isEmpty(record)) {
                    GATAEventBean bean = GATAEventBean.JsonToBean(record);
                    DBEventDao.getinstall(context).add(bean);
                    // Clears the record, session and pause-time keys so a later timer run does not
                    // insert the same record again.
                    GATASharedPreferenceHelper.setCache(context, null, null, null);
                }
                GATAUploadUtil.getInstall().uploadAll();
                GATAGameTimeUtil.getGameTimeInstall().setLoginTime(-1L);
                session = UUID.randomUUID().toString();
                // Cancelling from inside the task lets this run finish and discards the timer, so
                // it never fires again.
                if (null != timer) {
                    timer.cancel();
                }
            }
        }, taskTime);
    }

    public String getSession() {
        return session;
    }

    public void onResume() {
        GATALogUtil.d("GAEASDK", "cancel session timer");
        if (null != timer) {
            timer.cancel();
        }
    }
}
