/*
 * Builds a DaoConfig for a given database name and version, then creates and opens that database
 * during construction. It later hands out a DAO over the database, looked up by the same name. The
 * config's upgrade hook does nothing, and it returns no table classes and null extra info.
 */
package com.oblatia.framework.common;

import android.content.Context;

import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.Database;
import com.oblatia.sdk.common.database.DaoConfig;
import com.oblatia.sdk.common.database.FloatWindowManager;

/**
 * 数据库管理类
 * 
 */
public class DatabaseHolder {
	private DaoConfig config;
	private String dbName;
	private int version;

	public DatabaseHolder(Context context, String dbName, int version) {
		super();
		this.dbName = dbName;
		this.version = version;
		this.config = new DaoConfig(context) {

			@Override
			public void onUpgrade(Database db, int oldVersion, int newVersion) {

			}

			@Override
			public Class<?>[] getTableClasses() {
				return new Class[0];
			}

			@Override
			public String getExtraInfo() {
				return null;
			}
		};
		this.config.setDbName(dbName);
		this.config.setDbVersion(version);
		// 先打开
		Database database = Database.create(this.config);
		database.open();
	}

	public BaseDAO createDao() {
		return new FloatWindowManager(Database.get(dbName).getDatabase());
	}

	public DaoConfig getConfig() {
		return config;
	}

	public String getDbName() {
		return dbName;
	}

	public int getVersion() {
		return version;
	}
}
