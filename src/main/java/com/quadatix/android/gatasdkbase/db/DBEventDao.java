/*
 * Queues analytics events in the event table, one row per GATAEventBean, behind a shared instance
 * from getinstall. Building that instance purges rows older than the configured message expiry, so
 * the first getinstall call in a process starts from a trimmed table. Every query and write
 * synchronizes on the instance, so a read followed by deletes in delAllData does not interleave
 * with other callers. add stamps each event with the current session before inserting it. SQL
 * errors are printed and swallowed, and queries then return null.
 */
package com.quadatix.android.gatasdkbase.db;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.util.GATALogUtil;
import com.quadatix.android.gatasdkbase.util.GATASessionUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBEventDao {

    /**
     * Created lazily under the static lock; every later getinstall call returns this same object.
     */
    private static DBEventDao eventDao;
    private static final String lock = "lock";
    DatabaseHelper helper;
    Dao<GATAEventBean, Integer> dataDao;

    /**
     * The expiry purge runs right after the DAO is fetched and is skipped when getDao throws.
     */
    public DBEventDao(Context context) {
        helper = DatabaseHelper.getHelper(context);
        try {
            dataDao = helper.getDao(GATAEventBean.class);
            delExpireData();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除过期数据
     */
    private void delExpireData() {
        synchronized (this) {
            // The expiry is taken as milliseconds because it is subtracted from currentTimeMillis;
            // with an expiry of 86,400,000 and a now of 1,700,000,000,000 the cutoff is
            // 1,699,913,600,000, and events that began before it are deleted.
            long expires = System.currentTimeMillis() - ConfigBean.getInstance().getMsgExpire();
            // begin_time holds epoch milliseconds, so it is compared with the cutoff as a number.
            String deletestr = "delete from event where begin_time < ?";
            try {
                // executeRaw returns the number of deleted rows, which is what gets logged.
                GATALogUtil.d("GAEASDK", "delDataBean : " + dataDao.executeRaw(deletestr, String.valueOf(expires)));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holding the shared static lock means concurrent first calls build only one instance.
     */
    public static DBEventDao getinstall(Context context) {
        synchronized (lock) {
            if (null == eventDao) {
                eventDao = new DBEventDao(context);
            }
            return eventDao;
        }
    }

    public List<GATAEventBean> SelectAllData() {
        synchronized (this) {
            try {
                return dataDao.queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * An action of -1 means no action filter; any other value must match together with data_type,
     * so (2, -1) returns all type-2 events while (2, 5) returns only type-2 events with action 5.
     */
    public List<GATAEventBean> SelectDataByDataType(int data_type, int action) {
        synchronized (this) {
            try {
                if (action == -1) {
                    return dataDao.queryBuilder().where().eq("data_type", data_type).query();
                } else {
                    return dataDao.queryBuilder().where().eq("data_type", data_type).and().eq("action", action).query();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns events whose data_type is not in dataTypes; for example [1, 3] keeps types 2 and 4.
     */
    public List<GATAEventBean> SelectDataByDataTypeFilter(ArrayList<Integer> dataTypes) {
        synchronized (this) {
            List<GATAEventBean> list = null;
            try {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < dataTypes.size(); i++) {
                    sb.append(dataTypes.get(i) + ",");
                }
                GATALogUtil.d("GAEASDK", "过滤数据：" + dataTypes.toString());
                list = dataDao.queryBuilder().where().notIn("data_type", dataTypes).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    public void add(GATAEventBean info) {
        synchronized (this) {
            try {
                // The session is set before create, so both the stored row and the logged JSON
                // carry it.
                info.setSession(GATASessionUtil.getSessionInstall().getSession());
                dataDao.create(info);
                GATALogUtil.d("GAEASDK", "create:" + info.beanToJSON());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void delAllData() {
        synchronized (this) {
            try {
                // Java monitors are reentrant, so calling SelectAllData while this lock is already
                // held does not block.
                List<GATAEventBean> list = SelectAllData();
                for (GATAEventBean bean : list) {
                    dataDao.delete(bean);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes only the given beans, such as a batch read earlier; an exception stops at that bean
     * and leaves the rest stored.
     */
    public void delAllData(List<GATAEventBean> list) {
        synchronized (this) {
            try {
                for (GATAEventBean bean : list) {
                    dataDao.delete(bean);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void delDataBean(GATAEventBean dataBean) {
        synchronized (this) {
            try {
                dataDao.delete(dataBean);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every row whose transaction_id equals transactionId, with the id bound as a query
     * parameter.
     */
    public void delDataBean(String transactionId) {
        synchronized (this) {
            try {
                dataDao.executeRaw("delete from event where transaction_id=?", transactionId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
