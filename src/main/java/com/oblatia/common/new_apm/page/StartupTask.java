/*
 * Startup work for the first activity. onExcute reads the APM switch and the interval from
 * ApmConfig. onFinish then, if enabled, logs cold start, flushes queued errors and starts tracking
 * that first page. ThreadUtil must run onExcute before onFinish, because onFinish reads
 * statsEnabled.
 */
package com.oblatia.common.new_apm.page;

import android.app.Activity;

import com.oblatia.common.new_apm.ApmController;
import com.oblatia.common.new_apm.config2.ApmConfig;
import com.oblatia.sdk.common.taskold.ThreadUtil;

class StartupTask implements ThreadUtil.ITasker {
	final ActivityLifecycleListener listener;
	final Activity activity;
	final long startTime;

	StartupTask(ActivityLifecycleListener listener, Activity activity, long startTime) {
		this.listener = listener;
		this.activity = activity;
		this.startTime = startTime;
	}

	@Override
	public Object onExcute() {
		listener.pageManager.statsEnabled = ApmConfig.getInstance().isApmEnabled(activity.getApplicationContext());
		// The returned interval is not used here.
		ApmConfig.getInstance().getInterval(activity.getApplicationContext());
		return null;
	}

	@Override
	public void onFinish(Object o) {
		if (listener.pageManager.statsEnabled) {
			listener.pageManager.logColdStart(listener.appStartTime, startTime);
			ApmController.getInstance().flushErrors();
			listener.pageManager.trackPage(activity, startTime);
		}
	}
}
