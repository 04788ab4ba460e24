/*
 * An ActivityModule with no overrides of its own; it inherits all lifecycle handling and only
 * forwards the activity and handler to the base constructor.
 */
package com.oblatia.framework.base.activity;

import com.oblatia.sdk.appcompat.ActivityModule;
import com.oblatia.sdk.appcompat.AppActivity;
import com.oblatia.sdk.appcompat.ISuperActivityHandler;

public class DefaultActivity  extends ActivityModule{
	public DefaultActivity(AppActivity activity,
			ISuperActivityHandler handler) {
		super(activity, handler);
	}
}
