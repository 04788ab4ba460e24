/*
 * Generic React Native screen whose bundle, module, title and statistics source id all come from
 * intent extras. These are read in getIntentData, which the base onCreate calls before loading.
 * File and asset paths are built from the bundleName extra, and props are parsed from the
 * initialProperties extra together with the module name. The screen reports page enter and exit to
 * StatisticsManager, registers with EventBus on resume, unregisters on destroy, and rebroadcasts
 * account login changes.
 */
package com.oblatia.ecobase.react;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.app.common.event.AccountEvent;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.utils.EcoStringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Map;

/**
 * Describe:通用的rn页面,这个rn页面需要根据传入的模块名加载对应的rn
 */
public class CommonReactActivity extends BaseReactActivity {

	private String mBundleName;
	private String mModuleName;
	private String mTitle;
	private String mSourceID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mTitle is already set here because super.onCreate ran getIntentData.
		titleBarCommon.setTitle(mTitle);
		String id ="";
		if(TextUtils.isEmpty(mSourceID) || !TextUtils.isDigitsOnly(mSourceID)){
			id ="";
		}else{
			// A digits-only id becomes its formatNumber result followed by six zeros. A digit
			// string beyond int range makes Integer.valueOf throw NumberFormatException.
			id = String.valueOf(EcoStringUtils.formatNumber(Integer.valueOf(mSourceID),3))  +"000000";
		}
		// Called even when the id is "", which happens for a missing or non-numeric sourceID.
		StatisticsManager.getInstance().enterPage(id);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The guard keeps repeated onResume calls from registering this activity with EventBus a
		// second time.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void getIntentData() {
		super.getIntentData();
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				mBundleName = EcoStringUtils.getString("bundleName", bundle);
				mModuleName = EcoStringUtils.getString("moduleName", bundle);
				mTitle = EcoStringUtils.getString("title", bundle);
				mSourceID = EcoStringUtils.getString("sourceID", bundle);
			}
		}
	}


	@Override
	public Map<String, String> getProps() {
		Intent intent = getIntent();
		String propsStr = "";
		if (intent!=null&&intent.getExtras()!=null) {
			propsStr = EcoStringUtils.getString("initialProperties", intent.getExtras());
		}
		// propsStr stays "" when the intent has no extras, and it is parsed together with the
		// module name.
		return EcoStringUtils.parsePropsMap(propsStr,mModuleName);
	}

	@Override
	public String getModuleName() {
		return mModuleName;
	}

	@Override
	public Bundle getReactBundle() {
		Intent intent = getIntent();
		String propsStr = "";
		if (intent!=null&&intent.getExtras()!=null) {
			propsStr = EcoStringUtils.getString("initialProperties", intent.getExtras());
		}
		return EcoStringUtils.parsePropsBundle(propsStr, mModuleName);
	}

	/**
	 * 获取bundle的文件路径
	 */
	@Override
	public String getFilePath() {
		// For a bundleName of "shop" this gives filesDir/shop/index.android.bundle; a missing
		// bundleName makes the segment the literal text "null".
		return getFilesDir() + File.separator + mBundleName + File.separator + "index.android.bundle";
	}

	/**
	 * 获取bundle的文件名
	 */
	@Override
	public String getBundleAssetName() {
		return mBundleName + ".bundle";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!TextUtils.isEmpty(mSourceID) && TextUtils.isDigitsOnly(mSourceID)) {
			// Exit reports the formatNumber value alone, without the six zeros that onCreate
			// appends for enterPage.
			StatisticsManager.getInstance().exitPage(EcoStringUtils.formatNumber(Integer.valueOf(mSourceID), 3));
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onEventMainThread(AccountEvent event) {
		if (event == null) {
			return;
		}
		// Login state changes are relayed as a broadcast carrying event_protocol 4 and the isLogin
		// flag, sent through the base class's context.
		Intent intent = new Intent("com.oblatia.reactReceiver");
		intent.putExtra("event_protocol", 4);
		intent.putExtra("isLogin", event.isLogin);
		context.sendBroadcast(intent);
	}
}
