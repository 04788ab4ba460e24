/*
 * Wraps a ListView item and drives a scroll-linked effect. The item's vertical position in the
 * list becomes a ratio from 0 to 1, which is passed to the first child if that child is
 * Discrollvable. The list and item views are cached on attach, or fetched lazily in
 * checkIsScrollOut if that runs first. An activity's top tab bar is looked up so that its height
 * can be subtracted. The observer is removed on detach. A separate helper measures how much of a
 * view is visible, using a shared Rect.
 */
package com.quavolix.crsdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.util.AdSytemUtil;
import com.quavolix.crsdk.view.base.AdItemReleaseView;

public class AdFeedsDiscrollView extends AdItemReleaseView {
    private final static String TAG = AdFeedsDiscrollView.class.getSimpleName();
    private View mTabLayout;
    private int mOffsetTop;

    public AdFeedsDiscrollView(Context context) {
        super(context);
    }

    public AdFeedsDiscrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFeedsDiscrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @RequiresApi(api = 23)
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private ListView mListView;
    private ViewGroup mItemView;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mListView = (ListView) getListView();
        mItemView = getItemView();
        // The tab bar is looked up only when the context is an Activity. Otherwise mTabLayout
        // stays null and no top offset is subtracted.
        if (getContext() instanceof Activity) {
            mTabLayout = ((Activity) getContext()).findViewById(R.id.top_tab_layout);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeObserver();
    }

    @Override
    public boolean registerActivityLifecycle() {
        return false;
    }

    @Override
    public void checkIsScrollOut(int left, int top, int right, boolean observerIsHide, int state, int visibilityPercent) {
        super.checkIsScrollOut(left, top, right, observerIsHide, visibilityPercent);
        if (mListView == null) {
            mListView = (ListView) getListView();
        }
        if (mItemView == null) {
            mItemView = getItemView();
        }
        // The ratio is recomputed only when observerIsHide is true. mOffsetTop records the item's
        // top only while more than 90 percent of it is visible.
        if (observerIsHide) {
            if (visibilityPercent > 90) {
                mOffsetTop = mItemView.getTop();
            }
            onScrollChanged(0);
        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

    }

    public int getScrollLY() {
        return 0;
    }

    @Override
    public boolean observerScrolling() {
        return true;
    }

    private int getAbsoluteBottom() {
        return mItemView.getBottom();
    }

    private void onScrollChanged(int offset) {
        // Only the first child is checked, and nothing happens unless it implements Discrollvable.
        View child = getChildAt(0);
        if (child instanceof Discrollvable) {
            // 暴露当前滚动的Y值，目前Y值和offsetY没什么区别，只是注意一下Y值得真实
            getLocationInWindow(location);
            int X = location[0];
            int Y = location[1];
            Discrollvable dl = (Discrollvable) child;
            int height = 0;
            // The top offset is the 47dp channel row plus the tab bar's measured height. With no
            // tab bar it is 0.
            if (mTabLayout != null) {
                // 47 代表横滑频道设置一栏的高度
                height = AdSytemUtil.dp2pix(47) + mTabLayout.getHeight();
            }
            int viewPager = mListView.getHeight() - height;
            // Worked example: offset 150, list height 1150, so viewPager is 1000. An item 200 high
            // with top 550 gives (550-150)/(1000-200) = 0.5. A top of 150 maps to 0, a top of 950
            // maps to 1, and values outside that range are clamped.
            float Z = clamp((float) (mItemView.getTop() - height) / (viewPager - mItemView.getHeight()), 0, 1);
            dl.onDiscrollve(Z);
        }
    }


    /**
     * Limits value to [min, max]. For example, clamp(1.3, 0, 1) = 1 and clamp(-0.2, 0, 1) = 0.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(Math.min(value, max), min);
    }

    /**
     * Reused between calls. getVisibilityPercents fills it first, and the two helper checks below
     * read it, so they are only meaningful right after that fill.
     */
    protected final Rect mCurrentViewRect = new Rect();

    /**
     * 计算view在可视区内的高度占比
     *
     * @return [0,100]，view为null或完全可见时为100
     */
    public int getVisibilityPercents(View item, View notVisibilityItem) {
        // A view cut off at the top gives (height - rect.top) * 100 / height. For example, height
        // 200 and top 50 give 75. A view cut off at the bottom gives rect.bottom * 100 / height,
        // so bottom 120 gives 60. Any other case returns 100.
        if (item != null) {
            int notVisibilityPercents = 100;
            item.getLocalVisibleRect(mCurrentViewRect);
            int height = item.getHeight();

            if (viewIsPartiallyHiddenTop()) {
                // view is not visible or partially hidden above
                notVisibilityPercents = (height - mCurrentViewRect.top) * 100 / height;
            } else if (viewIsPartiallyHiddenBottom(height)) {
                // view is not visible or partially hidden below
                notVisibilityPercents = mCurrentViewRect.bottom * 100 / height;
            }
            return notVisibilityPercents;
        } else {
            return 100;
        }
    }


    /**
     * @return true if view is partially above the visible area.
     */
    private boolean viewIsPartiallyHiddenTop() {
        return mCurrentViewRect.top > 0;
    }

    /**
     * @param height The full height of the view.
     * @return true if view is partially below the visible area.
     */
    private boolean viewIsPartiallyHiddenBottom(int height) {
        // True only when the visible rect ends inside the view: bottom is above 0 and below the
        // full height.
        return mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height;
    }


    /**
     * Buffer that getLocationInWindow fills in onScrollChanged(int), reused so no array is
     * allocated per scroll.
     */
    int[] location = new int[2];
}
