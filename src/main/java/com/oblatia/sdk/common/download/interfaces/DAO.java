/*
 * Base for download-record storage keyed by URL string: each instance opens its own
 * DownloadDatabase, subclasses implement the four record operations, and close releases that
 * database.
 */
package com.oblatia.sdk.common.download.interfaces;

import android.content.Context;

import com.oblatia.sdk.common.download.db.DownloadDatabase;
import com.oblatia.sdk.common.download.entities.DLInfo;

public abstract class DAO {

	protected DownloadDatabase database;
	
	public DAO(Context context) {
		database = new DownloadDatabase(context);
	}
	
	
	/**
	 * 关闭数据库
	 */
	public void close(){
		database.close();
	}
	
	public abstract void update(DLInfo dlInfo);
	
	public abstract void insert(DLInfo dlInfo);
	
	public abstract DLInfo find(String urlstr);
	
	public abstract void delete(String urlstr);
}
