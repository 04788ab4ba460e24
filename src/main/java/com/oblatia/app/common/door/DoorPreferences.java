/*
 * Wraps the pref_door preference file. getInstance gives one store that DoorData uses for writes,
 * clear and remove. The static getString and saveString go through a second, lazily created
 * PreferenceStore whose file name is reset to pref_door on every call. On the main thread in debug
 * builds, both static accessors log the current page name and the key.
 */
package com.oblatia.app.common.door;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.sdk.core.LogUtils;

/**
 * 辅助类：访问pref_door存储
 *
 */
public class DoorPreferences extends PreferenceStore {
	private static  final String TAG4 = "DoorPref";
	private final static String PREF_NAME = "pref_door";
	private static DoorPreferences instance;
	private static PreferenceStore sharedPrefs;
	
	private DoorPreferences(@NonNull Context context) {
		super(context);
		this.setPrefName(PREF_NAME);
	}
	
	/**
	 * Keeps the application context so the singleton holds no Activity; only the first caller's
	 * context is ever used.
	 */
	public static DoorPreferences getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null) {
			instance = new DoorPreferences(appContext);
		}
		return instance;
	}
	
	private static PreferenceStore getSharedPrefs(Context context) {
		synchronized (DoorPreferences.class) {
			if (sharedPrefs == null) {
				synchronized (DoorPreferences.class) {
					if (sharedPrefs == null) {
						sharedPrefs = new PreferenceStore(context);
					}
				}
			}
			return sharedPrefs;
		}
	}
	
	/**
	 * Returns an empty string for a null context or any read failure, so callers treat all of
	 * these like a missing key.
	 */
	public static String getString(String key, Context _mContext) {
		if(_mContext==null){
			return "";
		}
		if(Looper.getMainLooper().getThread()== Thread.currentThread()){
			if(ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()){
				LogUtils.i(TAG4,"getString方法: 界面: "+PageWatcher.getInstance().getPageTracker().getPageName()+"  使用的key: "+key);
			}
		}
		try {
			PreferenceStore sp_tmp = getSharedPrefs(_mContext);
			sp_tmp.setPrefName(PREF_NAME);
			return sp_tmp.getString(key, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}

	/**
	 * A failing write is printed and dropped, so callers get no signal that the value was not
	 * stored.
	 */
	public static void saveString(String key, String value, Context _mContext) {
		try {
			if(Looper.getMainLooper().getThread()== Thread.currentThread()){
				if(ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()){
					LogUtils.i(TAG4,"saveString方法: 界面: "+PageWatcher.getInstance().getPageTracker().getPageName()+"  使用的key: "+key);
				}
			}
			PreferenceStore sp_tmp = getSharedPrefs(_mContext);
			sp_tmp.setPrefName(PREF_NAME);
			sp_tmp.putString(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
