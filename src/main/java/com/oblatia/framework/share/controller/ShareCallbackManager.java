/*
 * Keeps share-result callbacks grouped per activity, keyed by the decimal string of the activity's
 * hashCode, so a share flow can look up the listeners of the page that started it. addCallback
 * fills the map, getCallbacks reads it, and removeCallback or removeActivityCallbacks prune it.
 * The singleton's constructor registers a page-lifecycle watcher. Twenty seconds after any
 * activity is destroyed, that watcher drops the activity's list and has the platform share
 * handlers release state tied to the same hash. All of these paths work on one shared HashMap.
 */
package com.oblatia.framework.share.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareSdkManager;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 分享回调管理类
 */

public class ShareCallbackManager {
    private static String TAG = "ShareCallBackManager";

    /**
     * 单例模式
     */
    public static ShareCallbackManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Runs once, on the first getInstance call, because the holder class initializes lazily. From
     * then on, every destroyed activity schedules its own cleanup.
     */
    private ShareCallbackManager() {
        PageWatcher.getInstance().addWatcher(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Key, hash and name are copied out now so the delayed task holds no reference to
                // the destroyed activity. The key must match the string form that addCallback
                // builds.
                final String key = "" + activity.hashCode();
                final int hash = activity.hashCode();
                final String activityName = activity.getClass().getSimpleName();
                // The Handler binds to the looper of the thread delivering lifecycle callbacks.
                // The 20000 ms delay keeps the activity's callbacks and handler state in place for
                // 20 seconds after destruction.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.s(TAG, "onActivityDestroyed removeCallback activityName:" + activityName);
                        removeCallbacks(key);
                        resetShareState(hash);
                    }
                }, 20000); //20s回收
            }
        });
    }

    /**
     * Initialization-on-demand holder: the JVM builds the instance thread-safely on first access
     * to SingletonHolder, so getInstance needs no locking.
     */
    private static class SingletonHolder {
        static ShareCallbackManager instance = new ShareCallbackManager();
    }

    /**
     * Maps activity hash strings, or the fixed key "1111" for a null activity, to callback lists.
     * A list is created on its first add and removed as a whole.
     */
    private HashMap<String, List<ShareResultCallback>> callbacks = new HashMap<>();

    private void removeCallbacks(String key) {
        try {
            if (key == null) {
                return;
            }

            // Null or unknown keys are ignored. The list is cleared before removal, so a caller
            // still holding it from getCallbacks sees it empty.
            List<ShareResultCallback> callbackList = callbacks.get(key);
            if (callbackList == null) {
                return;
            }
            LogUtils.s(TAG, "removeCallback key:" + key + " callbacksize:" + callbackList.size());

            callbackList.clear();
            callbacks.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 添加分享基类callback
     */
    public void addCallback(Activity activity, ShareResultCallback shareResultCallback) {
        if (shareResultCallback == null) {
            return;
        }

        try {
            List<ShareResultCallback> callbackList;

            // With no activity, a fresh single-item list replaces whatever was stored under
            // "1111". Only the most recent activity-less callback is therefore kept.
            if (activity == null) {
                callbackList = new ArrayList<>();
                callbackList.add(shareResultCallback);
                callbacks.put("1111", callbackList); //没有赋值的话给默认值
                LogUtils.s(TAG, "addCallback1 key:1111 callbacksize:" + callbackList.size());
                return;
            }

            LogUtils.s(TAG, "addCallback activityName:" + activity.getClass().getSimpleName());

            String key = "" + activity.hashCode();


            // A new key gets a new list. For an existing key the callback is appended only if no
            // equal callback is already present, so adding the same callback twice for one
            // activity keeps one entry.
            if (!callbacks.containsKey(key)) {

                callbackList = new ArrayList<>();
                callbackList.add(shareResultCallback);
                callbacks.put(key, callbackList);

                LogUtils.s(TAG, "addCallback2 key:" + key + " callbacksize:" + callbackList.size());
            } else {
                callbackList = callbacks.get(key);
                if (!callbackList.contains(shareResultCallback)) {
                    callbackList.add(shareResultCallback);
                    LogUtils.s(TAG, "addCallback3 key:" + key + " callbacksize:" + callbackList.size());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the stored list itself, so changes made through it affect the registry. When nothing
     * is stored, a new empty list is returned and anything added to it is not kept.
     */
    public List<ShareResultCallback> getCallbacks(String key) {
        if (key == null) {
            return new ArrayList<>();
        }

        List<ShareResultCallback> callbackList = callbacks.get(key);
        if (callbackList == null) {
            callbackList = new ArrayList<>();
        }

        return callbackList;
    }

    /**
     * Drops the activity's callbacks and releases its handler state at once, without the 20-second
     * wait used on destroy.
     */
    public void removeActivityCallbacks(Activity activity) {
        removeCallbacks("" + activity.hashCode());
        resetActivityState(activity);
    }

    /**
     * Releases state keyed by hash in the QQ, QZONE, WEIXIN, WEIXIN_CIRCLE and SINA handlers, each
     * fetched through getHandler with false as its second argument.
     */
    public void resetShareState(int hash) {
        ShareSdkManager shareHelper = ShareSdkManager.getInstance(AppContextHolder.getContext());

        shareHelper.getHandler(SHARE_MEDIA.QQ, false).release(hash);
        shareHelper.getHandler(SHARE_MEDIA.QZONE, false).release(hash);
        shareHelper.getHandler(SHARE_MEDIA.WEIXIN, false).release(hash);
        shareHelper.getHandler(SHARE_MEDIA.WEIXIN_CIRCLE, false).release(hash);
        shareHelper.getHandler(SHARE_MEDIA.SINA, false).release(hash);
    }

    /**
     * 重置当前activity的分享状态
     */
    public void resetActivityState(Activity activity) {
        // A null activity leaves all handler state untouched.
        if (activity == null)
            return;
        resetShareState(activity.hashCode());
    }

    /**
     * Scans every activity's list and removes each element identical (==) to the given callback,
     * so a callback registered under several activities is removed from all of them. Lists emptied
     * this way stay in the map.
     */
    public void removeCallback(ShareResultCallback shareResultCallback) {
        try {
            for (Map.Entry<String, List<ShareResultCallback>> entry : callbacks.entrySet()) {
                List<ShareResultCallback> callbackList = entry.getValue();
                if (callbackList == null) {
                    continue;
                }
                Iterator iterator = callbackList.iterator();
                ShareResultCallback callback;
                while (iterator.hasNext()) {
                    callback = (ShareResultCallback) iterator.next();
                    if (callback == shareResultCallback) {
                        iterator.remove();
                        LogUtils.s(TAG, "removeCallback4 success");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
