/*
 * Copies every SharedPreferences file of the app into a QuavolixFileCache of the same name.
 * migrate must be the entry point, because initPaths sets the context and the directory that the
 * other methods read. The directory is built from the package name as the app's shared_prefs
 * folder.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavolix.cache.QuavolixFileCache;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Sp数据迁移器
 */
@Deprecated
public class SpMigrator {

	private Context context;

	private String spDirectory;

	private void initPaths(Context context) {
		this.context = context;
		spDirectory = StringUtils.buildString("/data/data/",
				context.getPackageName(), "/shared_prefs");
	}

	private void migrateAllFiles() throws Exception {
		File dir = new File(spDirectory);
		if (!dir.exists()) {
			throw new Exception("there is no sp dir exists.");
		}
		File[] files = dir.listFiles();

		// Files are processed in listing order; the first failure propagates and the remaining
		// files are skipped.
		for (File f : files) {
			migrateFile(f);
		}
	}

	private void migrateFile(File file) throws Exception {
		if (!file.exists()) {
			return;
		}
		String filename = file.getName();
		if (!filename.contains(".xml")) {
			return;
		}
		// 去掉后缀
		String name = filename.split(".xml")[0];
		LogUtils.i("MIGRATION", name);
		// Loading through getSharedPreferences reuses the platform's own parsing of the XML file
		// instead of reading the file directly.
		SharedPreferences sp = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		Map<String, ?> all = sp.getAll();
		QuavolixFileCache fc = new QuavolixFileCache(context, name);

		fc.restore();
		Set<? extends Entry<String, ?>> entries = all.entrySet();
		for (Entry<String, ?> entry : entries) {
			fc.put(entry.getKey(), entry.getValue());
            LogUtils.i("MIGRATION_" + name, "key= " + entry.getKey());
        }
        // A failed save raises an exception naming the file, which stops the migration.
        if (!fc.save()) {
			throw new Exception("数据迁移出错,SP:" + name);
		}
	}

	/***
	 * 迁移sp数据到file cahce
	 */
	public void migrate(Context context) throws Exception {
		initPaths(context);
		migrateAllFiles();
	}

}
