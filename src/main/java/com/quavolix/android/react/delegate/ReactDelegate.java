package com.quavolix.android.react.delegate;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;
import com.quavolix.android.react.bridge.ReactBridge;
import com.quavolix.android.react.view.ReactView;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Carries an activity's lifecycle, back presses and permission results to the React instance
 * managers that its bridge holds, and keeps the activity on the event bus while it lives.
 */
public class ReactDelegate {
    private final Activity mActivity;
    private final ReactBridge mBridge;
    private PermissionListener mPermissionListener;

    public ReactDelegate(Activity activity, ReactBridge bridge) {
        mActivity = activity;
        mBridge = bridge;
    }

    private List<ReactInstanceManager> managers() {
        return mBridge == null ? null : mBridge.getReactInstanceManagers();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(mActivity)) {
            EventBus.getDefault().register(mActivity);
        }
    }

    public void onResume() {
        List<ReactInstanceManager> list = managers();
        if (list == null) return;
        for (ReactInstanceManager manager : list) {
            if (mActivity instanceof DefaultHardwareBackBtnHandler) {
                manager.onHostResume(mActivity, (DefaultHardwareBackBtnHandler) mActivity);
            } else {
                manager.onHostResume(mActivity);
            }
        }
    }

    public void onPause() {
        List<ReactInstanceManager> list = managers();
        if (list == null) return;
        for (ReactInstanceManager manager : list) {
            manager.onHostPause(mActivity);
        }
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(mActivity)) {
            EventBus.getDefault().unregister(mActivity);
        }
        List<ReactInstanceManager> list = managers();
        if (list != null) {
            for (ReactInstanceManager manager : list) {
                manager.onHostDestroy(mActivity);
            }
        }
        mPermissionListener = null;
    }

    /** Hands the back press to the JS of each running page; JS that doesn't use it calls invokeDefaultOnBackPressed. */
    public void handleBackPress() {
        List<ReactInstanceManager> list = managers();
        if (list == null) return;
        for (ReactInstanceManager manager : list) {
            if (manager.getCurrentReactContext() != null) {
                manager.onBackPressed();
            }
        }
    }

    /** Sends the event (with the view's id) to the view's page. */
    public void notifyView(ReactView reactView, String eventName) {
        if (reactView != null) {
            reactView.sendNativeEvent(eventName, null);
        }
    }

    /** Reloads every page that has started: its JS runs again and renders its views anew. */
    public void loadReactView() {
        List<ReactInstanceManager> list = managers();
        if (list == null) return;
        for (ReactInstanceManager manager : list) {
            if (manager.hasStartedCreatingInitialContext()) {
                manager.recreateReactContextInBackground();
            }
        }
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.requestPermissions(permissions, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // the listener answers true once it is done with its requests, and is dropped then
        if (mPermissionListener != null
                && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }
}
