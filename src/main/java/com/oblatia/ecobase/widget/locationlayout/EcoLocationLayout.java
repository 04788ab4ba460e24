package com.oblatia.ecobase.widget.locationlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of tabs that mark the parts of a long page: the tabs share the width, the selected one is red and
 * underlined, and a click (or switchTab) tells the listener, which scrolls the page to that part.
 */
public class EcoLocationLayout extends LinearLayout {
    private static final int SELECTED_COLOR = Color.rgb(0xFF, 0x50, 0x73);

    public interface OnTabSelectListener {
        void onTabSelected(LocationTab tab, boolean selected);

        void onTabReselected(LocationTab tab);
    }

    private final List<LocationTab> tabs = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private OnTabSelectListener listener;
    private int selected;

    public EcoLocationLayout(Context context) {
        this(context, null);
    }

    public EcoLocationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(SELECTED_COLOR);
    }

    public void setTabs(List<LocationTab> newTabs) {
        tabs.clear();
        removeAllViews();
        selected = 0;
        for (int i = 0; i < newTabs.size(); i++) {
            final LocationTab tab = newTabs.get(i);
            tab.index = i;
            tabs.add(tab);
            TextView view = new TextView(getContext());
            view.setText(tab.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(selected, tab.index, true);
                }
            });
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        refresh();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Moves the selection from one tab to another; notify tells the listener (a reselect when they are the same). */
    public void switchTab(int from, int to, boolean notify) {
        if (to < 0 || to >= tabs.size()) {
            return;
        }
        selected = to;
        refresh();
        if (notify && listener != null) {
            if (from == to) {
                listener.onTabReselected(tabs.get(to));
            } else {
                listener.onTabSelected(tabs.get(to), true);
            }
        }
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : Color.DKGRAY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(selected);
        if (tab != null) {
            float h = 2 * getResources().getDisplayMetrics().density;
            float inset = tab.getWidth() / 4f;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - h, tab.getRight() - inset, getHeight(), linePaint);
        }
    }
}
