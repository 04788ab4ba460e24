/*
 * LinearLayoutManager whose vertical scrolling can be switched off by a flag:
 * setVerticalScrollEnabled stores the flag, and canScrollVertically combines it with the parent's
 * answer.
 */
package com.oblatia.ecomain.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自定义LinearLayoutManager
 *
 */
public class EcoLinearLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Starts true, so the manager acts like a plain LinearLayoutManager until it is disabled.
     */
    private boolean verticalScrollEnabled = true;

    public EcoLinearLayoutManager(Context context) {
        super(context);
    }

    public void setVerticalScrollEnabled(boolean verticalScrollEnabled) {
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12070, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both must hold: false here blocks vertical scrolling even for a vertical list, while
        // true defers to LinearLayoutManager.
        return verticalScrollEnabled && super.canScrollVertically();
    }
}
