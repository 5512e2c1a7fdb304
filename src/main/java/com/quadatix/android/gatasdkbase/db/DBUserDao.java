/*
 * Keeps user profile rows keyed by account id through a DAO from the shared DatabaseHelper,
 * exposed as a lazily created instance. add looks the account up by primary key and then updates
 * or inserts. SQL errors are printed and swallowed, with reads returning null.
 */
package com.quadatix.android.gatasdkbase.db;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class DBUserDao {
    private static DBUserDao userDao;
    private DatabaseHelper helper;
    private Dao<GATAUserBean, String> userDaoOpe;

    public DBUserDao(Context context) {
        helper = DatabaseHelper.getHelper(context);
        try {
            userDaoOpe =helper.getDao(GATAUserBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * The first call creates the instance; the context passed on later calls is ignored.
     */
    public static DBUserDao getinstall(Context context){
        if(null == userDao)
            userDao = new DBUserDao(context);
        return userDao;
    }
    public List<GATAUserBean> SelectUser() {
        try {
           return userDaoOpe.queryForAll();
        }catch (SQLException e){
            e.printStackTrace();
        }
        return null;
    }
    public void add(GATAUserBean user){
        try {
            // The lookup uses the String primary key, so an existing account is updated in place
            // and a new one is inserted.
            if (selectUser(user.getAccountId()) != null){
                userDaoOpe.update(user);
            }else{
                userDaoOpe.create(user);
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
    }
    public void delAllUser(){
        try {
            List<GATAUserBean> list = SelectUser();
            for (GATAUserBean bean : list){
                userDaoOpe.delete(bean);
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the row whose id equals accountid, or null when none exists or the query fails.
     */
    public GATAUserBean selectUser(String accountid){
        GATAUserBean bean = null;
        try {
            bean = userDaoOpe.queryForId(accountid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
