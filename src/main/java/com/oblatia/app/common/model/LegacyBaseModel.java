/*
 * Supplies empty model hooks for init, attaching and detaching an activity, clearing, events and
 * messages, so a subclass overrides only the ones it needs; the three TYPE constants hold 0, 1 and
 * 2.
 */
package com.oblatia.app.common.model;

import android.app.Activity;

import java.util.HashMap;

/**
 * model基类
 */
@Deprecated
public class LegacyBaseModel implements ILoginCallback {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTI = 2;

    public void init() {
    }

    public void onAttach(Activity activity) {
    }

    @Deprecated
    public void onDetach(Activity activity) {
    }

    @Deprecated
    public void clear() {
    }

    /**
     * 通用事件处理器
     */
    public void onEvent(int eventType, HashMap params) {
    }

    @Deprecated
    public void showMessage(Activity activity, String message) {

    }
}
