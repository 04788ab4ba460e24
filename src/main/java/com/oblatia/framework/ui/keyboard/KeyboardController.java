/*
 * Detects soft-keyboard changes by watching the window's visible height, tells registered
 * callbacks, and reports keyboard height and visibility to web pages. addKeyboardListener attaches
 * one shared global-layout listener to an activity's decor view. On each layout the listener
 * compares the visible frame height with the stored windowHeight and calls every callback with
 * true when it differs. removeKeyboardListener drops a callback and detaches the listener once
 * none remain. Height queries subtract the decor view's visible bottom from its full height and
 * then the navigation bar height, and sendKeyboardChanged sends both results to a CustomWebView
 * through the JS bridge.
 */
package com.oblatia.framework.ui.keyboard;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class KeyboardController {
    public static KeyboardController instance;
    private List<CommomCallBack> callbacks = Collections.synchronizedList(new ArrayList<>());
    /**
     * Last seen visible frame height in pixels. 0 means not measured yet, so the first layout only
     * records a baseline and notifies nobody.
     */
    private int windowHeight = 0;
    private final static String TAG = "KeyboardController";
    /**
     * Shared by all callbacks. It measures the activity PageWatcher reports as current, which may
     * not be the one it was attached to. Any failure, such as a null activity, is caught and
     * printed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 计算出可见屏幕的高度
            try {
                LogUtils.debug(TAG, "==>onGlobalLayout");
                Rect rect = new Rect();
                Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
                View launchpage_relative = activity.getWindow().getDecorView();
                launchpage_relative.getWindowVisibleDisplayFrame(rect);
                int displayHight = rect.height();
                if (windowHeight == 0) { // 初始值
                    windowHeight = displayHight;
                    LogUtils.debug(TAG, "原始窗口高度：" + windowHeight);
                } else if (windowHeight != displayHight) { // 窗口高度发生变化
                    LogUtils.debug(TAG, "窗口高度发生了变化，原本是：" + windowHeight + " 现在是：" + displayHight);
                    windowHeight = displayHight;
                    for (CommomCallBack back : callbacks) {
                        // Each callback has its own try, so one that throws does not stop the
                        // rest.
                        try {
                            back.onResult(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static synchronized KeyboardController getInstance() {
        if (instance == null) {
            instance = new KeyboardController();
        }
        return instance;
    }

    /**
     * Height hidden below the visible frame: a decor height of 2400 with a visible bottom of 1500
     * gives 900.
     */
    private int getKeyboardHeight(Activity activity) {
        int dm = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int kyeboardHeight = dm - rect.bottom;
        LogUtils.debug(TAG, "getKeyboardHeightImp:" + kyeboardHeight);
        return kyeboardHeight;
    }

    /**
     * Looks up the platform navigation_bar_height dimension and reuses the id variable to hold the
     * pixel size. A missing resource makes the pixel lookup throw NotFoundException, and 0 is
     * returned.
     */
    private int getNavigationBarHeight() {
        int resourceId = 0;
        try {
            Resources rs = AppContextHolder.getContext().getResources();
            resourceId = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            resourceId = rs.getDimensionPixelSize(resourceId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            resourceId = 0;
        }
        LogUtils.debug(TAG, "getNavigationBarHeight:" + resourceId);
        return resourceId;
    }

    /**
     * 注册键盘监听
     *
     * @param activity
     */
    public void addKeyboardListener(Activity activity, CommomCallBack callBack) {
        try {
            // Removing first keeps the callback list free of duplicates. If the list becomes
            // empty, the listener is briefly detached before it is re-added below.
            removeKeyboardListener(activity, callBack);
            if (callBack != null && !callbacks.contains(callBack)) {
                callbacks.add(callBack);
            }
            // Remove-then-add keeps the shared listener attached only once to this decor view's
            // observer, however often this is called.
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取键盘高度（不包括系统Panel高度）
     * 如果键盘没有打开，则返回0
     *
     * @param activity
     * @return 打开的键盘的高度
     */
    public int getKeyboardHeightWithoutNav(Activity activity) {
        int softKeyboardHeight = 0;
        softKeyboardHeight = getKeyboardHeight(activity);
        int nav = getNavigationBarHeight();
        // Subtracts the navigation bar so only the keyboard counts: 900 with a 126-pixel bar gives
        // 774, while a raw height of 126 or less gives 0.
        if (softKeyboardHeight > 0 && softKeyboardHeight > nav) {
            return softKeyboardHeight - nav;
        }
        return 0;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    /**
     * 判断键盘是否处于打开状态
     *
     * @param activity
     */
    public boolean isKeyboardShowing(Activity activity) {
        int softKeyboardHeight = getKeyboardHeightWithoutNav(activity);
        int nav = getNavigationBarHeight();
        // Needs more than twice the bar height on top of the earlier subtraction, so small
        // leftovers do not count as an open keyboard. With a bar of 126, 774 is showing and 200 is
        // not; with a bar of 0, any positive height is showing.
        if (softKeyboardHeight > 0 && softKeyboardHeight > 2 * nav) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 注销键盘监听
     *
     * @param activity
     */
    public void removeKeyboardListener(Activity activity, CommomCallBack callBack) {
        try {
            if (callBack != null && callbacks.contains(callBack)) {
                callbacks.remove(callBack);
            }
            // The layout listener is shared by every callback, so it stays while any callback is registered.
            if (callbacks.isEmpty()) {
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知键盘高度发生变化
     * @param activity
     * @param webView
     */
    public void sendKeyboardChanged(Activity activity, CustomWebView webView) {
        LogUtils.debug("KeyboardController", "sendKeyboardOnChanged");
        try {
            if (webView == null) {
                LogUtils.warn("KeyboardController", "sendKeyboardOnChanged webView is null");
                return;
            }
            JSONObject data = new JSONObject();
            // getInstance returns this same singleton. The payload looks like
            // {"isShow":1,"height":774}.
            data.put("isShow", getInstance().isKeyboardShowing(activity) ? 1 : 0);
            data.put("height", getInstance().getKeyboardHeightWithoutNav(activity));
            OblaTiaJSBridgeUtil.getInstance().dispatchEvent(webView, "keyboard/onChanged", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
