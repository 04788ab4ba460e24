/*
 * Keeps one static InnerHandler, created lazily on first use and discarded by recyle. recyle also
 * removes every pending callback and message, so none run after the owner is gone. InnerHandler
 * holds its Activity only through a WeakReference. The getter and setter use no locking.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Handler 管理工具，防止内存泄露
 */

public class HandlerUtil {
    static String TAG = "HandlerUtil";
    static private InnerHandler mHandler;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so the first call
     * must come from a thread that has one.
     */
    public static InnerHandler getHandler() {

        if (mHandler == null) {
            mHandler = new InnerHandler();
        }

        return mHandler;
    }

    public static void recyle() {
        if (mHandler == null) {
            return;
        }
        // 移除所有的操作和数据(建议在Activity销毁时做这一步操作)
        mHandler.removeCallbacksAndMessages(null);
        // Cleared so the next getHandler call builds a fresh handler.
        mHandler = null;
    }

    public static  void setHandler(InnerHandler mHandler) {
        HandlerUtil.mHandler = mHandler;
    }

    public static class InnerHandler extends Handler {

        public InnerHandler() {
        }

        /**
         * Only this constructor sets mActivity; the no-argument one leaves it null, which
         * handleMessage checks for.
         */
        public InnerHandler(Activity activity) {
            super();
            mActivity = new WeakReference<>(activity);
        }

        private WeakReference<Activity> mActivity;

        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG,"InnerHandler==>handleMessage");
            if (mActivity != null) {
                Activity activity = mActivity.get();
            }
        }
    }

    public abstract static class InnerRunnable implements Runnable {
        public void run() {
            Log.e(TAG,"InnerRunnable==>run");
        }
    }
}
