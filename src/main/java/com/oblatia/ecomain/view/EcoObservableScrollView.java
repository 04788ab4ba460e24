/*
 * RecyclerView subclass that holds one ObservableScrollListener, set through
 * setOnObservableScrollViewListener; all three constructors pass straight to RecyclerView.
 */
package com.oblatia.ecomain.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;

public class EcoObservableScrollView extends RecyclerView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Each call to setOnObservableScrollViewListener replaces it, and passing null clears it.
     */
    private ObservableScrollListener scrollListener;

    /**
     * Callback signature carrying the new x and y scroll values together with the previous ones.
     */
    public interface ObservableScrollListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    public EcoObservableScrollView(Context context) {
        super(context);
    }

    public EcoObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcoObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnObservableScrollViewListener(ObservableScrollListener listener) {
        this.scrollListener = listener;
    }

}
