package com.oblatia.framework.skin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.oblatia.framework.skin.attr.MutableAttr;

import java.util.List;

/**
 * Hands out the layout inflater that views of a context are inflated with, and applies skinnable
 * attributes to views made in code.
 */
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

    /** The inflater for context (an activity passes itself). */
    public LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context != null ? context : this.context);
    }

    public MutableAttr createMutableAttr(String attrName, int resId) {
        return new MutableAttr(attrName, resId);
    }

    public void addRuntimeView(View view, List<MutableAttr> attrs) {
        if (view != null && attrs != null) {
            for (MutableAttr attr : attrs) {
                attr.apply(view);
            }
        }
    }
}
