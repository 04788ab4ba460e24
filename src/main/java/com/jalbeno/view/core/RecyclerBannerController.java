package com.jalbeno.view.core;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalbeno.adapter.BaseBannerAdapter;
import com.jalbeno.view.SpacesItemDecoration;

/**
 * The RecyclerView behind a RecyclerBanner: a horizontal list (or a grid of spanCount rows) with
 * spacing, height, width, background and margins, optionally scrolling on by itself every
 * duration ms. The Builder's callers hand the banner's height in as background, the width its
 * items share as borderWidth and the ad's background colour ("#rrggbb") as title, with a colour
 * resource to fall back on as titleGravity.
 */
public class RecyclerBannerController {
    private final Context context;
    private RecyclerView recyclerView;
    private Runnable autoScroll;

    public RecyclerBannerController(Context context) {
        this.context = context;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public static class Params {
        public final Context context;
        public int background;
        public int backgroundRes;
        public RecyclerView recyclerView;
        public BaseBannerAdapter adapter;
        public String title;
        public int titleGravity;
        public int spacing;
        public int borderWidth;
        public int spanCount = 1;
        public boolean autoPlay;
        public int duration = 3000;
        public int marginLeft, marginTop, marginRight, marginBottom;

        public Params(Context context) {
            this.context = context;
        }

        public void apply(RecyclerBannerController c) {
            RecyclerView rv = recyclerView != null ? recyclerView : new RecyclerView(context);
            c.recyclerView = rv;
            rv.setLayoutManager(spanCount > 1
                    ? new GridLayoutManager(context, spanCount, GridLayoutManager.HORIZONTAL, false)
                    : new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            if (spacing > 0) rv.addItemDecoration(new SpacesItemDecoration(spacing));
            if (borderWidth > 0 && adapter != null) adapter.setScreenWidth(borderWidth);
            if (backgroundRes != 0) rv.setBackgroundResource(backgroundRes);
            try {
                if (title != null && title.length() > 0) rv.setBackgroundColor(Color.parseColor(title));
                else if (titleGravity != 0) rv.setBackgroundResource(titleGravity);
            } catch (IllegalArgumentException e) {
                if (titleGravity != 0) rv.setBackgroundResource(titleGravity);
            }
            ViewGroup.LayoutParams lp = rv.getLayoutParams();
            if (lp == null) lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (background > 0) lp.height = background;
            rv.setLayoutParams(lp);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).setMargins(marginLeft, marginTop, marginRight, marginBottom);
                rv.setLayoutParams(lp);
            }
            if (adapter != null) rv.setAdapter(adapter);
            if (autoPlay && duration > 0) c.startAutoScroll(duration);
        }
    }

    private void startAutoScroll(final int duration) {
        if (autoScroll != null) recyclerView.removeCallbacks(autoScroll);
        autoScroll = new Runnable() {
            @Override
            public void run() {
                RecyclerView.Adapter a = recyclerView.getAdapter();
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (a != null && a.getItemCount() > 1 && lm instanceof LinearLayoutManager) {
                    int step = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
                    int next = ((LinearLayoutManager) lm).findFirstVisibleItemPosition() + step;
                    recyclerView.smoothScrollToPosition(next >= a.getItemCount() ? 0 : next);
                }
                recyclerView.postDelayed(this, duration);
            }
        };
        recyclerView.postDelayed(autoScroll, duration);
    }
}
