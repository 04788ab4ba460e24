/*
 * Base activity for screens that host a React Native view. onCreate locks the screen to portrait,
 * sets the background, calls the getIntentData hook and then builds a ReactAdapter. Subclasses
 * must therefore fill their fields in getIntentData before the abstract getFilePath,
 * getBundleAssetName, getModuleName and getProps are read. The bundle comes from a downloaded file
 * when BundleFileUtils accepts it, and otherwise from an asset. The ReactInstanceManager captured
 * in makeInstanceManager is kept so that onDestroy can destroy it.
 */
package com.oblatia.ecobase.react;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.react.ReactInstanceManager;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.android.react.adapter.ReactAdapter;
import com.quavolix.android.react.ui.VelmefenReactActivity;
import com.quavolix.android.react.view.ReactView;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.utils.BundleFileUtils;
import com.oblatia.framework.skin.SkinManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Describe:封装了一些关于rn的参数
 */

public abstract class BaseReactActivity extends VelmefenReactActivity {

	/**
	 * Assigned only in makeInstanceManager, so it is null until that runs; getReactInstanceManager
	 * callers and onDestroy must allow for null.
	 */
	private ReactInstanceManager mReactInstanceManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//禁止横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (getParentView() != null) {
			ViewUtils.setBackground(getParentView(), R.drawable.bottom_bg);
		}
		// getIntentData must run before initRN, because the subclass getters that initRN calls
		// read the fields it fills; swapped, they would see null module and bundle names.
		getIntentData();
		initRN();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		if (titleBarCommon != null) {
			// The back icon only finishes this activity.
			titleBarCommon.getIvLeft().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// The base returns true, so unless a subclass overrides isWhiteTitleBar, a white
			// background, a dark title and a black back icon replace the defaults.
			if (isWhiteTitleBar()) {
				ViewUtils.setBackground(getParentView(), R.color.white_an);
				ViewUtils.setTextColor(getApplicationContext(), titleBarCommon.getTvTitle(),
						R.color.black_at);
				titleBarCommon.setLeftButtonRes(R.drawable.nav_btn_back_black);
			}
		}
	}

	/**
	 * 在标题栏底部增加分割线
	 */
	public void addSeparatorForCusView() {
		View v = new View(this);
		v.setBackgroundColor(getResources().getColor(R.color.black_e));
		int dividerHeight = (int) getResources().getDimension(R.dimen.title_bar_bottom_separator_line_height);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		if (titleBarCommon != null) {
			// Index getChildCount() appends the divider as the last child, so it draws after its
			// siblings, and ALIGN_PARENT_BOTTOM pins it to the bar's bottom edge.
			titleBarCommon.addView(v, titleBarCommon.getChildCount(), params);
		}
	}

	/**
	 * 设置title
	 *
	 * @param title
	 */
	public void setTitle(String title) {
		// A null or empty title leaves the current title unchanged.
		if (titleBarCommon != null
				&& !TextUtils.isEmpty(title)) {
			titleBarCommon.setTitle(title);
		}
	}

	public boolean isWhiteTitleBar() {
		return true;
	}

	/**
	 * 初始化ReactNative
	 */
	private void initRN() {
		setContentView(R.layout.react_view);
		ReactView reactRootView = (ReactView) findViewById(R.id.reactRootView);
		ReactAdapter reactAdapter = new ReactAdapter();
		String downPath = this.getFilePath();
		// The downloaded file at getFilePath is used only when BundleFileUtils judges it valid for
		// the asset name; otherwise the packaged asset named by getBundleAssetName is loaded.
		if (BundleFileUtils.isFileBundleValid(context, downPath, this.getBundleAssetName())) {
			reactAdapter.setBundlePath(this.getFilePath());
		} else {
			reactAdapter.setAssetsName(this.getBundleAssetName());
		}
		reactAdapter.setModuleName(this.getModuleName());
		reactAdapter.addPackage(new EcoReactPackage(this));
		// Params start from the JSON string of getBundleProps, which is "{}" by default, and the
		// getProps map is then merged in if it is non-null.
		reactAdapter.setParams(getBundleProps());
		Map<String, String> props = getProps();
		if (props != null) {
			reactAdapter.getParams().putAll(props);
		}
		ReactDebugManager.getInstance().loadReactView(this, reactRootView, reactAdapter);
	}

	/**
	 * 获取intent数据
	 */
	public void getIntentData() {
	}

	/**
	 * May return null, in which case initRN skips the merge.
	 */
	public abstract Map<String, String> getProps();

	public String getBundleProps() {
		return new JSONObject().toString();
	}

	public Bundle getReactBundle() {
		return new Bundle();
	}

	@Override
	public ReactInstanceManager makeInstanceManager(ReactView reactRootView, ReactAdapter reactAdapter) {
		// Keeps the manager the superclass builds so that it can be released in onDestroy.
		mReactInstanceManager = super.makeInstanceManager(reactRootView, reactAdapter);
		return mReactInstanceManager;
	}

	public ReactInstanceManager getReactInstanceManager() {
		return mReactInstanceManager;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReactInstanceManager != null) {
			mReactInstanceManager.destroy();
		}
	}

	public abstract String getModuleName();

	/**
	 * 获取bundle的文件路径
	 */
	public abstract String getFilePath();

	/**
	 * 获取bundle的文件名
	 */
	public abstract String getBundleAssetName();

	/**
	 * assets下的bundle文件名
	 */
	public String getBundleName() {
		return "assets://youzibuy.bundle";
	}

	@SuppressLint("ResourceAsColor")
	public void updateSkin() {
		// Any exception from skin application is printed and swallowed, so a skin failure does not
		// crash the screen.
		try {
			if (titleBarCommon != null) {
				SkinManager.getInstance().setDrawable(titleBarCommon, R.drawable.apk_default_titlebar_bg)
						.setDrawable(baseLayout, R.drawable.bottom_bg)
						.setDrawable(titleBarCommon.getIvLeft(), R.drawable.nav_btn_back);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
