/*
 * Buffers handleMessageData intents that arrive before an application callback exists, and replays
 * them once one is registered. It keeps two separate queues: oldCallBackList is replayed to the
 * single legacy callback set through setIPushCallback, and callBackList to every callback in the
 * list that addIPushCallback fills. PushCallbackManager triggers each replay right after a
 * callback of that kind is registered, and a queue is cleared only after a full replay.
 */
package com.oblatia.pushsdk.callback;

import android.content.Intent;

import com.oblatia.pushsdk.model.PushCacheModel;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 解决SDK初始化后，setIPushCallback回调比handleMessageData回调慢的问题
 */

public class PushCallbackCacheManager {

    /**
     * Holder idiom: the instance is created by the JVM's class initialization the first time
     * getInstance is called.
     */
    private static class Holder {
        static PushCallbackCacheManager instance = new PushCallbackCacheManager();
    }

    public static PushCallbackCacheManager getInstance() {
        return PushCallbackCacheManager.Holder.instance;
    }

    private ArrayList<PushCacheModel> oldCallBackList = new ArrayList<>();// 旧版本的回调函数缓存策略
    private ArrayList<PushCacheModel> callBackList = new ArrayList<>();// 新的缓存策略

    private PushCallbackCacheManager() {
    }

    /**
     * Returns null for a null intent, so addCache and addCacheToOld drop it without queuing
     * anything.
     */
    private PushCacheModel getPushCacheModel(int pushClientType, Intent intent) {
        if (intent != null) {
            PushCacheModel model = new PushCacheModel();
            model.setType(pushClientType);
            model.setIntent(intent);
            return model;
        }
        return null;
    }

    public void addCache(int pushClientType, Intent intent) {
        PushCacheModel pushCacheModel = getPushCacheModel(pushClientType, intent);
        if (pushCacheModel != null)
            callBackList.add(pushCacheModel);
    }

    public void addCacheToOld(int pushClientType, Intent intent) {
        PushCacheModel pushCacheModel = getPushCacheModel(pushClientType, intent);
        if (pushCacheModel != null)
            oldCallBackList.add(pushCacheModel);
    }

    public void dispatchCache() {
        try {
            if (PushCallbackManager.getInstance().getIPushCallbackList() != null) {
                if (callBackList.size() > 0) {
                    List<IPushCallback> listCallback = PushCallbackManager.getInstance().getIPushCallbackList();
                    // Every cached intent goes to every registered callback, outer loop by
                    // callback: with 2 callbacks and 3 cached intents, 6 handleMessageData calls
                    // are made.
                    for (IPushCallback callback : listCallback) {
                        for (PushCacheModel model : callBackList) {
                            LogUtils.s("PushSDK", "dispatchCache");
                            callback.handleMessageData(model.getType(), model.getIntent());
                        }
                    }
                    // Cleared after delivery so a later addIPushCallback does not replay the same
                    // intents to callbacks that have already received them.
                    callBackList.clear();
                }
            }
        } catch (Exception e) {
            // A callback exception ends the replay before clear runs, leaving every entry queued
            // for the next dispatch.
            e.printStackTrace();
        }
    }


    public void dispatchCacheFromOld() {
        try {
            // Nothing is replayed while no legacy callback is set; entries stay queued until
            // setIPushCallback supplies one.
            if (PushCallbackManager.getInstance().getIPushCallback() != null) {
                if (oldCallBackList.size() > 0) {
                    for (PushCacheModel model : oldCallBackList) {
                        LogUtils.s("PushSDK", "dispatchCacheFromOld");
                        PushCallbackManager.getInstance().getIPushCallback().handleMessageData(model.getType(), model.getIntent());
                    }
                    oldCallBackList.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
