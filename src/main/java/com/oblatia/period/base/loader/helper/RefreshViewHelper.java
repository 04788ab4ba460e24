/*
 * Connects a PtrFrameLayout pull-to-refresh to the loader's refresh callbacks. b installs a
 * handler on the frame that hands work to the optional custom handler given at construction, and a
 * ends the refresh through refreshComplete.
 */
package com.oblatia.period.base.loader.helper;

import android.view.View;

import com.levylin.loader.helper.intf.IRefreshViewHelper;
import com.levylin.loader.helper.listener.OnRefreshListener;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 刷新辅助类
 */
public class RefreshViewHelper implements IRefreshViewHelper {

    private PtrFrameLayout frameLayout;
    private PtrHandler handler;

    /**
     * Leaves the custom handler null, so only the default pull check and the refresh listener are
     * used.
     */
    public RefreshViewHelper(PtrFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    public RefreshViewHelper(PtrFrameLayout frameLayout, PtrHandler handler) {
        this.frameLayout = frameLayout;
        this.handler = handler;
    }

    @Override
    public void a(boolean autoRefresh) {
        frameLayout.refreshComplete();
    }

    @Override
    public boolean isRefreshing() {
        return frameLayout.isRefreshing();
    }

    @Override
    public void b(final OnRefreshListener refreshListener) {
        // Replaces whatever handler the frame had, so pulls reach the refresh listener only after
        // b has been called.
        frameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
                // The custom handler decides if it is present. Otherwise PtrDefaultHandler's content check
                // decides.
                if (handler != null) {
                    return handler.checkCanDoRefresh(frame, content, headerView);
                } else {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, headerView);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The custom handler's onRefreshBegin runs before the refresh listener's
                // onRefresh.
                if (handler != null) {
                    handler.onRefreshBegin(frame);
                }
                refreshListener.onRefresh();
            }
        });
    }

}
