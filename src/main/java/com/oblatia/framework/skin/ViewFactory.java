package com.oblatia.framework.skin;

import android.content.Context;
import android.view.LayoutInflater;

/** Hands out the layout inflater that views of a context are inflated with. */
public class ViewFactory {
    private final Context context;

    private ViewFactory(Context context) {
        this.context = context;
    }

    public static ViewFactory from(Context context) {
        return new ViewFactory(context);
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }
}
