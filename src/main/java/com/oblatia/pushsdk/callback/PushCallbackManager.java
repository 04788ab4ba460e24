/*
 * Fans push events out to the application. It holds one legacy callback set through the deprecated
 * setter and a list filled by addIPushCallback; each event method calls the legacy callback first,
 * then every list entry in insertion order. Registering either kind makes PushCallbackCacheManager
 * replay the intents cached for that kind.
 */
package com.oblatia.pushsdk.callback;

import android.content.Intent;

import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 向外暴露的回调方法
 */
public class PushCallbackManager {

    private static class Holder {
        static PushCallbackManager instance = new PushCallbackManager();
    }

    public static PushCallbackManager getInstance() {
        return Holder.instance;
    }

    private PushCallbackManager() {
    }

    private IPushCallback mIPushCallback = null;
    /**
     * Never null, since it is created here and never reassigned; the cache manager reads it
     * through getIPushCallbackList.
     */
    private ArrayList<IPushCallback> mListCallback = new ArrayList<>();

    public void addIPushCallback(IPushCallback iPushCallback) {
        // contains uses equals, so adding the same instance twice is ignored and does not replay
        // the cache a second time.
        if (!mListCallback.contains(iPushCallback)) {
            LogUtils.s("PushSDK", "addIPushCallback : " + iPushCallback);
            mListCallback.add(iPushCallback);
            // Called after add so the replayed intents reach the callback just added as well as
            // the earlier ones.
            PushCallbackCacheManager.getInstance().dispatchCache();
        }
    }


    /**
     * @deprecated 用新的方法addIPushCallback代替
     */
    @Deprecated
    public void setIPushCallback(IPushCallback iPushCallback) {
        // Replaces any previous legacy callback; with null, legacy delivery stops and
        // dispatchCacheFromOld replays nothing because it checks for null.
        mIPushCallback = iPushCallback;
        LogUtils.s("PushSDK", "setIPushCallback : " + iPushCallback);
        PushCallbackCacheManager.getInstance().dispatchCacheFromOld();
    }

    @Deprecated
    public IPushCallback getIPushCallback() {
        return mIPushCallback;
    }


    public List<IPushCallback> getIPushCallbackList() {
        // Returns the field itself, so a caller that changes this list changes who receives later
        // events.
        return mListCallback;
    }

    /**
     * Delivers at once and caches nothing; with no callback registered, the intent is not
     * delivered by this method.
     */
    public void handleMessageData(int pushClientType, Intent intent) {
        // One try covers all deliveries: if a callback throws, the callbacks after it miss this
        // event and the exception is only printed.
        try {
            if (mIPushCallback != null) {
                LogUtils.s("PushSDK", "handleMessageData mIPushCallback : " + mIPushCallback + " , pushClientType : " + pushClientType);
                mIPushCallback.handleMessageData(pushClientType, intent);
            }
            for (IPushCallback iPushCallback : mListCallback) {
                LogUtils.s("PushSDK", "handleMessageData iPushCallback : " + iPushCallback + " , pushClientType : " + pushClientType);
                iPushCallback.handleMessageData(pushClientType, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onPushArrived(int pushClientType, PushMsgModel pushMsgModel) {
        try {
            if (mIPushCallback != null) {
                mIPushCallback.onPushArrived(pushClientType, pushMsgModel);
            }
            for (IPushCallback iPushCallback : mListCallback) {
                iPushCallback.onPushArrived(pushClientType, pushMsgModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives whatever PushSdkCallBackController passes, which is PushWayManager.getRegId()
     * rather than one channel's id.
     */
    public void onRegSuccess(String regId) {
        try {
            if (mIPushCallback != null) {
                mIPushCallback.onRegSuccess(regId);
            }
            for (IPushCallback iPushCallback : mListCallback) {
                iPushCallback.onRegSuccess(regId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Argument order is type first, then name, which is the reverse of
     * PushSdkCallback.onSetAliasSuccess.
     */
    public void onSetAliasSuccess(int pushType, String loginName) {
        try {
            if (mIPushCallback != null) {
                mIPushCallback.onSetAliasSuccess(pushType, loginName);
            }
            for (IPushCallback iPushCallback : mListCallback) {
                iPushCallback.onSetAliasSuccess(pushType, loginName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
