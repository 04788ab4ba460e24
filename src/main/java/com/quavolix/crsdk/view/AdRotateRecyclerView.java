/*
 * A horizontal cover-flow carousel inside a scrolling feed, moved by the feed's scroll position
 * rather than by touch. It accepts only a CoverFlowLayoutManger, rebuilt from one shared Builder
 * whenever a display option changes. Child drawing is reordered so the centred item is drawn on
 * top. As an OnFeedsScrollListener, it turns the vertical position of its centre in the window
 * into a horizontal offset and scrolls by the change between calls. It snaps to the centre item
 * when the outer list starts a fling.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.AbsListView;

import com.quavolix.crsdk.listener.OnFeedsScrollListener;
import com.quavolix.crsdk.view.manager.CoverFlowLayoutManger;

public class AdRotateRecyclerView extends RecyclerView implements OnFeedsScrollListener {
    /**
     * Builder kept for the view's life, so each setter adds to earlier settings before a manager
     * is built.
     */
    private CoverFlowLayoutManger.Builder mManagerBuilder;
    /**
     * Multiplier on the item interval when converting screen position into horizontal offset;
     * defaults to 1.
     */
    private int count = 1;

    public void setCount(int count) {
        this.count = count;
    }

    public AdRotateRecyclerView(Context context) {
        super(context);
        init();
    }

    public AdRotateRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdRotateRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        createManageBuilder();
        setLayoutManager(mManagerBuilder.build());
        // Needed so that getChildDrawingOrder below takes effect.
        setChildrenDrawingOrderEnabled(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private void createManageBuilder() {
        if (mManagerBuilder == null) {
            mManagerBuilder = new CoverFlowLayoutManger.Builder();
        }
    }

    /**
     * Like the other setters below, this changes the shared builder and installs a manager built
     * with all options set so far.
     */
    public void setFlatFlow(boolean mIsFlat) {
        createManageBuilder();
        mManagerBuilder.setFlat(mIsFlat);
        setLayoutManager(mManagerBuilder.build());
    }

    public void setGreyItem(boolean setGreyItem) {
        createManageBuilder();
        mManagerBuilder.setGreyItem(setGreyItem);
        setLayoutManager(mManagerBuilder.build());
    }

    public void setAlphaItem(boolean setAlpha) {
        createManageBuilder();
        mManagerBuilder.setAlphaItem(setAlpha);
        setLayoutManager(mManagerBuilder.build());
    }

    public void setIdItem(int id) {
        createManageBuilder();
        mManagerBuilder.setTargetId(id);
        setLayoutManager(mManagerBuilder.build());
    }

    public void setIntervalRatio(float ratio) {
        createManageBuilder();
        mManagerBuilder.setIntervalRatio(ratio);
        setLayoutManager(mManagerBuilder.build());
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Any other layout manager, including null, throws, which keeps the unchecked cast in
        // getCoverFlowLayout valid.
        if (layout instanceof CoverFlowLayoutManger) {
            super.setLayoutManager(layout);
        } else {
            throw new IllegalArgumentException("The layout manager must be CoverFlowLayoutManger");
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Computes the centre index relative to the first visible child, clamped to 0..childCount.
        // The centre child is drawn last, children before it in order, and children after it in
        // reverse. For example, with 5 children and centre 2, the orders for i=0..4 are 0,1,4,3,2.
        int centerPosition = getCoverFlowLayout().getCenterPosition() - getCoverFlowLayout().getFirstVisiblePosition();
        int order;
        if (centerPosition < 0) {
            centerPosition = 0;
        } else if (centerPosition > childCount) {
            centerPosition = childCount;
        }
        if (i == centerPosition) {
            order = childCount - 1;
        } else if (i > centerPosition) {
            order = centerPosition + childCount - 1 - i;
        } else {
            order = i;
        }
        return order;
    }

    public CoverFlowLayoutManger getCoverFlowLayout() {
        return (CoverFlowLayoutManger) getLayoutManager();
    }

    public int getSelectedPos() {
        return getCoverFlowLayout().getSelectedPos();
    }

    /**
     * Previous horizontal offset from onScroll; 0 is treated as no offset recorded yet.
     */
    float lastDx = 0;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a fling of the outer list triggers a smooth scroll to the current centre position.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            smoothScrollToPosition(getCoverFlowLayout().getCenterPosition());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) wm;
        // Display height in pixels, used to normalise the view's vertical position.
        int height = windowManager.getDefaultDisplay().getHeight();//屏幕高度

        int[] location = new int[2];
        getLocationInWindow(location);
        int tempY = location[1];
        int itemHeight = getHeight() / 2;//控件高度的一半

        int centerY = tempY + itemHeight;//控件的中心位置

        CoverFlowLayoutManger layout = getCoverFlowLayout();
        int number = count;//翻动所需的滑动距离倍数
        // The offset grows with how far down the window the view's centre sits. For example,
        // interval 200, count 1, height 2000 and centre 1000 give 200*1/2000*1000*2.5 = 250.
        float dx = layout.getIntervalDistance() * number * 1.0f / height * centerY * 2.5f;

        // A centre above the window top gives a negative offset, which is ignored without updating
        // lastDx.
        if (dx < 0) {
            return;
        }

        if (lastDx == 0) {
            lastDx = dx;
        } else {
            // A jump larger than a quarter interval only resets the baseline. For example, with
            // interval 200, a centre moving from 1000 to 960 gives 240, a change of 10 under 50,
            // so the view scrolls by +10.
            if (Math.abs(dx - lastDx) > layout.getIntervalDistance() / 4.0f) {
                lastDx = dx;
                return;
            }

            float requestedDeltaX = -(dx - lastDx);
            scrollBy((int) requestedDeltaX, 0);
            lastDx = dx;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false means no touch reaches the carousel or its children, so it moves only
        // through the feed scroll callbacks.
        return false;
    }
}
