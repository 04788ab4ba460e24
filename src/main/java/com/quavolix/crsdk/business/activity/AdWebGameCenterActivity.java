/*
 * Hosts a full-window web game fragment and relays app-install broadcasts to it. onCreate reads
 * the window options from the launch intent ("is_show_title_bar", "scrollEnabled", "orientation"),
 * adds an AdWebGameCenterFragment to R.id.container, and registers a package receiver that posts
 * to mHandler. Messages with what 0 carry a String that the handler forwards to the fragment's
 * sendInstallMsg. Back presses go to the fragment. onDestroy posts a WebViewEvent, clears the
 * shared static object, unregisters the receiver and drops any pending what-0 messages.
 */
package com.quavolix.crsdk.business.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.broadcast.WebGameAppInstallReceiver;
import com.quavolix.crsdk.business.fragment.AdWebGameCenterFragment;
import com.quavolix.crsdk.util.ApkUtil;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class AdWebGameCenterActivity extends VelmefenActivity {
	/**
	 * Static, so it is shared by every instance; it is handed to the fragment in onCreate and
	 * reset to null in onDestroy.
	 */
	private static Object mObject;
	/**
	 * Keeps the receiver from being registered or unregistered twice, which would otherwise throw.
	 */
	public boolean isRegisterReceiver = false;
	private WebGameAppInstallReceiver mReceiver = null;
	private AdWebGameCenterFragment mAdWebGameFragment;
	/**
	 * The Handler is created during field initialisation, so it is bound to the looper of the
	 * thread constructing the activity; every message is consumed, including ones with unknown
	 * codes.
	 */
	private Handler mHandler = new Handler(new Handler.Callback(){
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if (mAdWebGameFragment != null) {
						mAdWebGameFragment.sendInstallMsg((String) msg.obj);
					}
					break;
				default:
					break;

			}
			return true;
		}
	});

	// 广播注册
	private void registerReceiver() {
		if (!isRegisterReceiver) {
			// The receiver is created once and reused if registration happens again.
			if (mReceiver == null) {
				mReceiver = new WebGameAppInstallReceiver(mHandler);
			}

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
			intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			// Package broadcasts carry a "package:" data URI, and a filter without a data scheme
			// does not match intents that have data, so this line is needed for any of the three
			// actions to arrive.
			intentFilter.addDataScheme("package");
			registerReceiver(mReceiver, intentFilter);

			isRegisterReceiver = true;
		}
	}

	private void unregisterPowerReceiver() {
		if (isRegisterReceiver) {
			if (mReceiver != null) {
				unregisterReceiver(mReceiver);
			}
			isRegisterReceiver = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When there are no extras, the title bar defaults to shown and no window flags change.
		boolean isCustomTitlebar = true;
		if (getIntent() != null && getIntent().getExtras() != null) {
			isCustomTitlebar = getIntent().getExtras().getBoolean(
					"is_show_title_bar", true);
		}
		if (!isCustomTitlebar) {
			// requestWindowFeature must run before super.onCreate and setContentView, because the
			// platform rejects feature requests once content exists.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(getLayoutId());
		SwipeBackLayout layout = getSwipeBackLayout();
		if (layout != null) {
			// The swipe-back gesture stays off unless the caller passes scrollEnabled=true.
			layout.setEnableGesture(getIntent().getBooleanExtra("scrollEnabled",
					false));
		}
		if (!isCustomTitlebar) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// The inherited title bar is hidden in every case; the flag above only controls the window
		// title and fullscreen mode.
		titleBarCommon.setVisibility(View.GONE);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		mAdWebGameFragment = generateWebViewFragment();
		ft.add(R.id.container, mAdWebGameFragment);
		// The commit is asynchronous, so setObject below runs on the fragment instance before the
		// fragment is attached.
		ft.commitAllowingStateLoss();
		mAdWebGameFragment.setObject(mObject);
		getParentView().setBackgroundColor(
				getResources().getColor(com.oblatia.framework.ui.R.color.black_f));
		if (WebViewController.getInstance().getWebViewListener() != null) {
			WebViewController.getInstance().getWebViewListener()
					.onCreate(this, savedInstanceState);
		}

		// 设置屏幕方向
		int orientation = getIntent().getIntExtra("orientation", 0);
		ApkUtil.setScreenOrientation(this, orientation);

		registerReceiver();
		Intent intent = getIntent();
		// Writes a true extra under the activity's class name back into its own intent, so later
		// getIntent() readers see it.
		intent.putExtra("AdWebGameCenterActivity", true);
		setIntent(intent);
	}

	protected int getLayoutId() {
		// Subclasses may replace the layout, but it must contain R.id.container for the fragment
		// transaction.
		return R.layout.ad_activity_web_game;
	}

	@Override
	public HashMap<String, Object> buildGaExtra() {
		HashMap<String, Object> map = super.buildGaExtra();
		String url = "";
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra yields null when the extra is absent, so the map can hold a null url.
			url = intent.getStringExtra("url");
		}
		map.put("mHideNavBarBottomLine", 1);
		map.put("url", url);
		return map;
	}

	/**
	 * 得到一个webview的fragment
	 */
	protected AdWebGameCenterFragment generateWebViewFragment() {
		// Also stores the fragment in the field, so the handler and the back handling target the
		// same instance; its arguments come from the "Bundle" extra.
		mAdWebGameFragment = new AdWebGameCenterFragment();
		mAdWebGameFragment.setArguments(getIntent().getBundleExtra("Bundle"));
		return mAdWebGameFragment;
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the activity never finishes on back by itself; the fragment
		// decides, and with no fragment the key does nothing.
		if (mAdWebGameFragment != null) {
			mAdWebGameFragment.onClickBack();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WebViewEvent event = new WebViewEvent(11);
		EventBus.getDefault().post(event);
		mObject = null;
		unregisterPowerReceiver();
		mHandler.removeMessages(0);
		mHandler.removeCallbacks(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sets the inherited mNoSetStatusColor flag only when the title bar is hidden; the try block
	 * swallows any exception from reading the intent.
	 */
	private void handleNoSetStatusBar() {
		try {
			if (!getIntent().getBooleanExtra("is_show_title_bar", true)) {
				mNoSetStatusColor = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
