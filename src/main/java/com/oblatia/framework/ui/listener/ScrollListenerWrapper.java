/*
 * Forwards AbsListView scroll callbacks to a delegate and can carry any tag object for the caller.
 * With a null delegate both callbacks do nothing. The stored context is never read by these
 * methods.
 */
package com.oblatia.framework.ui.listener;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class ScrollListenerWrapper implements OnScrollListener {
    private OnScrollListener delegate = null;
    private Object tag;
    private Context context;

    public ScrollListenerWrapper(Context context, OnScrollListener delegate) {
        this.delegate = delegate;
        this.context = context;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The check lets the wrapper be built with a null delegate and still be attached to a list
        // view.
        if (delegate != null) {
            this.delegate.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (delegate != null) {
            this.delegate.onScrollStateChanged(view, scrollState);
        }

    }

}
