/*
 * Collects device, screen, carrier, channel and experiment values into a header map that the HTTP
 * layer reads through generate(). fillHeadersFromConfig fetches the experiment id from
 * AbTestClient and hands it to fillHeaders, which writes each header and finally replaces the map
 * with the one returned by HttpCommomHeaderController.fillGaBatchHeaders. The statistic-info
 * header is obtained by routing ChannelUtil.getStatisticInfo through an AspectJ around advice,
 * using a join point built from the static part prepared at class load.
 */
package com.oblatia.framework.statistics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.abtest.AbTestClient;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.http.HttpCommomHeaderController;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

public class GaHttpBizProtocol implements HttpBizProtocol {

	Context context;
	/**
	 * Reassigned at the end of fillHeaders, so a reference taken earlier from getHeaders may no
	 * longer be the map that generate() returns.
	 */
	private Map<String, String> headers = new HashMap<String, String>();

	public GaHttpBizProtocol(Context context) {
		super();
		this.context = context;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void fillHeadersFromConfig() {
		// If the A/B client itself throws, fillHeaders never runs and no headers are written; the
		// message is only logged.
		try {
			// exp
			String exp = AbTestClient.getInstance().getExp();
			fillHeaders(exp);
		} catch (Exception e) {
			LogUtils.i(GaController.TAG, e.getLocalizedMessage());
		}
	}
	static {
		// Runs once at class load, so staticPart is ready before any fillHeaders call builds a
		// join point from it.
		initJoinPoints();
	}
	// Set by the static block above; no initializer so it is not reset afterwards.
	private static JoinPoint.StaticPart staticPart;
	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GAHttpBizProtocol.java", GaHttpBizProtocol.class);
		// Describes the intercepted call as the static ChannelUtil.getStatisticInfo(Context,
		// String) returning String, which the around advice can match on.
		staticPart = factory.makeSJP("method-call", factory.makeMethodSig("9", "getStatisticInfo", "com.oblatia.framework.util.ChannelUtil", "android.content.Context:java.lang.String","context:url", "", "java.lang.String"), 94);
	}
	// Original call body, invoked through the around closure.
	static final String fetchStatisticInfo(GaHttpBizProtocol protocol,Context context,String url,JoinPoint joinPoint) {
		// Reached only when the advice proceeds through StatisticsAroundClosure.run.
		return ChannelUtil.getStatisticInfo(context, url);
	}

	public void fillHeaders(String exp) {
		try {
			String carrier = NetworkUtils.getCarrierName(context);
			String ua = DeviceUtils.getDeviceModel();
			String os_v = DeviceUtils.getOsVersion();

			// ua
			headers.put("-ua", ua);
			// os
			headers.put("-os", "3");
			// os-v
			headers.put("-os-v", os_v);
			// sw
			String sw = String.valueOf(DeviceUtils.getDisplayWidth(context));
			headers.put("-sw", sw);
			// sh
			String sh = String.valueOf(DeviceUtils.getDisplayHeight(context));
			headers.put("-sh", sh);
			// ot carrier
			if (StringUtils.isNotEmpty(carrier)) {
				// URI-encoded so carrier names with spaces or non-ASCII characters stay valid
				// header text; skipped when StringUtils.isNotEmpty reports it empty.
				headers.put("-ot", String.valueOf(Uri.encode(carrier)));
			}
			// openUDID
			headers.put("-openudid", DeviceUtils.getUniqueIdentity(context));
			headers.put("myclient",ChannelUtil.getMyClient(context));
			// URL
			String url = "https://ga.stats.example";
			// This is the caller, there is no target because the call is static, and context and
			// url are the recorded arguments.
			JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, null, context, url);
			// The aspect decides whether to proceed; its result is cast to String, so a non-String
			// result throws here and the headers after this point are not written.
			String statInfo = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(
					new StatisticsAroundClosure(new Object[]{this, context, url, joinPoint})
							.linkClosureAndJoinPoint(4096));
			headers.put("statinfo", statInfo);

			// No matching remove exists, so an androidid written on an earlier call stays after
			// the flag turns off.
			if (GaController.getInstance(context).isHeaderOptDisabled()) {
				headers.put("androidid", DeviceUtils.getAndroidId(context));
			}
			String isol = AbTestClient.getInstance().getIsol();
			// exp and isol are only added when non-empty; values from an earlier call are kept
			// otherwise.
			if (!TextUtils.isEmpty(exp)) {
				headers.put("exp", exp);
			}
			if(!TextUtils.isEmpty(isol)){
				headers.put("isol",isol);
			}

			// Unlike the entries above, recomm is removed when recommendations are on, so it
			// always follows the current setting.
			if (!FrameworkDocker.getInstance().isOpenPersonalRecommand()){
				headers.put("recomm","0");
			}else{
                headers.remove("recomm");
            }
			headers = HttpCommomHeaderController.getInstance().fillGaBatchHeaders(url, headers,null);
		} catch (Exception e) {
			// A failure part-way leaves the headers written before it in the map.
			LogUtils.i(GaController.TAG, e.getLocalizedMessage());
		}
	}

	public void putHeader(String key, String headerValue) {
		headers.put(key, headerValue);
	}

	@Override
	public Map<String, String> generate() {
		// Returns the live field, not a copy.
		return headers;
	}

}
