package com.oblatia.monitor.view.snackbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A panel that a monitor snackbar shows over an activity: the subclass inflates its view
 * (createView), wires it (bindViews) and shows a model (update).
 */
public abstract class SnackbarBaseViewHolder<T> {
    protected final Context context;
    protected View rootView;

    public SnackbarBaseViewHolder(Activity activity) {
        this.context = activity;
    }

    public abstract View createView(Context context, ViewGroup parent);

    public abstract void bindViews();

    protected abstract void update(T m);

    /** Creates and binds the view on the first call and adds it to parent; later calls show it with the new model. */
    public View attach(ViewGroup parent, T model) {
        if (rootView == null) {
            rootView = createView(context, parent);
            bindViews();
            parent.addView(rootView);
        }
        update(model);
        return rootView;
    }
}
