/*
 * Turns a queued exposure entity into a report map and sends it once the entity's manager allows
 * it. processData builds the map from the entity's page name, event name, optional detail and
 * abtest maps, list index, timestamps and, for non-real-time entities, a begin/end/diff timing
 * block. exposure asks the manager twice, the second time while holding a lock on the entity's
 * isExposured flag, then marks the entity exposed and passes the map to the stat interface. A true
 * result means the entity counts as exposed, even when the report itself was skipped.
 */
package com.quavolix.wukong.analytics.controller;

import android.view.View;

import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.util.FilterUtil;
import com.quavolix.wukong.analytics.util.QuavolixBiUtil;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class Agent {

	/**
	 * Bi数据自定义上报字段
	 */
	private static final String BI_EVENT_NAME = "eventName";
	private static final String BI_EXTRA_MAP = "detailInfo";
	private static final String BI_VIEW_LIST_INDEX = "listIndex";
	private static final String BI_ABTEST = "abtest";
	private static final String BI_TIME_TIME = "time";
	private static final String BI_TIME_BEGIN = "begin";
	private static final String BI_TIME_END = "end";
	private static final String BI_TIME_DIFF = "diff";
	private static final String BI_VERSION = "v";
	private static final String BI_PAGE_NAME = "pageName";

	/**
	 * Returns null when no page name resolves, and exposure treats null as a refusal; the view is
	 * only read while its soft reference still holds it, so a collected view also ends here with
	 * null.
	 */
	private static HashMap<String, Object> processData(QuavolixBiEntity entity, boolean isRealTime) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		View view = entity.view.get();
		String pageName = "";
		if (view != null) {
			pageName = QuavolixBiUtil.getPageName(view, entity.defaultPageName);
		}
		if (StringUtils.isEmpty(pageName)) {
			return null;
		}
		data.put(BI_PAGE_NAME, pageName);

		Map<String, Object> datamap = entity.datamap;
		if (datamap != null) {
			data.put(BI_EXTRA_MAP, datamap);
		}
		data.put(BI_EVENT_NAME, entity.eventname);
		Map<String, Object> extramap = entity.extramap;
		if (extramap != null) {
			data.put(BI_ABTEST, extramap);
		}
		int position = entity.position;
		// A position of -1 leaves listIndex out of the map.
		if (position != -1) {
			data.put(BI_VIEW_LIST_INDEX, position);
		}
		if (!isRealTime) {
			HashMap<String, Object> tiemMap = new HashMap<String, Object>();
			tiemMap.put(BI_TIME_BEGIN, entity.beginTime);
			tiemMap.put(BI_TIME_END, entity.endTime);
			// diff is end minus begin, e.g. begin 1000 and end 1600 give diff 600.
			tiemMap.put(BI_TIME_DIFF, entity.endTime - entity.beginTime);
			data.put(BI_TIME_TIME, tiemMap);
		}
		data.put("event_time", "" + System.currentTimeMillis());
		data.put("page_time", ChannelUtil.getPageTime2());
		return data;
	}

	/**
	 * Returns true once the entity is marked exposed; false when the payload can't be built, the
	 * manager refuses, or an exception is caught.
	 */
	public static boolean exposure(QuavolixBiEntity entity, boolean isRealTime, boolean hasOnExposureCompeleteListener) {
		try {
			HashMap<String, Object> data = processData(entity, isRealTime);
			// Cheap rejection before taking the lock; the check is repeated inside it.
			if (data == null || !BIController.getInstance().getBIManager(entity.type).allowExposureAtThatTime(entity)) {
				return false;
			}
			// Checking again under the lock means only one thread at a time can pass the manager
			// check and set isExposured for this entity.
			synchronized (entity.isExposured) {
				if (BIController.getInstance().getBIManager(entity.type).allowExposureAtThatTime(entity)) {
					entity.isExposured.set(true);
					Object pageNameObj = data.get(BI_PAGE_NAME);
					if (data != null && pageNameObj != null && pageNameObj instanceof String && FilterUtil.isInNotReportList((String) pageNameObj)) {
						// 是否在曝光黑名单中
						// 这里只要返回true就行，不进行埋点上报，外层本来也不需要对这个结果进行相关操作，注意，虽然未进行埋点上报，但是也需要枪毙这个view，所以这里只能返回true
						return true;
					}
					// The report is sent only when QuavolixBiAgent.canExposure agrees, but true is
					// returned either way, so callers still treat the entity as exposed.
					if (QuavolixBiAgent.canExposure(entity.eventname, hasOnExposureCompeleteListener, entity.notExposureReport)) {
						ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/whmd-bg", data);
					}
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
