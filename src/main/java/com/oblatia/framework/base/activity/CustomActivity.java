/*
 * An ActivityModule subclass with no behaviour of its own; its constructor only passes the host
 * activity and handler upward.
 */
package com.oblatia.framework.base.activity;

import com.oblatia.sdk.appcompat.ActivityModule;
import com.oblatia.sdk.appcompat.AppActivity;
import com.oblatia.sdk.appcompat.ISuperActivityHandler;

public class CustomActivity extends ActivityModule{
	public CustomActivity(AppActivity activity, ISuperActivityHandler handler) {
		super(activity, handler);
	}

}
