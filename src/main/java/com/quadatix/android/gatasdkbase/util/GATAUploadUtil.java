/*
 * Uploads stored analytics events from the DBEventDao database to GATAConstant.HOST. Each batch
 * turns up to the configured post limit of events into typed bean JSON, tags each object with a
 * dataType field and posts the array as the "content" parameter. On success the batch's rows are
 * deleted and the next batch is posted from the remaining list, so batches go out one after
 * another. startUploadServer runs a background loop that sleeps for the configured interval and
 * then uploads, until pause clears the load flag. uploadAll runs one pass now, and
 * uploadImmediately sends a single event type unless that type is blocked.
 */
package com.quadatix.android.gatasdkbase.util;

import android.content.Context;
import android.util.Log;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.BaseBean;
import com.quadatix.android.gatasdkbase.bean.CoinBean;
import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.CycleBean;
import com.quadatix.android.gatasdkbase.bean.DeviceTokenBean;
import com.quadatix.android.gatasdkbase.bean.ErrBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.bean.GATALoginBean;
import com.quadatix.android.gatasdkbase.bean.GameStartBean;
import com.quadatix.android.gatasdkbase.bean.ItemBean;
import com.quadatix.android.gatasdkbase.bean.LoginBean;
import com.quadatix.android.gatasdkbase.bean.MobaBean;
import com.quadatix.android.gatasdkbase.bean.MyEventBean;
import com.quadatix.android.gatasdkbase.bean.PingServerBean;
import com.quadatix.android.gatasdkbase.bean.RechargeBean;
import com.quadatix.android.gatasdkbase.bean.TaskBean;
import com.quadatix.android.gatasdkbase.db.DBEventDao;
import com.quadatix.android.http.HCKHttpClient;
import com.quadatix.android.http.HCKHttpResponseHandler;
import com.quadatix.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GATAUploadUtil {
    private static GATAUploadUtil uploadUtil;
    /**
     * Loop flag for the startUploadServer worker: pause clears it and resume sets it again.
     */
    private boolean load = true;
    /**
     * DAO and context set by startUploadServer. Other paths build the DAO lazily from mContext,
     * which only startUploadServer sets.
     */
    private DBEventDao dao;
    private Context mContext;
    private static HCKHttpClient client;
    /**
     * True while a worker loop is active, so a second startUploadServer call does not start a
     * second loop. The loop clears it when it exits.
     */
    private static boolean isRunning = false;

    /**
     * Creates the instance and a fresh HCKHttpClient together on the first call, under the class
     * lock so concurrent first calls share one instance.
     */
    public static GATAUploadUtil getInstall() {
        synchronized (GATAUploadUtil.class) {
            if (null == uploadUtil) {
                uploadUtil = new GATAUploadUtil();
                client = new HCKHttpClient();
            }

            return uploadUtil;
        }
    }

    /**
     * Reads all rows when no blocked types are configured, and otherwise the rows the DAO's
     * filtered query returns for the blocked list. It then hands them to selectData, which sends
     * the first batch and chains the rest.
     */
    private void selectAndUploadData() {
        List<GATAEventBean> selectData = new ArrayList<GATAEventBean>();
        selectData.clear();
        ArrayList<Integer> blockDataType = ConfigBean.getInstance().getBlockDataType();
        if (null == dao) {
            dao = DBEventDao.getinstall(mContext);
        }

        if (null == blockDataType || 0 == blockDataType.size()) {
            selectData.addAll(dao.SelectAllData());

        } else {
            selectData.addAll(dao.SelectDataByDataTypeFilter(blockDataType));
        }
        selectData(selectData);
    }

    /**
     * Last batch size. selectData sets it from the configured post limit and hands its own copy to
     * upLoadData, whose onSuccess deletes that many rows, whatever another batch set since.
     */
    private static int countPerTime = 20;

    /**
     * Converts the first count events into a JSON array and posts it through upLoadData, passing
     * the same list so the success handler can delete this batch and recurse on what is left. A
     * null or empty list posts nothing. Types the switch does not match leave bean null and are
     * left out of the array, but they still count toward the batch and are deleted with it. For
     * example, a 20-event batch holding 2 unmatched events posts 18 objects and deletes 20 rows.
     */
    private void selectData(final List<GATAEventBean> selectData) {
        if (null != selectData && 0 != selectData.size()) {
            GATALogUtil.d("GAEASDK", "selectDataSize : " + selectData.size());
            JSONArray array = new JSONArray();
            final int count = ConfigBean.getInstance().getPostLimit();
            countPerTime = count;
            // One request carries at most count events. For example, 45 events with a limit
            // of 20 post 20, then 20, then 5, each after the previous success.
            for (int i = 0; i < selectData.size() && i < count; i++) {
                GATAEventBean temp = selectData.get(i);
                BaseBean bean = null;
                try {
                    int dataType = -1;
                    GATALogUtil.d("GAEASDK", "getDataType : " + temp.getDataType());
                    // Each case picks the bean class that formats this event type and sets the
                    // dataType value written into the posted object.
                    switch (temp.getDataType()) {
                        case GATAConstant.GAME_START:
                            bean = new GameStartBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.GAME_START;
                            break;
                        case GATAConstant.LOGIN_TYPE:
                            bean = new LoginBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.LOGIN_TYPE;
                            break;
                        case GATAConstant.VIRTUALCURRENCY:
                            bean = new RechargeBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.VIRTUALCURRENCY;

                            break;
                        case GATAConstant.TASK_START:
                            bean = new TaskBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.TASK_START;
                            break;
                        case GATAConstant.TASK_COMPLETE:
                            bean = new TaskBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.TASK_COMPLETE;

                            break;
                        case GATAConstant.USER_LEVEL:
                            bean = new LoginBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.USER_LEVEL;
                            break;
                        // types 7 and 8 are reported as type 6
                        case GATAConstant.USER_GENDER:
                            bean = new LoginBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.USER_LEVEL;
                            break;
                        case GATAConstant.USER_AGE:
                            bean = new LoginBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.USER_LEVEL;
                            break;
                        case GATAConstant.MY_EVENT:
                            bean = new MyEventBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.MY_EVENT;
                            break;
                        case GATAConstant.MOBA_START:
                            bean = new MobaBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.MOBA_START;
                            break;
                        case GATAConstant.MOBA_COMPLETE:
                            bean = new MobaBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.MOBA_COMPLETE;
                            break;
                        case GATAConstant.COIN_NUM:
                            bean = new CoinBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.COIN_NUM;
                            break;
                        case GATAConstant.COIN_LOST:
                            bean = new CoinBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.COIN_LOST;
                            break;
                        case GATAConstant.COIN_GAIN:
                            bean = new CoinBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.COIN_GAIN;
                            break;
                        case GATAConstant.ITEM_PURCHASE:
                            bean = new ItemBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.ITEM_PURCHASE;
                            break;
                        case GATAConstant.ITEM_CONSUME:
                            bean = new ItemBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.ITEM_CONSUME;
                            break;
                        case GATAConstant.ITEM_GET:
                            bean = new ItemBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.ITEM_GET;
                            break;
                        case GATAConstant.CYCLE_TYPE:
                            bean = new CycleBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.CYCLE_TYPE;
                            break;
                        case GATAConstant.PING_TYPE:
                            bean = new PingServerBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.PING_TYPE;
                            break;
                        case GATAConstant.GAEA_LOGIN:
                            bean = new GATALoginBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.GAEA_LOGIN;
                            break;
                        case GATAConstant.ERR_TYPE:
                            bean = new ErrBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.ERR_TYPE;
                            break;
                        case GATAConstant.DEVICE_TOKEN:
                            bean = new DeviceTokenBean();
                            bean.initBean(temp);
                            dataType = GATAConstant.DEVICE_TOKEN;
                            break;
                    }

                    if (null != bean) {
                        // The bean's JSON string is parsed and dataType is added, so each posted
                        // object carries its type beside the bean's own fields.
                        JSONObject object = new JSONObject(bean.getjson());
                        object.put("dataType", dataType);
                        array.put(object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    RequestParams params = new RequestParams();
                    params.put("content", "{" + "\"dataType\"" + ":" + GATAConstant.ERR_TYPE + "," + "\"content\"" + ":" + JSONObject.quote(bean.getjson()) + "}");
                    post(GATAConstant.HOST, params, new HCKHttpResponseHandler());

                }

            }
            upLoadData(selectData, array.toString(), count);

        }
    }

    /**
     * Posts one batch. This handler only logs on failure and deletes nothing, so those rows stay
     * in the database and are read again on a later pass.
     */
    private void upLoadData(final List<GATAEventBean> updata, final String data, final int count) {

        RequestParams params = new RequestParams();
        params.put("content", data);
        post(GATAConstant.HOST, params,
                new HCKHttpResponseHandler() {

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        GATALogUtil.d("GAEASDK", "postJson err : " + content);
                    }

                    @Override
                    public void onFinish(String content) {
                        super.onFinish(content);
                        GATALogUtil.d("GAEASDK", "postJson onFinish");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        List<GATAEventBean> upDataList = new ArrayList<GATAEventBean>();

                        // Takes the same first count events the batch was built from. With 45
                        // events and count 20 this takes items 0 to 19, and with 5 left it takes
                        // all 5.
                        if (updata.size() >= count) {
                            upDataList.addAll(updata.subList(0, count));
                        } else {
                            upDataList.addAll(updata);
                        }

                        if (null == dao) {
                            dao = DBEventDao.getinstall(mContext);

                        }
                        // Rows leave the database only after the server accepted the batch. The
                        // sent events are then dropped from the list, so the next call starts at
                        // the first unsent event.
                        dao.delAllData(upDataList);
                        updata.removeAll(upDataList);
                        GATALogUtil.d("GAEASDK", "postJson : " + data);
                        // Recursing from the callback posts the next batch only after this one
                        // succeeded, and a failure stops the chain for this pass.
                        if (updata.size() > 0) {
                            selectData(updata);
                        }

                        super.onSuccess(statusCode, content);
                    }

                });

    }

    /**
     * Only clears the flag. The worker sees it after its current sleep and upload, so one more
     * pass can run after pause.
     */
    public void pause() {
        GATALogUtil.d("GAEASDK", "stop upload server");
        load = false;
    }

    /**
     * Requests with a null URL are dropped without calling the handler. The client is recreated
     * here if getInstall's copy is missing.
     */
    public void post(String url, RequestParams params, HCKHttpResponseHandler handler) {
        if (url != null) {
            if (null == client) {
                client = new HCKHttpClient();
            }
            client.post(url, params, handler);
        }
    }

    /**
     * Sets the flag only. If the worker loop has already ended, startUploadServer must be called
     * again to restart it.
     */
    public void resume() {
        load = true;
    }

    /**
     * Stores the context and DAO used by later uploads, then hands the loop to GATATaskServerUtil
     * unless one is already running. The loop checks load before each sleep, so the first upload
     * comes one full interval after start.
     */
    public void startUploadServer(Context context) {
        GATALogUtil.d("GAEASDK", "start upload server");
        mContext = context;
        dao = DBEventDao.getinstall(mContext);
        Runnable task = new Runnable() {

            @Override
            public void run() {
                while (load) {
                    try {
                        GATALogUtil.d("GAEASDK", "upload interval : " +
                                ConfigBean.getInstance().getUploadAllInterval());
                        // The interval is read again on each pass, so a changed config value
                        // applies from the next sleep. An interrupted sleep is logged and the
                        // upload runs early.
                        Thread.sleep(ConfigBean.getInstance().getUploadAllInterval());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    selectAndUploadData();
                }
                // Cleared on exit so a later startUploadServer can start a new loop.
                isRunning = false;
            }
        };
        if (!isRunning) {
            isRunning = true;
            GATATaskServerUtil.getTaskServerInstall().task(task);
        } else {
            GATALogUtil.d("GAEASDK", "upload server is running");
        }
    }

    /**
     * Runs one selection and batch chain from the calling thread, regardless of the worker loop
     * and the load flag.
     */
    public void uploadAll() {
        Log.d("GAEASDK", "uploadAll");

        selectAndUploadData();
    }

    public void uploadImmediately(Context context, int eventTypeId) {
        uploadImmediately(context, eventTypeId, -1);
    }

    /**
     * Sends events of one type at once unless eventTypeId is in the configured blocked list, in
     * which case nothing is read or posted. The limit goes unchanged to the DAO query, and
     * batching and deletion then follow selectData on the shared instance.
     */
    public void uploadImmediately(Context context, int eventTypeId, int limit) {
        DBEventDao dao = DBEventDao.getinstall(context);

        boolean contain = false;
        ArrayList<Integer> blockDataType = ConfigBean.getInstance().getBlockDataType();
        if (null != blockDataType && blockDataType.size() > 0) {
            for (int i = 0; i < blockDataType.size(); i++) {
                // The Integer element is unboxed before the comparison, so this compares values
                // rather than references.
                if (blockDataType.get(i) == eventTypeId) {
                    contain = true;
                    break;
                }
            }
        }

        if (!contain) {
            getInstall().selectData(dao.SelectDataByDataType(eventTypeId, limit));
        } else {
            return;
        }

    }
}
