/*
 * Detects the soft keyboard by comparing the content view's bottom with the window's visible
 * frame, and reports the result to subclass show and hide callbacks whenever the layout changes.
 */
package com.quasalia.ui.account.activity.base;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quasalia.base.AbsFragmentActivity;

/**
 * 输入法打开的Activity的基类
 */
public abstract class BaseInputMethonActivity extends AbsFragmentActivity {
    /**
     * 输入法是否现在
     */
    protected boolean isKeyboardShown(View contentView) {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = contentView.getResources().getDisplayMetrics();
        // Measures how much of the content lies below the visible frame. For example, at density
        // 2.0 the threshold is 200 px, so a 600 px gap counts as the keyboard being shown.
        int heightDiff = contentView.getBottom() - r.bottom;
        // Threshold size: dp to pixels, multiply with display density
        boolean isKeyboardShown = heightDiff > 100 * dm.density;
        return isKeyboardShown;
    }

    protected abstract void onKeyBoardShow();

    protected abstract void onKeyBoardHide();

    /**
     * 设置键盘状态监听
     */
    protected void setKeyboardStateListener() {
        // Registers on the content container. Each call adds another listener, so calling this
        // more than once multiplies the callbacks.
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        ViewTreeObserver viewTreeObserver = activityRootView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new KeyboardLayoutListener(this, activityRootView));
    }
}
