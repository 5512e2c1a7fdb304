/*
 * Opens the SQLite file gaea.db through ORMLite and hands out one process-wide helper built on the
 * application context. DAOs are cached by the entity class's simple name, so the device, event and
 * user DAO classes each reuse one DAO per table. A fresh install creates the user, device and
 * event tables, and an upgrade drops all three and recreates them, discarding stored data.
 */
package com.quadatix.android.gatasdkbase.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quadatix.android.gatasdkbase.bean.GATADeviceBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.bean.GATAUserBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Raising this number triggers onUpgrade on existing installs, which wipes all three tables.
	 */
	private static final int DB_VERSION = 21;
	private static final String DATABASE_NAME = "gaea.db";

	/**
	 * Keyed by the entity's simple class name and guarded by getDao synchronizing on this helper.
	 */
	private Map<String, Dao> daos = new HashMap<>();

	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DB_VERSION);
	}

	public static DatabaseHelper getHelper(Context context) {

		synchronized (DatabaseHelper.class) {
			// Using the application context keeps the long-lived singleton from holding on to an
			// Activity.
			context = context.getApplicationContext();
			if (instance == null) {
				synchronized (DatabaseHelper.class) {
					if (instance == null)
						instance = new DatabaseHelper(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void close() {
		super.close();

		for (String key : daos.keySet()) {
			Dao dao = daos.get(key);
		}
	}

	@Override
	public Dao getDao(Class cls) throws SQLException {
		// Synchronized so that two threads cannot both miss the cache and store different DAOs for
		// the same class.
		synchronized (this) {
			String simpleClassName = cls.getSimpleName();
		
			Dao dao = null;
			if (daos.containsKey(simpleClassName)) {
				dao = daos.get(simpleClassName);
			}
			if (dao == null) {
				dao = super.getDao(cls);
				daos.put(simpleClassName, dao);
			}
			return dao;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, GATAUserBean.class);
			TableUtils.createTable(connectionSource, GATADeviceBean.class);
			// If one createTable throws, the exception is printed and the tables after it are not
			// created.
			TableUtils.createTable(connectionSource, GATAEventBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
		try {
			// The true flag ignores errors such as a missing table, so the drops continue and
			// onCreate rebuilds the schema.
			TableUtils.dropTable(connectionSource, GATAUserBean.class, true);
			TableUtils.dropTable(connectionSource, GATADeviceBean.class, true);
			TableUtils.dropTable(connectionSource, GATAEventBean.class, true);
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
