/*
 * An ActivityModule that lets each base lifecycle step run first and then hands the host activity
 * to the Dilutions singleton. Creation triggers field injection and each new intent triggers
 * object injection.
 */
package com.oblatia.framework.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.appcompat.ActivityModule;
import com.oblatia.sdk.appcompat.AppActivity;
import com.oblatia.sdk.appcompat.ISuperActivityHandler;

/**
 * 接入Dilutions框架
 */
public class DilutionsActivity extends ActivityModule {
	public DilutionsActivity(AppActivity activity, ISuperActivityHandler handler) {
		super(activity, handler);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only after super.onCreate has returned.
		trackCreate();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		trackNewIntent();
	}

	/**
	 * Uses injectObject on the host activity, whereas creation uses injectObjectFields.
	 */
	public void trackNewIntent() {
		QuavolixDilutions dilutions = QuavolixDilutions.getInstance();
		// A null singleton skips injection instead of throwing.
		if (dilutions != null) {
			dilutions.injectObject(getActivity());
		}
	}

	public void trackCreate() {
		QuavolixDilutions dilutions = QuavolixDilutions.getInstance();
		if (dilutions != null) {
			dilutions.injectObjectFields(getActivity());
		}
	}
}
