/*
 * Measures cold start and how long each activity takes to display, and sends both as ApmBean
 * events to ApmController. The constructor records the start moment and registers
 * ActivityLifecycleListener. StartupTask then calls logColdStart and the first trackPage, and the
 * listener calls trackPage for each later activity. trackPage defers measuring to an idle handler
 * and stores a PageRecord per activity in pageInfos, keyed by the hashCode string. The listener
 * clears both maps on destroy. The flags and maps are package-visible state shared with the
 * listener and the task.
 */
package com.oblatia.common.new_apm.page;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.oblatia.common.new_apm.ApmController;
import com.oblatia.common.new_apm.db.ApmBean;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.tracker.PageTracker;
import com.oblatia.usopp.data.TimerData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PageManager {
	/**
	 * Starts true so pages are tracked before config loads; StartupTask overwrites it from
	 * ApmConfig.
	 */
	boolean statsEnabled = true;
	boolean firstLaunch = true;
	IFirstPageListener firstPageListener;
	Map<Object, Object> idleHandlers = Collections.synchronizedMap(new HashMap<>());
	Map<Object, Object> pageInfos = Collections.synchronizedMap(new HashMap<>());
	private List<String> whitelist = Collections.synchronizedList(new ArrayList<>());
	/**
	 * With a null app nothing is registered and no events are produced. The start moment is the
	 * elapsedRealtime at construction, so cold start counts from when this manager is built.
	 */
	public PageManager(Application app) {
		if (app != null) {
			long appStartTime = SystemClock.elapsedRealtime();
			app.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this, appStartTime));
		}
	}

	final void logColdStart(long appStartTime, long startTime) {
		final long costTime = startTime - appStartTime;
		try {
			// Starts longer than 6000 ms are dropped; e.g. start at 1000 and first activity at
			// 8000 gives 7000, so no event is sent.
			if (costTime > 6 * 1000) {
				LogUtils.verbose("ApmTag", "冷启动时间超过6秒，非正常启动，不计算在内");
				return;
			}

			LogUtils.verbose("ApmTag", "冷启动时间： " + costTime);
			ApmBean bean = new ApmBean();
			bean.event = "apm_appstart";
			JSONObject extra = new JSONObject();
			extra.put("prepare", "" + costTime);
			// Each timer entry with a non-null method and cost becomes one key in symbols. symbols
			// is stored as a string inside extra, which is itself stored as a string in data.
			List<TimerData> datas = PageTracker.getTimerDataList(false);
			JSONObject symbols = new JSONObject();
			extra.put("phone", "" + DeviceUtils.getDeviceModel());
			extra.put("os", "" + DeviceUtils.getOsVersion());
			extra.put("user_id", FrameworkDocker.getInstance().getUserId());
			// symbols always holds an "extra" key with an empty value, even when there is no timer
			// data.
			symbols.put("extra","");
			if (datas != null && datas.size() > 0) {
				for (TimerData data : datas) {
					if (data.getMethod() != null && data.getCost() != null) {
						symbols.put(data.getMethod(), "" + data.getCost());
					}
				}
			}
			extra.put("symbols", symbols.toString());
			bean.data = extra.toString();
			ApmController.getInstance().onEvent(bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void trackPage(Activity activity, long startTime) {
		try {
			if (isWhitelisted(activity)) {
				LogUtils.verbose("ApmTag", "白名单，不统计");
				return;
			}
			final String hash = "" + activity.hashCode();
			final String pageName = activity.getClass().getSimpleName();
			// the page start time is measured once the main thread becomes idle
			MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
				@Override
				public boolean queueIdle() {
					try {
						if (!statsEnabled) {return false;}
						// E.g. created at 10000 and idle at 10350 gives 350 ms; 5000 ms or more is
						// discarded and no record is stored.
						long elapsed = SystemClock.elapsedRealtime() - startTime;
						LogUtils.verbose("ApmTag", "页面启动时间为：" + elapsed + " 页面名称为：" + pageName);
						if (elapsed >= 5000) {
							LogUtils.verbose("ApmTag", "大于5秒，过滤");
							return false;
						}
						final ApmBean bean = new ApmBean();
						bean.event = "apm_page";
						// The event is built and sent on the "opt" task queue, off the idle
						// callback. The PageRecord below is stored right away, so getPageInfo can
						// return it before the event is sent.
						TaskManager.getInstance().submitRunnable("opt", new Runnable() {
							@Override
							public void run() {
								try {
									JSONObject json = new JSONObject();
									json.put("phone", "" + DeviceUtils.getDeviceModel());
									json.put("os", "" + DeviceUtils.getOsVersion());
									json.put("show", "" + elapsed);
									json.put("page", pageName);
									json.put("user_id", FrameworkDocker.getInstance().getUserId());
									bean.data = json.toString();
									ApmController.getInstance().onEvent(bean);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						PageRecord record = new PageRecord();
						record.eventName = bean.event;
						record.pageName = pageName;
						record.startTime = startTime;
						record.duration = elapsed;
						pageInfos.put(hash, record);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Returning false on every path makes the handler run once and then leave the
					// queue.
					return false;
				}
			};
			// If a handler is already mapped for this hash, the map keeps the earlier one, while
			// the new one is still added to the queue.
			if (!idleHandlers.containsKey(hash)) {
				idleHandlers.put(hash, idleHandler);
			}
			// Looper.myQueue is the calling thread's queue, so elapsed time measures when that
			// thread goes idle.
			Looper.myQueue().addIdleHandler(idleHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches the fully qualified class name, so whitelist entries must include the package.
	 */
	private boolean isWhitelisted(Activity activity) {
		try {
			String name = activity.getClass().getName();
			if (whitelist.contains(name)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 添加不统计的页面的白名单
	 * @param className 类名
	 */
	public void addWhitelist(String className) {
		try {
			if (className != null && !whitelist.contains(className)) {
				whitelist.add(className);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null for a null activity, a whitelisted, untracked or filtered page, or one whose
	 * idle handler has not run yet.
	 */
	public PageRecord getPageInfo(Activity activity) {
		if (activity == null) {return null;}
		try {
			return (PageRecord)pageInfos.get("" + activity.hashCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void removePageInfo(Activity activity) {
		try {
			pageInfos.remove("" + activity.hashCode());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Takes effect only if set before the first activity is created; the listener's boolean result
	 * is ignored.
	 */
	public void setFirstPageListener(IFirstPageListener listener) {
		this.firstPageListener = listener;
	}

	public interface IFirstPageListener {
		boolean onFirstActivity(Activity activity);
	}
}
