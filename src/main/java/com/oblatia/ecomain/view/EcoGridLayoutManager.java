/*
 * GridLayoutManager whose vertical scrolling can be switched off by a flag:
 * setVerticalScrollEnabled stores the flag, and canScrollVertically combines it with the parent's
 * answer.
 */
package com.oblatia.ecomain.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自定义GridLayoutManager
 *
 */
public class EcoGridLayoutManager extends GridLayoutManager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Starts true, so the manager acts like a plain grid until it is disabled.
     */
    private boolean verticalScrollEnabled = true;

    public EcoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setVerticalScrollEnabled(boolean verticalScrollEnabled) {
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12069, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both must hold: false here blocks vertical scrolling even when the grid could scroll,
        // while true defers to GridLayoutManager.
        return verticalScrollEnabled && super.canScrollVertically();
    }
}
