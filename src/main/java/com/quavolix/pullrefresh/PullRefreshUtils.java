package com.quavolix.pullrefresh;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Where the pull-to-refresh views get their LayoutInflater: the app's view factory when one is
 * set, else the context's own.
 */
public class PullRefreshUtils {
    public interface ViewFactoryListener {
        LayoutInflater getLayoutInflater(Context context);
    }

    private static ViewFactoryListener viewFactoryListener;

    public static void setViewFactoryListener(ViewFactoryListener listener) {
        viewFactoryListener = listener;
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return viewFactoryListener != null ? viewFactoryListener.getLayoutInflater(context) : LayoutInflater.from(context);
    }
}
