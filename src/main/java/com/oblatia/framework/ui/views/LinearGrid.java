package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A non-scrolling grid built from an adapter: rows of `line` cells stacked vertically, with a gap
 * between rows. For short lists inside scrolling pages.
 */
public class LinearGrid extends LinearLayout {
    public interface GridAdapter {
        int getCount();

        /** convertView is the cell's old view, or the grid itself for a new cell (never null). */
        View getView(int position, View convertView);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private GridAdapter adapter;
    private OnItemClickListener itemClickListener;
    private int line = 1;
    private int dividerPx;

    public LinearGrid(Context context) {
        this(context, null);
    }

    public LinearGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Cells per row. */
    public void setLine(int line) {
        this.line = Math.max(1, line);
        notifyDataSetChanged();
    }

    /** Gap between rows, in dp. */
    public void setDividerHeight(float dp) {
        this.dividerPx = (int) (dp * getResources().getDisplayMetrics().density);
        notifyDataSetChanged();
    }

    /** Told when a cell is tapped (cells built from then on). */
    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
        notifyDataSetChanged();
    }

    private View cell(int position, View convertView) {
        View v = adapter.getView(position, convertView);
        if (itemClickListener != null && v != null) v.setOnClickListener(c -> itemClickListener.onItemClick(c, position));
        return v;
    }

    public void setAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        if (adapter == null) return;
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i % line == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) lp.topMargin = dividerPx;
                addView(row, lp);
            }
            row.addView(cell(i, this), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (row != null) for (int k = row.getChildCount(); k < line; k++) row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
    }

    /** Rebuilds the cell at position. */
    public void notifyChanged(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) return;
        LinearLayout row = (LinearLayout) getChildAt(position / line);
        if (row == null) {
            notifyDataSetChanged();
            return;
        }
        View old = row.getChildAt(position % line);
        View cell = cell(position, old != null ? old : this);
        if (cell != old) {
            row.removeViewAt(position % line);
            row.addView(cell, position % line, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
