/*
 * Stores device records through an ORMLite DAO taken from the shared DatabaseHelper and hands out
 * one lazily created instance through getinstall. Lookups load the whole table and scan it in
 * memory, and add relies on that scan to choose between updating and inserting. SQL failures are
 * printed and swallowed, so reads then yield null and writes simply stop.
 */
package com.quadatix.android.gatasdkbase.db;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.GATADeviceBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class DBDeviceDao {

    private static DBDeviceDao deviceDao;
    DatabaseHelper helper;
    Dao<GATADeviceBean, Integer> dataDao;

    /**
     * The DAO is fetched once here; if getDao throws, dataDao stays null.
     */
    public DBDeviceDao(Context context) {
        helper = DatabaseHelper.getHelper(context);
        try {
            dataDao = helper.getDao(GATADeviceBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards, so the
     * context passed on later calls is ignored.
     */
    public static DBDeviceDao getinstall(Context context) {
        if (null == deviceDao)
            deviceDao = new DBDeviceDao(context);
        return deviceDao;
    }

    public List<GATADeviceBean> SelectAllDevice() {
        try {
            return dataDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when some stored row's device id equals device_id; a null id returns false
     * without querying at all.
     */
    public boolean SelectDevice(String device_id) {
        if (device_id != null) {
            List<GATADeviceBean> list = SelectAllDevice();
            for (GATADeviceBean bean : list) {
                if (device_id.equals(bean.getDevice_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void add(GATADeviceBean info) {
        try {
            // A known device id leads to update, which ORMLite matches by the bean's id field;
            // otherwise create inserts a new row.
            if (SelectDevice(info.getDevice_id())) {
                dataDao.update(info);
            } else {
                dataDao.create(info);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes row by row from a fresh full query; an exception ends the loop and leaves the
     * remaining rows in place.
     */
    public void delAllData() {
        try {
            List<GATADeviceBean> list = SelectAllDevice();
            for (GATADeviceBean bean : list) {
                dataDao.delete(bean);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delDataBean(GATADeviceBean dataBean) {
        try {
            dataDao.delete(dataBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
