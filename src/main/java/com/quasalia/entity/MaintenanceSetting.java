/*
 * Holds a maintenance status string and a URL with plain accessors. ChaoGaoFanAll carries the same
 * pair as maintenanceStatus and maintenanceUrl.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class MaintenanceSetting {
    public static ChangeQuickRedirect changeQuickRedirect;
	private String Url;
	private String Status;

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
