/*
 * Holds a download task's saved progress and length on top of DLInfo. It derives a local file name
 * from realUrl and a request URL whose host is swapped for the stored ip when one is set.
 */
package com.oblatia.sdk.common.download.entities;

import android.net.Uri;

import com.oblatia.sdk.common.download.bizs.DLManager;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.DigestFactory;

import java.io.File;
import java.io.Serializable;

public class TaskInfo extends DLInfo implements Serializable{
	public int progress = 0;
	public int length  = 0;
	public TaskInfo(File file, String urlstring, String ip, int progress,
					int length) {
		super(file, urlstring, ip);
		this.progress = progress;
		this.length = length;
	}

	private String getDomian(String path) {
		if (path != null) {
			if (!path.startsWith("http://") && !path.startsWith("https://")) {
				path = "http://" + path;
			}
			try {
				Uri uri = Uri.parse(path);
				return uri.getHost();
			} catch (Exception e) {
			}
		}
		return null;
	}

	private String replaceDomianToIp(String path, String domian, String ip) {
		if (path != null && domian != null && ip != null) {
			return path.replace(domian, ip);
		}
		return null;
	}

	/**
	 * Joins DigestFactory's digest of realUrl and DLManager's path segment of it, with every "/"
	 * removed, using an underscore.
	 */
	public String getFileName(){
		return DigestFactory.digest(realUrl)+"_"+ DLManager.pathSegmentOf(realUrl).replace("/", "");
	}
	public String getUrl() {
		String domian;
		String ip_url = null;
		if (!StringUtils.isNull(ip)) {
			domian = getDomian(realUrl);
			ip_url = replaceDomianToIp(realUrl, domian, ip);
		}

		return ip_url == null ? realUrl : ip_url;
	}
}
