/*
 * Keeps one open database for the current user, named from BizHelper's cached value followed by
 * period_extend.db. getDao looks that name up in daoMap. On a miss, it closes every cached
 * database, clears the map, then creates, initialises and caches the new one, so the map never
 * holds more than one entry. Each call wraps the database handle in a new FloatWindowManager.
 */
package app.period.db;

import com.quavolix.calendar.model.BabyModel;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.DaoConfig;
import com.oblatia.sdk.common.database.Database;
import com.oblatia.sdk.common.database.PushMessageHolder;
import com.oblatia.sdk.common.database.FloatWindowManager;
import com.oblatia.sdk.common.database.table.TableInfo;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;

public class PeriodExtendDaoFactory {

	private final static String DB_NAME = "period_extend.db";
	private final static int DB_VERSION = 1;

	/**
	 * A lazily created singleton. getInstance has no locking, unlike getDao.
	 */
	private static PeriodExtendDaoFactory instance;

	private HashMap<String, Database> daoMap;

	private PeriodExtendDaoFactory() {
		daoMap = new HashMap<String, Database>();
	}

	/**
	 * For example, a cached value of 42 gives the name 42_period_extend.db.
	 */
	private String getDbName() {
		return getUserId() + "_" + DB_NAME;
	}

	public static PeriodExtendDaoFactory getInstance() {
		if (instance == null) {
			instance = new PeriodExtendDaoFactory();
		}
		return instance;
	}

	private long getUserId() {
		return BizHelper.getInstance55().getCachedTime();
	}

	private void openDatabase(String dbName) {
		// Upgrades go to PushMessageHolder.upgrade. No table classes are listed, and
		// getDatabasePath returns null.
		DaoConfig config = new DaoConfig(AppContextHolder.getContext()) {

			@Override
			public void onUpgrade(Database db, int oldVersion, int newVersion) {
				PushMessageHolder.upgrade(db);
			}
			@Override
			public Class<?>[] getTableClasses() {
				return new Class[] {

				};
			}
			@Override
			public String getDatabasePath() {
				return null;
			}
		};
		config.setDbName(dbName);
		config.setDbVersion(DB_VERSION);
		// Creates and initialises the store under dbName, which getDao then fetches with
		// Database.get(dbName).
		Database.create(config).init();
	}

	private void registerBabyTable() {
		// Removes the cached table metadata for BabyModel. getDao calls this after closing each
		// database.
		TableInfo.removeTableInfo(BabyModel.class);
	}

	/**
	 * 获取db
	 */
	public synchronized BaseDAO getDao() {
		if (daoMap == null) {
			daoMap = new HashMap<String, Database>();
		}
		// The name is worked out again on every call, so a change in the cached user value makes
		// the next call switch databases.
		String dbName = getDbName();
		LogUtils.i("PeriodExtendDaoFactory", "dbName = " + dbName);
		Database cm = daoMap.get(dbName);
		if (cm == null) {
			// another user's database may still be open: close it before switching
			for (Database temp : daoMap.values()) {
				if (temp != null) {
					temp.close();
					registerBabyTable();
				}
			}
			// The map is cleared only after every old database is closed, so no closed handle
			// stays cached.
			daoMap.clear();
			openDatabase(dbName);
			cm = Database.get(dbName);
			daoMap.put(dbName, cm);
		}
		// A new FloatWindowManager wraps the cached handle on every call. The Database itself is
		// reused.
		return new FloatWindowManager(cm.getDb());
	}

}
