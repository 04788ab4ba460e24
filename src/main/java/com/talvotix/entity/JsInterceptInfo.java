/*
 * ORMLite table row that pairs key, the id column, with webAdJsList, stored as one string column.
 */
package com.talvotix.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class JsInterceptInfo {

	@DatabaseField(id = true)
	private String key;

	@DatabaseField
	private String webAdJsList;

	public static String DATA_KEY = "TXpoQk5EVkNSa1E1TWpRMFJqaEdORVUyUVRNeE9VSkJNRVpHTmpFNU1rRT0";

	public String getKey() {
		return key;
	}

	public String getWebAdJsList() {
		return webAdJsList;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setWebAdJsList(String webAdJsList) {
		this.webAdJsList = webAdJsList;
	}

}
