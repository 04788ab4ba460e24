package com.qiyukf.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The holder of one TAdapter row: inflates its layout once, finds its views, and is refreshed with
 * the row's item on each getView.
 */
public abstract class TViewHolder {
    public Context context;
    protected TAdapter adapter;
    protected View view;
    protected int position;

    /** The layout of the row. */
    protected abstract int getResId();

    /** Finds the row's views once the layout is inflated. */
    protected abstract void inflate();

    /** Shows the item of this row. */
    protected abstract void refresh(Object item);

    public View getView(LayoutInflater inflater, ViewGroup parent) {
        view = inflater.inflate(getResId(), parent, false);
        inflate();
        return view;
    }

    protected <T extends View> T findView(int id) {
        return (T) view.findViewById(id);
    }

    public TAdapter getAdapter() {
        return adapter;
    }
}
