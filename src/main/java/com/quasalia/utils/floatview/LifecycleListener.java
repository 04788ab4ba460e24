/*
 * Callbacks through which FloatViewUtil reacts to app, activity and keyboard changes by showing,
 * hiding or retargeting the floating view.
 */
package com.quasalia.utils.floatview;

import android.app.Activity;

/***
 * App生命周期回调
 */
interface LifecycleListener {
    void onBackToDesktop();

    /***
     * 显示浮窗，参数是当前正在显示的activity
     */
    void onShow(Activity currentActivity, boolean showAnim);

    /***
     * 隐藏浮窗
     */
    void onHide();

    /***
     * 软键盘显示状态回调
     */
    void onKeyBoardStatus(Activity currentActivity, boolean isKeyboardShow);

    void currentActivity(Activity activity);
}
