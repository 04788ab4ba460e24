package com.oblatia.framework.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.MmkvStore;

public class GpsPhotoPrefs {

    private static final String PREF_NAME = "pref_gps";
    private static String PHOTO_KEY = "key_gps_photo";

    @SuppressLint("StaticFieldLeak")
    private static GpsPhotoPrefs instance;
    MmkvStore prefs;

    private GpsPhotoPrefs(@NonNull Context appContext) {
        prefs = new MmkvStore(appContext, PREF_NAME, true);
    }

    public static GpsPhotoPrefs getInstance() {
        if (instance == null)
            instance = new GpsPhotoPrefs(AppContextHolder.getContext());
        return instance;
    }

    /**
     * 判断是否已包含此image
     */
    public boolean containsPhoto(String photo) {
        return prefs.getString3(PHOTO_KEY, "").contains(photo);
    }

    /**
     * 添加一张图片
     */
    public void addPhoto(String photo) {
        String pSet = prefs.getString3(PHOTO_KEY, "");
        // 可能字符串太长了
        if (!TextUtils.isEmpty(pSet) && pSet.length() > 5000) {
            pSet = pSet.substring(pSet.length() - 5000, pSet.length());
        }
        prefs.putString3(PHOTO_KEY, pSet + "," + photo);
    }
}
