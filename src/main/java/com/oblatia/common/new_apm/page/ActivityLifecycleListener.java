/*
 * Application-wide activity callbacks that feed PageManager's page timing. The first activity
 * created runs the first-page listener and queues a StartupTask, which loads config before that
 * page is tracked. Later activities are tracked directly while stats are enabled. On destroy, the
 * activity's pending idle handler and its stored PageRecord are removed. Both are keyed by the
 * activity's hashCode as a string, which must match the keys PageManager writes.
 */
package com.oblatia.common.new_apm.page;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import com.oblatia.sdk.common.taskold.ThreadUtil;

class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
	final PageManager pageManager;
	final long appStartTime;

	ActivityLifecycleListener(PageManager pageManager, long appStartTime) {
		this.pageManager = pageManager;
		this.appStartTime = appStartTime;
	}
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		try {
			// Read before any other work so that cold-start and page timings are measured from the
			// moment this activity was created.
			long startTime = SystemClock.elapsedRealtime();
			// Cleared at once so only one activity ever takes the startup path; statsEnabled stays
			// true until StartupTask replaces it with the configured value.
			if (pageManager.firstLaunch) {
				pageManager.firstLaunch = false;
				if (pageManager.firstPageListener != null) {
					pageManager.firstPageListener.onFirstActivity(activity);
				}
				ThreadUtil.addTask(activity.getApplicationContext(), new StartupTask(ActivityLifecycleListener.this, activity, startTime));
			} else if (pageManager.statsEnabled){
				pageManager.trackPage(activity, startTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		try {
			String hash = "" + activity.hashCode();
			if (pageManager.idleHandlers.containsKey(hash)) {
				MessageQueue.IdleHandler idleHandler = (MessageQueue.IdleHandler)pageManager.idleHandlers.get(hash);
				pageManager.idleHandlers.remove(hash);
				// Removing the handler stops it from firing for an activity that is already gone
				// when the queue had not yet gone idle.
				Looper.myQueue().removeIdleHandler(idleHandler);
			}
			if (pageManager.pageInfos.containsKey(hash)) {
				pageManager.pageInfos.remove(hash);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
