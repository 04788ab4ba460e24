/*
 * Base for loading-view controllers that holds the parent layout, a top padding and a status
 * integer. It leaves several hooks as no-ops for subclasses to override, and requires subclasses
 * to implement fits-system-windows and loading-button listener handling along with the
 * ILoadingView methods.
 */
package com.talvotix.view.loadingview.controller.base;

import android.view.View;
import android.widget.LinearLayout;

import com.talvotix.view.LoadingView;
import com.talvotix.view.loadingview.config.LoadingViewParams;
import com.talvotix.view.loadingview.view.ILoadingView;

public abstract class LoadingViewController implements ILoadingView {
    protected LinearLayout mParentView;
    protected int parentPaddingTop = 0;
    protected int loadingViewStatus;

    public int getLoadingViewStatus() {
        return loadingViewStatus;
    }

    public void setLoadingViewStatus(int loadingViewStatus) {
        this.loadingViewStatus = loadingViewStatus;
    }

    public void setParentPaddingTop(int paddingTop) {
        this.parentPaddingTop = paddingTop;
    }

    /**
     * 如果不可见，设置为可见。
     */
    public void setVisible() {
        // Only GONE is switched to VISIBLE, so an INVISIBLE or null parent is left unchanged.
        if (mParentView != null && mParentView.getVisibility() == View.GONE) {
            mParentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty by default, so subclasses that need the params override it.
     */
    public void handleParams(View view, LoadingViewParams params) {
    }

    public void setScreenCenterY(int screenCenterY) {
    }

    public abstract void setRootViewFitsSystemWindows(boolean isFitSystemWindows);

    public abstract void setOnLoadingBtnClickListener(LoadingView.OnSubmitBtnClickListener listener);

    public void setOnReSearchBtnClickListener(LoadingView.OnReSearchClickListener listener) {

    }
}
