/*
 * Pull-to-refresh wrapper around a StickyGridHeadersGridView. The base class calls
 * createRefreshableView, which builds the grid, keeps it in gridView and gives it the platform
 * list id; context-menu info is then read from that grid. Pull-down refresh starts disabled and is
 * switched by setPullDownToRefreshEnabled. Pull-up is always reported not ready and no footer is
 * supplied. Each constructor lets scrolling continue while a refresh runs.
 */
package com.oblatia.ecomain.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecomain.stickygridheaders.StickyGridHeadersGridView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshAdapterViewBase;

public class EcoPullToRefreshGridview extends PullToRefreshAdapterViewBase {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read by isReadyForPullDown; while false, the view never reports itself ready to pull down.
     */
    private boolean pullToRefreshDownEnabled = false;//默认不可下拉刷新
    /**
     * Set by createGridView and cleared by clearGridView; getContextMenuInfo reaches the grid
     * through getRefreshableView instead.
     */
    private StickyGridHeadersGridView gridView;

    public EcoPullToRefreshGridview(Context context, int mode) {
        super(context, mode);
        // Repeated in each constructor because they do not chain to one another.
        setDisableScrollingWhileRefreshing(false);
    }

    public EcoPullToRefreshGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisableScrollingWhileRefreshing(false);
    }

    public EcoPullToRefreshGridview(Context context) {
        super(context);
        setDisableScrollingWhileRefreshing(false);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 12071, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions thrown while drawing children are printed and swallowed, so a frame may be
        // only partly drawn instead of the app crashing.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        return createGridView(context, attrs);
    }

    @Override
    public View createFooterView(Context context) {
        // Together with isReadyForPullUp returning false, this means pull-up has no footer and is
        // never started.
        return null;
    }

    @Override
    public boolean isReadyForPullUp() {
        return false;
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12072, new Class[0], ContextMenu.ContextMenuInfo.class);
        if (result.isSupported) {
            return (ContextMenu.ContextMenuInfo) result.result;
        }
        // The cast relies on createRefreshableView having produced the StickyGridHeadersGridView.
        return ((StickyGridHeadersGridView) getRefreshableView()).getContextMenuInfo();
    }

    public final StickyGridHeadersGridView createGridView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, patchRedirect, false, 12073, new Class[]{Context.class, AttributeSet.class}, StickyGridHeadersGridView.class);
        if (result.isSupported) {
            return (StickyGridHeadersGridView) result.result;
        }
        final StickyGridHeadersGridView gv;

        gv = new StickyGridHeadersGridView(context, attrs);
        gridView = gv;
        // Gives the grid the platform list id, so lookups by android.R.id.list find it.
        gv.setId(android.R.id.list);
        return gv;
    }

    public void clearGridView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Drops only this class's reference; the grid stays in place as the refreshable view.
            gridView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReadyForPullDown() {
        //仅在允许下拉刷新时交给父类判断
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12075, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With the flag false the answer is false whatever the scroll position; with it true the
        // base class decides.
        return pullToRefreshDownEnabled ? super.isReadyForPullDown() : false;
    }

    public void setPullDownToRefreshEnabled(boolean pullEnabled) {
        this.pullToRefreshDownEnabled = pullEnabled;
    }

}
