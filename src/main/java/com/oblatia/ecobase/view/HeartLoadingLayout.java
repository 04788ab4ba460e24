/*
 * Adapts a pull-to-refresh header built on ShowImageLoadingLayout to the PtrUIHandler callbacks of
 * PtrFrameLayout. Each refresh stage is turned into calls to the base class: reset and
 * playAnimation(300) when a pull is prepared, refreshing and startLoading when the refresh begins,
 * and a delayed reset and replay when it completes.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.ui.widgets.pulltorefreshview.ShowImageLoadingLayout;

public class HeartLoadingLayout extends ShowImageLoadingLayout implements PtrUIHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HeartLoadingLayout(Context context) {
        this(context, null);
    }

    public HeartLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drag movement is ignored; the header reacts only to the stage callbacks.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (!PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 9341, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            reset();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (!PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 9342, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            reset();
            playAnimation(300);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (!PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 9343, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            // refreshing is called before startLoading, in that order, each time a refresh begins.
            refreshing();
            startLoading();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (!PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 9344, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            // Posted on this view's own message queue, so the reset and replay run 350 ms after
            // the refresh completes rather than at once.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9345, new Class[0], Void.TYPE).isSupported) {
                        reset();
                        playAnimation(300);
                    }
                }
            }, 350);
        }
    }
}
