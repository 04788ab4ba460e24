package com.oblatia.ecobase.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.oblatia.ecobase.widget.decoration.listener.TabSelectListener;

/**
 * Keeps a list's tab row (the item of view type tabViewType) on top once it scrolls away: a copy of
 * the row is drawn over the list at the row's place or at the top, and taps on it go to the tab
 * listener as the tab's id and index. The copy is the sticky view that the page updates. Other items
 * are spaced by the divider size, a gray line when the divider shows.
 */
public class StickyTabDecoration extends RecyclerView.ItemDecoration {
    private final int popupTab, tabViewType;
    private boolean showDivider;
    private int dividerSize;
    private TabSelectListener tabSelectListener;
    private int[] tabIds = new int[0];
    private final Paint paint = new Paint();
    private RecyclerView parent;
    private RecyclerView.ViewHolder sticky;
    private int stickyTop = -1, selectedIndex;

    private StickyTabDecoration(Builder builder) {
        popupTab = builder.popupTab;
        tabViewType = builder.tabViewType;
        showDivider = builder.showDivider;
        dividerSize = builder.dividerSize;
        tabSelectListener = builder.tabSelectListener;
        tabIds = builder.tabIds;
        paint.setColor(Color.LTGRAY);
    }

    public View getStickyView() {
        return sticky == null ? null : sticky.itemView;
    }

    /** Lays the sticky view out again after its tabs changed, and redraws it. */
    public void updateStickyView(View view) {
        if (parent == null) return;
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        parent.invalidate();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && parent.getAdapter().getItemViewType(position) != tabViewType) {
            outRect.set(0, 0, dividerSize, dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!showDivider) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + dividerSize, child.getBottom() + dividerSize, paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerSize, child.getBottom(), paint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attach(parent);
        stickyTop = -1;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        int tabPosition = -1;
        for (int i = 0; i < adapter.getItemCount() && i <= firstPosition; i++) {
            if (adapter.getItemViewType(i) == tabViewType) tabPosition = i;
        }
        if (tabPosition < 0) return;
        if (sticky == null) {
            sticky = adapter.createViewHolder(parent, tabViewType);
            adapter.bindViewHolder(sticky, tabPosition);
            updateStickyView(sticky.itemView);
        }
        stickyTop = tabPosition == firstPosition ? Math.max(first.getTop(), 0) : 0;
        c.save();
        c.translate(0, stickyTop);
        sticky.itemView.draw(c);
        c.restore();
    }

    /** Taps on the drawn tab row go to the tab under them. */
    private void attach(final RecyclerView recyclerView) {
        if (parent == recyclerView) return;
        parent = recyclerView;
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap((int) e.getX(), (int) e.getY() - stickyTop);
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                boolean inside = sticky != null && stickyTop >= 0 && e.getY() >= stickyTop && e.getY() < stickyTop + sticky.itemView.getHeight();
                return inside && detector.onTouchEvent(e);
            }
        });
    }

    private boolean onTap(int x, int y) {
        for (int i = 0; i < tabIds.length; i++) {
            View tab = sticky.itemView.findViewById(tabIds[i]);
            if (tab == null) continue;
            Rect rect = new Rect(0, 0, tab.getWidth(), tab.getHeight());
            for (View v = tab; v != sticky.itemView; v = (View) v.getParent()) rect.offset(v.getLeft(), v.getTop());
            if (!rect.contains(x, y)) continue;
            if (tabSelectListener != null) {
                // The popup tab opens its panel and leaves the selection where it was.
                if (i == selectedIndex && i != popupTab) {
                    tabSelectListener.onTabReselect(tab, tabIds[i], i);
                } else if (i != popupTab) {
                    View old = sticky.itemView.findViewById(tabIds[selectedIndex]);
                    tabSelectListener.onTabUnselect(old, tabIds[selectedIndex], selectedIndex);
                    selectedIndex = i;
                }
                tabSelectListener.onTabSelect(tab, tabIds[i], i);
            }
            return true;
        }
        return true;
    }

    public static class Builder {
        private final int popupTab, tabViewType;
        private boolean showDivider = true;
        private int dividerSize;
        private TabSelectListener tabSelectListener;
        private int[] tabIds = new int[0];

        /** popupTab: the index of the tab that opens a panel instead of taking the selection; tabViewType: the tab row's view type. */
        public Builder(int popupTab, int tabViewType) {
            this.popupTab = popupTab;
            this.tabViewType = tabViewType;
        }

        public Builder setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }

        public Builder setDividerSize(int dividerSize) {
            this.dividerSize = dividerSize;
            return this;
        }

        public Builder setTabSelectListener(TabSelectListener tabSelectListener) {
            this.tabSelectListener = tabSelectListener;
            return this;
        }

        public Builder setTabIds(int... tabIds) {
            this.tabIds = tabIds;
            return this;
        }

        public StickyTabDecoration build() {
            return new StickyTabDecoration(this);
        }
    }
}
