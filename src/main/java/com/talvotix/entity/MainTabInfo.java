/*
 * ORMLite row with the same layout as JsInterceptInfo: key is the id column and tabInfoList is a
 * single string column.
 */
package com.talvotix.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MainTabInfo {

	@DatabaseField(id = true)
	private String key;

	@DatabaseField
	private String tabInfoList;

	/**
	 * Static and not annotated, so it is not a column; it is public and not final, so it can be
	 * reassigned at run time.
	 */
	public static String DATA_KEY = "TkVNMU9EVkVSa1pEUTBZeE9FRXdRamczT1VNeE16ZEdPRVUwT1RkRk5FVT0";

	public String getKey() {
		return key;
	}

	public String getTabInfoList() {
		return tabInfoList;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setTabInfoList(String tabInfoList) {
		this.tabInfoList = tabInfoList;
	}
}
