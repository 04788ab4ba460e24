package com.syrora.view.headerfooterrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Adds header and footer views to a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter. */
public class HeaderFooterHelper {
    private static HeaderAndFooterRecyclerViewAdapter adapter(RecyclerView recyclerView) {
        RecyclerView.Adapter a = recyclerView == null ? null : recyclerView.getAdapter();
        return a instanceof HeaderAndFooterRecyclerViewAdapter ? (HeaderAndFooterRecyclerViewAdapter) a : null;
    }

    public static void addHeader(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter a = adapter(recyclerView);
        if (a != null && view != null) a.addHeaderView(view);
    }

    public static void addFooter(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter a = adapter(recyclerView);
        if (a != null && view != null) a.addFooterView(view);
    }

    public static void addFooterView(RecyclerView recyclerView, View view) { addFooter(recyclerView, view); }

    /** Makes view the only footer. */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter a = adapter(recyclerView);
        if (a == null || view == null) return;
        View old;
        while ((old = a.getFooterView()) != null) a.removeFooterView(old);
        a.addFooterView(view);
    }
}
