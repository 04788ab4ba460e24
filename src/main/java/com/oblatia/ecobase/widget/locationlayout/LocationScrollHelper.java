package com.oblatia.ecobase.widget.locationlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ties a long list to its location bar: the title bar fades in as the top banner scrolls away, the
 * tab of the part under the title bar is selected, and a jump to a part leaves it just under the
 * title bar. positions: the list position where each tab's part starts.
 */
public class LocationScrollHelper {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private View stateBar;
    private View titleLayout;
    private EcoLocationLayout locationLayout;
    private List<Integer> positions = new ArrayList<>();
    private int scrollY;
    private int selected;

    public LocationScrollHelper setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public LocationScrollHelper setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public LocationScrollHelper setStateBar(View stateBar) {
        this.stateBar = stateBar;
        return this;
    }

    public LocationScrollHelper setTitleLayout(View titleLayout) {
        this.titleLayout = titleLayout;
        return this;
    }

    public LocationScrollHelper setLocationLayout(EcoLocationLayout locationLayout) {
        this.locationLayout = locationLayout;
        return this;
    }

    public LocationScrollHelper setPositions(List<Integer> positions) {
        this.positions = positions == null ? new ArrayList<Integer>() : positions;
        return this;
    }

    /** Keeps the list's scrolled distance. */
    public void onScrolled(int dy, int titleHeight) {
        scrollY = recyclerView == null ? Math.max(0, scrollY + dy) : recyclerView.computeVerticalScrollOffset();
    }

    /** After a jump to position: scrolls it from the top to just under the title bar. */
    public void adjustOffset(int position, int titleHeight) {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        View view = manager == null ? null : manager.findViewByPosition(position);
        if (view != null && position > 0) {
            recyclerView.scrollBy(0, view.getTop() - titleHeight);
        }
    }

    /** The title bar (and status bar) show more as the banner scrolls away: clear at the top, whole once it is gone. */
    public void updateAlpha(int dy, int titleHeight, int bannerHeight) {
        int range = Math.max(1, bannerHeight - titleHeight);
        float alpha = Math.min(1f, Math.max(0f, scrollY / (float) range));
        if (titleLayout != null) {
            titleLayout.setVisibility(scrollY > 0 ? View.VISIBLE : View.INVISIBLE);
            titleLayout.setAlpha(alpha);
        }
        if (stateBar != null) stateBar.setAlpha(alpha);
    }

    /** Selects the tab of the part whose start has passed under the title bar. */
    public void updateTab(int titleHeight) {
        if (recyclerView == null || positions.isEmpty()) return;
        View under = recyclerView.findChildViewUnder(1, titleHeight + 1);
        int position = under == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(under);
        if (position == RecyclerView.NO_POSITION) return;
        int tab = 0;
        for (int i = 0; i < positions.size(); i++) {
            if (positions.get(i) <= position) tab = i;
        }
        selectTab(tab);
    }

    public void selectTab(int index) {
        if (locationLayout != null && index >= 0 && index < positions.size()) {
            locationLayout.switchTab(selected, index, false);
            selected = index;
        }
    }
}
