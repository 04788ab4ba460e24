/*
 * Provides application-lifecycle hooks: on creation it runs base setup and then A/B test
 * initialization, supplies the launch intent, and leaves product-mode detection to subclasses.
 * Each method first hands its call to PatchProxy and returns the patched result when one is
 * supported.
 */
package com.oblatia.framework.ui.base;

import android.app.Application;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.abtest.AbTestInitializer;
import com.oblatia.framework.base.BaseApplicationLike;

public class VelmefenApplicationTinker extends BaseApplicationLike {

	/**
	 * Passed to every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	static final String sTAG = "VelmefenApplicationTinker";

	public VelmefenApplicationTinker(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent resultIntent) {
		super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, resultIntent);
	}

	@Override
	public void onCreate() {
		// When a patch handles onCreate, neither base setup nor A/B initialization runs here.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14716, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onCreate();
		// Runs after super.onCreate so base application setup is finished first.
		AbTestInitializer.initialize();
	}

	@Override
	public Intent getStartIntent() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14717, new Class[0], Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		}
		// Built on the application context rather than an activity, so the new-task flag is
		// required when starting it.
		Intent intent = new Intent(application, com.quasalia.ui.PSLoadResActivity.class);
		// FLAG_ACTIVITY_NEW_TASK
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public boolean isProduct() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14718, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// Subclasses must override this; without a supported patch, this version always throws.
		throw new RuntimeException("need  override!");
	}
}
