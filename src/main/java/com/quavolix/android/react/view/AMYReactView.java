/*
 * Extends ReactRootView with helpers that act through the instance manager attached to it, which
 * stays null until a manager is attached, for example by startReactApplication. Events are handed
 * to the ReactDebugManager singleton along with the manager's current ReactContext, and a context
 * rebuild is delegated to the manager. The event and rebuild helpers do nothing while no manager
 * is attached.
 */
package com.quavolix.android.react.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.android.react.ui.VelmefenReactActivity;

public class AMYReactView extends ReactRootView {

    public AMYReactView(Context context) {
        super(context);
    }

    public AMYReactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMYReactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Unlike the helpers below, this has no null guard, so it requires an attached manager; the
     * returned context can still be null while the manager has not built one.
     */
    public ReactContext getReactContext() {
        return getReactInstanceManager().getCurrentReactContext();
    }

    @Override
    public ReactInstanceManager getReactInstanceManager() {
        return super.getReactInstanceManager();
    }

    /**
     * 向RN发送事件的信息。
     * @param eventName 事件name
     * @param params    参数
     * @deprecated 新版本接口不要使用此接口。
     */
    @Deprecated
    public final void sendEvent(String eventName, Object params) {
        if (getReactInstanceManager() != null) {
            ReactDebugManager.getInstance().sendEvent(getReactInstanceManager().getCurrentReactContext(), eventName, params);
        }
    }

    /**
     * Takes the same path as sendEvent, but the parameters are typed as a native map.
     */
    public final void sendNativeEvent(String eventName, WritableNativeMap params) {
        if (getReactInstanceManager() != null) {
            ReactDebugManager.getInstance().sendEvent(getReactInstanceManager().getCurrentReactContext(), eventName, params);
        }
    }

    public final void recreateReactContext() {
        if (getReactInstanceManager() != null) {
            // The manager rebuilds the JS context on a background thread, so this returns before
            // the new context exists.
            getReactInstanceManager().recreateReactContextInBackground();
        }
    }

    public void onActivityResume(VelmefenReactActivity velmefenReactActivity) {
        try {
            getReactInstanceManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityPause(VelmefenReactActivity velmefenReactActivity) {
        try {
            getReactInstanceManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
