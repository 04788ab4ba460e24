/*
 * Observes every activity's lifecycle once register has been given the Application, through one
 * shared callbacks object that register and unregister both use. It records whether a
 * TriverMainActivity is currently stopped or destroyed. It also stores the simple class name of
 * the last resumed activity that is not an AlibcWebViewActivity. About 800 ms after each such
 * resume, it clears the static bindTbPending flag as soon as the application reports isBindTbId.
 */
package com.quasalia.controllers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.alibcwebview.container.AlibcWebViewActivity;
import com.alibaba.triver.container.TriverMainActivity;
import com.quasalia.QuasaliaApplication;
import com.library.util.LogUtil;

public class ActivityLifecycleRegistry {
	private String logTag="BcActivityLifecycleController";

	/**
	 * Lazily created by getInstance with a double null check, so every caller shares one registry
	 * and one callbacks object.
	 */
	private static volatile ActivityLifecycleRegistry instance;

    public static ActivityLifecycleRegistry getInstance() {
        if (instance == null) {
            synchronized (HomeABTestController.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleRegistry();
                }
            }
        }
        return instance;
    }

	private ActivityLifecycleRegistry(){

	}

	/**
	 * Starts empty and is overwritten on each qualifying resume; no other code in this class reads
	 * it.
	 */
	private String currentActivityName="";
	/**
	 * Starts true and is only ever set to false, by the delayed check in onActivityResumed;
	 * nothing here sets it back to true.
	 */
	public static boolean bindTbPending=true;

	/**
	 * A null application is ignored; unregister only removes the callbacks if it is given the same
	 * Application.
	 */
	public void register(Application application){
		if(application!=null){
			application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
		}
	}


	public void unregister(Application application){
		if(application!=null){
			application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
		}
	}

	/**
	 * Set to true when a TriverMainActivity stops or is destroyed, and back to false when one
	 * starts again.
	 */
	boolean triverStopped=false;
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks=new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
			LogUtil.debug(logTag+"==>registerActivityLifecycle onActivityCreated");
			if(activity!=null&&activity instanceof TriverMainActivity){
			}
		}

		@Override
		public void onActivityDestroyed(@NonNull Activity activity) {
			if(activity!=null&&activity instanceof TriverMainActivity){
				triverStopped=true;
			}
		}

		@Override
		public void onActivityPaused(@NonNull Activity activity) {
			LogUtil.debug(logTag+"==>registerActivityLifecycle onActivityPaused");
		}

		@Override
		public void onActivityResumed(@NonNull Activity activity) {
			// A Handler created without arguments binds to the looper of the calling thread.
			// Lifecycle callbacks run on the main thread, so the check runs there 800 ms later. By
			// then the bind state may have changed since the resume.
			if(activity!=null&&!(activity instanceof  AlibcWebViewActivity)) {
				//延迟检查淘宝ID绑定状态
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// For example, if the first resume happens before binding and a later one
						// after it, only that later check logs and clears the flag. Every check
						// after that does nothing.
						if(bindTbPending&&QuasaliaApplication.getInstance().isBindTbId()){
							LogUtil.debug(logTag+"==>registerActivityLifecycle onActivityResumed bindTb");
							bindTbPending=false;
						}
					}
				},800);

				// The name is recorded immediately and does not wait for the delayed check.
				currentActivityName=activity.getClass().getSimpleName();
			}

		}

		@Override
		public void onActivityStarted(@NonNull Activity activity) {
			if(activity!=null&&activity instanceof TriverMainActivity){
				if(triverStopped){
					triverStopped=false;
				}
			}
		}

		@Override
		public void onActivityStopped(@NonNull Activity activity) {
			LogUtil.debug(logTag+"==>registerActivityLifecycle onActivityStopped");
			if(activity!=null&&activity instanceof TriverMainActivity){
				triverStopped=true;
			}
		}

		@Override
		public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

		}
	};

}
