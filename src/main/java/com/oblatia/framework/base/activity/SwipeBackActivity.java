/*
 * An ActivityModule that declares a swipe-back helper field, while its constructor only forwards
 * the activity and handler to ActivityModule.
 */
package com.oblatia.framework.base.activity;

import com.oblatia.sdk.appcompat.ActivityModule;
import com.oblatia.sdk.appcompat.AppActivity;
import com.oblatia.sdk.appcompat.ISuperActivityHandler;

/**
 * 滑动返回
 * 
 */
public class SwipeBackActivity  extends ActivityModule{
	private me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper swipeBackHelper;
	public SwipeBackActivity(AppActivity activity, ISuperActivityHandler handler) {
		super(activity, handler);
	}
}
