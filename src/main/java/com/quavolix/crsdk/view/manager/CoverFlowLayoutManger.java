package com.quavolix.crsdk.view.manager;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays a recycler view's items out as a cover flow: one row, each item intervalRatio of an item's width after the
 * one before, the centre item full size and the others smaller the farther they stand from it (unless flat); items
 * may also fade (alpha) or turn grey by that distance, the whole item or only its view with the target id.
 * Scrolling moves the row sideways; the list can be very long (the rotate ad's adapter loops), only the items on
 * screen are laid out.
 */
public class CoverFlowLayoutManger extends RecyclerView.LayoutManager {
    private static final float MIN_SCALE = 0.7f;
    private final boolean mIsFlat, mItemGradualGrey, mItemGradualAlpha;
    private final float mIntervalRatio;
    private final int mTargetId;
    private long mOffsetAll;
    private int mChildWidth, mChildHeight, mStartX, mStartY;

    private CoverFlowLayoutManger(boolean flat, boolean grey, boolean alpha, float intervalRatio, int targetId) {
        mIsFlat = flat;
        mItemGradualGrey = grey;
        mItemGradualAlpha = alpha;
        mIntervalRatio = intervalRatio;
        mTargetId = targetId;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The distance between two neighbouring items' left edges. */
    public int getIntervalDistance() {
        return Math.max(1, Math.round(mChildWidth * mIntervalRatio));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            mOffsetAll = 0;
            return;
        }
        View first = recycler.getViewForPosition(0);
        measureChildWithMargins(first, 0, 0);
        mChildWidth = getDecoratedMeasuredWidth(first);
        mChildHeight = getDecoratedMeasuredHeight(first);
        recycler.recycleView(first);
        mStartX = (getWidth() - getPaddingLeft() - getPaddingRight() - mChildWidth) / 2 + getPaddingLeft();
        mStartY = (getHeight() - getPaddingTop() - getPaddingBottom() - mChildHeight) / 2 + getPaddingTop();
        mOffsetAll = Math.min(mOffsetAll, maxOffset());
        layoutItems(recycler);
    }

    private long maxOffset() {
        return (long) (getItemCount() - 1) * getIntervalDistance();
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int interval = getIntervalDistance();
        long first = Math.max(0, (mOffsetAll - mStartX - mChildWidth) / interval);
        long last = Math.min(getItemCount() - 1, (mOffsetAll + getWidth() - mStartX) / interval + 1);
        for (long i = first; i <= last; i++) {
            int left = (int) (mStartX + i * interval - mOffsetAll);
            View view = recycler.getViewForPosition((int) i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecorated(view, left, mStartY, left + mChildWidth, mStartY + mChildHeight);
            applyEffects(view, Math.min(1f, Math.abs(left - mStartX) / (float) interval));
        }
    }

    /** distance: 0 at the centre, 1 one interval away and farther. */
    private void applyEffects(View view, float distance) {
        float scale = mIsFlat ? 1f : 1f - (1f - MIN_SCALE) * distance;
        view.setScaleX(scale);
        view.setScaleY(scale);
        View target = mTargetId != 0 && view.findViewById(mTargetId) != null ? view.findViewById(mTargetId) : view;
        if (mItemGradualAlpha) {
            target.setAlpha(1f - 0.5f * distance);
        }
        if (mItemGradualGrey) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(1f - distance);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            target.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) return 0;
        long target = Math.max(0, Math.min(maxOffset(), mOffsetAll + dx));
        int travel = (int) (target - mOffsetAll);
        mOffsetAll = target;
        layoutItems(recycler);
        return travel;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        mOffsetAll = (long) position * getIntervalDistance();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        long distance = (long) position * getIntervalDistance() - mOffsetAll;
        recyclerView.smoothScrollBy((int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, distance)), 0);
    }

    /** The position of the item nearest the centre. */
    public int getCenterPosition() {
        if (getItemCount() == 0) return 0;
        return (int) Math.min(getItemCount() - 1, Math.round(mOffsetAll / (double) getIntervalDistance()));
    }

    /** The position of the leftmost item laid out. */
    public int getFirstVisiblePosition() {
        return getChildCount() > 0 ? getPosition(getChildAt(0)) : 0;
    }

    /** The item chosen: the one at the centre. */
    public int getSelectedPos() {
        return getCenterPosition();
    }

    public static class Builder {
        private boolean flat, grey, alpha;
        private float intervalRatio = 0.5f;
        private int targetId;

        public Builder setFlat(boolean flat) {
            this.flat = flat;
            return this;
        }

        public Builder setGreyItem(boolean grey) {
            this.grey = grey;
            return this;
        }

        public Builder setAlphaItem(boolean alpha) {
            this.alpha = alpha;
            return this;
        }

        /** The id of the item's view that fades or greys; 0 for the whole item. */
        public Builder setTargetId(int id) {
            targetId = id;
            return this;
        }

        public Builder setIntervalRatio(float ratio) {
            if (ratio > 0) intervalRatio = ratio;
            return this;
        }

        public CoverFlowLayoutManger build() {
            return new CoverFlowLayoutManger(flat, grey, alpha, intervalRatio, targetId);
        }
    }
}
