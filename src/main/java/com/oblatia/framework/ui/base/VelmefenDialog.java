/*
 * Base dialog that links each instance to shared app-wide services. Every touch is reported to
 * TouchStaticsManager against the top activity of PageWatcher's stack before normal dispatch. The
 * dialog is registered with ReferenceRegistry while it is attached to a window, and showing it
 * applies GrayColorManager's gray effect to the window's decor view.
 */
package com.oblatia.framework.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.Window;

import com.oblatia.framework.base.FrameworkDialog;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.touchstatics.TouchStaticsManager;
import com.oblatia.framework.ui.utils.GrayColorManager;

/**
 * 业务用的dialog基类
 *
 */

public class VelmefenDialog extends FrameworkDialog {

    public VelmefenDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public VelmefenDialog(Context context, int theme) {
        super(context, theme);
    }

    protected VelmefenDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TouchStaticsManager.getInstance().handleTouchEvent(PageWatcher.getInstance().getActivityStack().getTopActivity(), ev);
        // The touch is only observed; the normal dispatch result is returned, so event handling is
        // unchanged.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers the dialog and the matching detach below unregisters it, so the
        // registry holds it only while it is on screen.
        ReferenceRegistry.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReferenceRegistry.getInstance().unregister(this);
    }

    @Override
    public void show() {
        // super.show() runs first so the window and decor view exist before they are grayed.
        super.show();

        Window w = getWindow();
        if (w != null) {
            //控制界面变灰
            GrayColorManager.getInstance().applyGray(w.getDecorView());
        }

    }
}
