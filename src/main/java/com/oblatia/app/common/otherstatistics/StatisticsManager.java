/*
 * Sends report requests for AppStatisticsController through the request methods inherited from
 * VelmefenManager. getHttpBizProtocol supplies DoorProtocolHelper's protocol with the common
 * params applied.
 */
package com.oblatia.app.common.otherstatistics;

import android.content.Context;

import com.oblatia.app.common.protocol.DoorProtocolHelper;
import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.framework.ui.base.VelmefenManager;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;

public class StatisticsManager extends VelmefenManager {

	private Context context;
	protected DoorProtocolHelper protocol;

	public StatisticsManager(Context context) {
		this.context = context;
		protocol = new DoorProtocolHelper(context);
	}

	/**
	 * 统计接口
	 *
	 * @param url
	 * @return
	 */
	public HttpResult requestStatistic(final HttpHelper httpHelper, final Context context, String url, String urlParams) {
		// The result starts empty and is returned as it is when the request throws, because the
		// exception is swallowed.
		HttpResult result = new HttpResult();
		StringBuffer sburl = new StringBuffer();
		sburl.append(url);
		// After the url comes the string from WebViewController.getWebUrlParams for this url and
		// the user identity. urlParams then follows with "?" or "&", depending on whether the
		// built URL already contains "?".
		sburl.append(
				WebViewController
						.getInstance()
						.getWebUrlParams(url, UserIdentifyHelper.getInstance().getUserIdentify(
								context)));
		if (!StringUtils.isNull(urlParams)) {
			if (sburl.toString().contains("?")) {
				sburl.append("&");
				sburl.append(urlParams);
			} else {
				sburl.append("?");
				sburl.append(urlParams);
			}
		}
		url = sburl.toString();
		try {
			HttpParams params = new HttpParams(null);
			// Caching is turned off for the request, and the response is not parsed.
			params.setCacheEnabled(false);
			result = requestWithoutParse(httpHelper, url, 1, params);
		} catch (Exception ex) {

		}

		return result;
	}

	@Override
	public HttpBizProtocol getHttpBizProtocol() {
		return CommonProtocolHelper.applyCommonParams(context, protocol.getProtocol());
	}
}
