/*
 * Serves region names and parent/child region lists from a read-only SQLite file of addresses that
 * ships as a raw resource. initDatabase must run first. If the file is already in app storage it
 * opens it; otherwise it copies the resource there on an IO task and opens the file once the copy
 * succeeds. Until the database field is set, every lookup returns an empty string or an empty list
 * instead of failing. All lookups read the my_region table, where codenum identifies a region and
 * pid holds its parent, with pid 0 marking the top level.
 */
package com.velmefen.seeyou.account.controller;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velmefen.seeyou.account.R;
import com.oblatia.framework.imageuploader.ImageUploadUtils;
import com.oblatia.framework.ui.model.RegionModel;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理地址数据库
 */

public class AddressController {
	private String TAG = "AddressController";
	private SQLiteDatabase database;
	/**
	 * Created lazily on the first getInstance call. The database it holds stays null until
	 * initDatabase, or its copy task, opens the file.
	 */
	private static AddressController instance;

	/**
	 * 单实例对象
	 */
	public static AddressController getInstance() {
		if (instance == null) {
			instance = new AddressController();
		}
		return instance;
	}

	/**
	 * 
	 * 根据id查找地区名称
	 * 
	 */
	public String getRegionName(int id) {
		// The result is the name of the first row whose codenum equals id. It is an empty string
		// when the database is not open, no row matches, the name is null or empty, or the query
		// throws. The cursor is closed in every case.
		Cursor cursor = null;
		try {
			if (database == null) {
				return "";
			}
			String sql = null;
			sql = "select * from my_region where codenum=" + id;
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				RegionModel region = new RegionModel();
				region.code = cursor.getInt(cursor.getColumnIndex("codenum"));
				region.name = cursor.getString(cursor.getColumnIndex("name"));
				if (!StringUtils.isNull(region.name)) {
					return region.name;
				} else {
					return "";
				}
			} else {
				return "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * Lists the direct children of pId; pId 0 gives the same rows as getProvinces. A null name
	 * becomes an empty string, and if an exception occurs mid-way, the rows read so far are still
	 * returned.
	 */
	public List<RegionModel> getRegionsByParent(int pId) {
		List<RegionModel> list = new ArrayList<RegionModel>();
		Cursor cursor = null;
		try {
			if (database == null) {
				return new ArrayList<RegionModel>();
			}
			String sql = null;
			sql = "select * from my_region where pid=" + pId;
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					RegionModel region = new RegionModel();
					region.code = cursor.getInt(cursor.getColumnIndex("codenum"));
					region.name = cursor.getString(cursor.getColumnIndex("name"));
					if (StringUtils.isNull(region.name)) {
						region.name = "";
					}
					list.add(region);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 获取所有省份
	 */
	public List<RegionModel> getProvinces() {
		List<RegionModel> list = new ArrayList<RegionModel>();
		Cursor cursor = null;
		try {
			if (database == null) {
				return new ArrayList<RegionModel>();
			}
			String sql = null;
			// The top-level rows are those whose parent value is 0.
			sql = "select * from my_region where pid=0";
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					RegionModel region = new RegionModel();
					region.code = cursor.getInt(cursor.getColumnIndex("codenum"));
					region.name = cursor.getString(cursor.getColumnIndex("name"));
					if (StringUtils.isNull(region.name)) {
						region.name = "";
					}
					list.add(region);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Runs the same query as getRegionsByParent, as a separate entry point for city lists.
	 */
	public List<RegionModel> getCities(int pId) {
		List<RegionModel> list = new ArrayList<RegionModel>();
		Cursor cursor = null;
		try {
			if (database == null) {
				return new ArrayList<RegionModel>();
			}
			String sql = null;
			sql = "select * from my_region where pid=" + pId;
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					RegionModel region = new RegionModel();
					region.code = cursor.getInt(cursor.getColumnIndex("codenum"));
					region.name = cursor.getString(cursor.getColumnIndex("name"));
					if (StringUtils.isNull(region.name)) {
						region.name = "";
					}
					list.add(region);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * When the file already exists it is opened synchronously. Otherwise the copy runs in the
	 * background, so lookups made right after the first call still see a null database and get
	 * empty results.
	 */
	public void initDatabase(Context context) {
		try {
			File fileAddress = ImageUploadUtils.getFile(context, "temp_address_new.db");
			if (!fileAddress.exists()) { // 文件不存在时从资源中拷贝
				boolean isSuccess = fileAddress.createNewFile();
				// A failed create is only logged. The copy still runs, and FileOutputStream
				// creates the file itself when it can.
				if (!isSuccess) {
					LogUtils.info(TAG, "address 文件创建不成功");
				}
				copyAddressDatabase(context, fileAddress);

			} else {
				LogUtils.info(TAG, "地址文件已经存在" + fileAddress.getAbsolutePath());
				database = SQLiteDatabase.openDatabase(fileAddress.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.info(TAG, "拷贝失败");
		}
	}

	private void copyAddressDatabase(final Context context, final File file) {
		ThreadUtil.addIoTask(context, null, new ThreadUtil.ITasker() {
			@Override
			public void onFinish(Object result) {
				// ret is the Boolean returned by onExcute. Only a completed copy opens the
				// database; after a failed copy the field stays null.
				Boolean ret = (Boolean) result;
				if (ret) {
					database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
				}
			}

			@Override
			public Object onExcute() {
				Boolean b = false;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					LogUtils.info(TAG, "地址文件不存在，进行拷贝");
					is = context.getResources().openRawResource(R.raw.china_address);
					fos = new FileOutputStream(file);
					// Streams the resource in 1 KB chunks. count is the number of bytes each read
					// filled, and -1 marks the end of the stream.
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = is.read(buffer)) != -1) {
						fos.write(buffer, 0, count);
					}
					LogUtils.info(TAG, "拷贝成功");
					fos.close();
					b = true;
				} catch (Exception e) {
					b = false;
					// Deleting the partial file makes the next initDatabase see it as missing and
					// copy again, instead of opening a truncated database.
					file.delete();
					e.printStackTrace();
				} finally {
					try {
						if (fos != null)
							fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return b;
			}
		});
	}
}
