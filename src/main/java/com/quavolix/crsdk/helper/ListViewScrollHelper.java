/*
 * Tracks whether an ad view sitting inside a ListView or RecyclerView row is on screen and reports
 * it to that ad view through checkIsScrollOut. findListView walks up from the ad view to the first
 * list ancestor and keeps the row that holds the ad and a position getter for that list.
 * setScrollListener then registers this object with the getter, which calls back onScrollStart,
 * onScrolling and onScrollFinish. Each callback goes through onScrollChanged, which compares
 * adPosition with the visible range after removing header rows, or asks the OnScreenStrategy when
 * the list or ad view carries a tag. Lookup and registration are retried on attach, in
 * setAdPosition and the register methods, and in onScrollChanged while the row or getter is still
 * missing; detach sends a final scrolled-out report before unregistering.
 */
package com.quavolix.crsdk.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavolix.crsdk.listener.OnListViewStatusListener;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.scroll.ItemsPositionGetter;
import com.quavolix.crsdk.scroll.ListViewItemPositionGetter;
import com.quavolix.crsdk.scroll.RecyclerViewItemPositionGetter;
import com.quavolix.crsdk.util.AdLogUtils;
import com.quavolix.crsdk.view.base.AdItemReleaseView;

/**
 * 将与adapter相关的 复用到一个类当中
 */
public class ListViewScrollHelper implements OnListViewStatusListener {

    protected static final String TAG = ListViewScrollHelper.class.getSimpleName();
    protected ListView mListView;
    protected RecyclerView mRecyclerView;
    /**
     * Gives first and last visible positions and the list tag, and holds listener registrations;
     * it is created for whichever list kind findListView or a register method found.
     */
    protected ItemsPositionGetter mItemsPositionGetter;
    /**
     * Reused by every getVisibilityPercents call, so it only holds the last measured rectangle.
     */
    protected final Rect mCurrentViewRect = new Rect();
    /**
     * The ancestor of the ad view that is the direct child of the list, that is, the row holding
     * the ad; it may be the ad view itself.
     */
    protected ViewGroup mItemView;
    /**
     * Position of the ad among the list's data rows; it is -1 until setAdPosition runs, and the
     * untagged path of onScrollChanged reports nothing while it is negative.
     */
    protected int adPosition = -1;
    protected CRRequestConfig mCRRequestConfig;
    protected AdItemReleaseView mAdItemReleaseView;

    /**
     * Decides visibility when the list or the ad view has a tag; while it is null the tagged paths
     * send no report.
     */
    protected OnScreenStrategy mOnScreenStrategy;

    public ListViewScrollHelper(AdItemReleaseView mAdItemReleaseView) {
        this.mAdItemReleaseView = mAdItemReleaseView;
    }

    /**
     * status is 1 at scroll start, 2 at scroll finish and 3 while scrolling, as passed by the
     * listener methods below. Getter positions include header rows, so the header count is
     * subtracted before comparing with adPosition: with 2 headers and visible positions 3 to 7,
     * data rows 1 to 5 are visible and an ad at 4 is reported on screen.
     */
    public void onScrollChanged(int status) {
        // A GONE row, a missing row or getter, or an ad view that ignores scrolling gets no
        // report.
        if (!mAdItemReleaseView.ignoreScrolling() && mItemView != null && mItemsPositionGetter != null && mItemView.getVisibility() != View.GONE) { // 根据是否可见 来判断 listview是否可见
            int firstVisibleItemPosition = mItemsPositionGetter.getFirstVisiblePosition();
            int lastVisibleItemPosition = mItemsPositionGetter.getLastVisiblePosition();

            if (mListView != null) {
                int headerViewsCount = mListView.getHeaderViewsCount();
                firstVisibleItemPosition -= headerViewsCount;
                lastVisibleItemPosition -= headerViewsCount;
            } else if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof BaseQuickAdapter) {
                BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
                int headerViewsCount = baseQuickAdapter.getHeaderLayoutCount();
                firstVisibleItemPosition -= headerViewsCount;
                lastVisibleItemPosition -= headerViewsCount;
            }
            // Both tags empty means the position range alone decides; any tag hands the decision
            // to the strategy.
            if (TextUtils.isEmpty(mItemsPositionGetter.getTag()) && TextUtils.isEmpty(mAdItemReleaseView.headViewTag())) {
                if (adPosition >= 0) {
                    if (adPosition >= firstVisibleItemPosition
                            && adPosition <= lastVisibleItemPosition) {
                        mAdItemReleaseView.checkIsScrollOut(firstVisibleItemPosition, lastVisibleItemPosition, adPosition, true, status, getVisibilityPercents(mItemView));
                    } else {
                        mAdItemReleaseView.checkIsScrollOut(firstVisibleItemPosition, lastVisibleItemPosition, adPosition, false, status, getVisibilityPercents(mItemView));
                    }
                }
            } else {
                // 根据tag 来获取 可能情况存在多个tag 或者 head等view
                checkOnScreen(firstVisibleItemPosition, lastVisibleItemPosition, status);

            }

        } else {
            // This recovery also runs when ignoreScrolling is true, as long as the row or getter
            // is missing.
            if (mItemView == null || mItemsPositionGetter == null) {
                // 尚未找到列表时，在这里补上查找列表和注册滚动监听
                findListView();
                setScrollListener();
            }
        }
    }

    /**
     * Only looks the list up, without registering a scroll listener; it does nothing unless
     * isCurrentBride is true and scrolling is not ignored.
     */
    public void start() {
        if (!mAdItemReleaseView.isCurrentBride()) {
            return;
        }
        if (mAdItemReleaseView.ignoreScrolling()) {
            return;
        }
        if (mItemView == null) {
            findListView();
        }
    }

    /**
     * Looks the list up again on each attach and registers this helper with its getter, unless the
     * ad view ignores scrolling.
     */
    public void onAttachedToWindow() {
        AdLogUtils.e(TAG, ".....>onAttachedToWindow.....>" + adPosition);
        if (mAdItemReleaseView.ignoreScrolling()) {
            return;
        }
        findListView();
        setScrollListener();
    }

    /**
     * Climbs one parent at a time; the view being examined becomes mItemView once its parent is a
     * ListView or RecyclerView, so for ad, FrameLayout, RecyclerView the row is the FrameLayout.
     * The walk stops at the first list or at a null or non-ViewGroup parent, in which case the
     * fields keep their previous values.
     */
    protected void findListView() {
        if (mAdItemReleaseView != null) {
            AdLogUtils.e(TAG, "find mAdItemReleaseView " + mAdItemReleaseView.toString());

            ViewParent viewParent;
            ViewGroup viewGroup = mAdItemReleaseView;
            while (viewGroup != null) {
                viewParent = viewGroup.getParent();
                if (viewParent instanceof ViewGroup) { // 根据View的父窗口，找listview
                    if (viewParent instanceof ListView) {
                        mItemView = viewGroup;
                        mListView = (ListView) viewParent;
                        mItemsPositionGetter = new ListViewItemPositionGetter(mListView);
                        AdLogUtils.e(TAG, "find mListView " + mListView.toString());
                        break;
                    }
                    if (viewParent instanceof RecyclerView) {
                        mItemView = viewGroup;
                        mRecyclerView = (RecyclerView) viewParent;
                        mItemsPositionGetter = new RecyclerViewItemPositionGetter(mRecyclerView);
                        AdLogUtils.e(TAG, "find mRecyclerView " + mRecyclerView.toString());
                        break;
                    }
                } else {
                    break;
                }
                if (viewParent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) viewParent;
                }
            }
        }
    }

    /**
     * Registration carries adPosition and mCRRequestConfig as they are at call time; nothing
     * happens until a getter exists.
     */
    private void setScrollListener() {
        if (mItemsPositionGetter != null) {
            mItemsPositionGetter.addOnScrollListener(adPosition, this, mCRRequestConfig);
        }
    }

    /**
     * Sends one last report with status 2 if the ad is judged off screen, then removes this
     * listener. Header rows are subtracted only on the untagged path here, and adPosition is not
     * checked for being non-negative, so an unset -1 counts as outside whenever the first visible
     * data row is 0 or more.
     */
    public void onDetachedFromWindow() {
        if (mAdItemReleaseView.ignoreScrolling()) {
            return;
        }
        AdLogUtils.e(TAG, "........onDetachedFromWindow.........>>" + adPosition);
        if (mItemsPositionGetter != null) {
            int firstVisibleItemPosition = mItemsPositionGetter.getFirstVisiblePosition();
            int lastVisibleItemPosition = mItemsPositionGetter.getLastVisiblePosition();
            // 列表标签
            String listTag = mItemsPositionGetter.getTag();
            // viewgroup 标签
            String headViewTag = mAdItemReleaseView.headViewTag();
            if (TextUtils.isEmpty(listTag) && TextUtils.isEmpty(headViewTag)) {
                if (mListView != null) {
                    int headerViewsCount = mListView.getHeaderViewsCount();
                    firstVisibleItemPosition -= headerViewsCount;
                    lastVisibleItemPosition -= headerViewsCount;
                } else if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof BaseQuickAdapter) {
                    BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
                    int headerViewsCount = baseQuickAdapter.getHeaderLayoutCount();
                    firstVisibleItemPosition -= headerViewsCount;
                    lastVisibleItemPosition -= headerViewsCount;
                }
                if (!(firstVisibleItemPosition <= adPosition
                        && adPosition <= lastVisibleItemPosition)) {

                    AdLogUtils.e(TAG, ".......>onDetachedFromWindow...2.." + adPosition);
                    mAdItemReleaseView.checkIsScrollOut(firstVisibleItemPosition, lastVisibleItemPosition, adPosition, false, 2, getVisibilityPercents(mItemView));
                }
            } else {
                // With no strategy the tagged path sends no report.
                if (mOnScreenStrategy != null) {
                    if (mItemView != null) {
                        if (!mOnScreenStrategy.checkOnScreen(mItemView, adPosition)) {
                            AdLogUtils.e(TAG, ".......>onDetachedFromWindow...1.." + adPosition);
                            mAdItemReleaseView.checkIsScrollOut(firstVisibleItemPosition, lastVisibleItemPosition, adPosition, false, 2, getVisibilityPercents(mItemView));
                        }
                    } else {
                        // Without a row the ad view itself is checked, while the percentage is
                        // computed from the null row, which gives 100.
                        if (!mOnScreenStrategy.checkOnScreen(mAdItemReleaseView, adPosition)) {
                            AdLogUtils.e(TAG, ".......>onDetachedFromWindow...1.." + adPosition);
                            mAdItemReleaseView.checkIsScrollOut(firstVisibleItemPosition, lastVisibleItemPosition, adPosition, false, 2, getVisibilityPercents(mItemView));
                        }
                    }
                }
            }
            // Runs on both paths, so the listener is removed even when no report is sent.
            mItemsPositionGetter.removeOnScrollListener(adPosition, this, mCRRequestConfig);
        }
    }

    /**
     * If the row or the strategy is missing, nothing is reported for this scroll event.
     */
    private void checkOnScreen(int firstVisibleItemPosition, int lastVisibleItemPosition, int status) {
        if (mItemView != null && mOnScreenStrategy != null) {
            if (mOnScreenStrategy.checkOnScreen(mItemView, adPosition)) {
                mAdItemReleaseView.checkIsScrollOut(firstVisibleItemPosition, lastVisibleItemPosition, adPosition, true, status, getVisibilityPercents(mItemView));
            } else {
                mAdItemReleaseView.checkIsScrollOut(firstVisibleItemPosition, lastVisibleItemPosition, adPosition, false, status, getVisibilityPercents(mItemView));
            }
        }
    }

    /**
     * 绑定listview
     */
    public void registerListView(ListView listView) {
        // The given list is stored and a getter made for it, but findListView then replaces the
        // getter, and the matching list field, with the list it finds above the ad view, if any. A
        // null list leaves the getter and registration as they were.
        this.mListView = listView;
        if (this.mListView != null) {
            mItemsPositionGetter = new ListViewItemPositionGetter(this.mListView);
            findListView();
            setScrollListener();
        }
    }

    /**
     * 绑定RecycleView
     */
    public void registerRecyclerView(RecyclerView recyclerView) {
        // Same flow as registerListView, with a RecyclerView getter.
        this.mRecyclerView = recyclerView;
        if (this.mRecyclerView != null) {
            mItemsPositionGetter = new RecyclerViewItemPositionGetter(this.mRecyclerView);
            findListView();
            setScrollListener();
        }
    }

    /**
     * 解绑listview
     */
    public void removeObserver() {
        // Does nothing when no getter has been found yet.
        if (mItemsPositionGetter != null) {
            mItemsPositionGetter.removeOnScrollListener(adPosition, this, mCRRequestConfig);
        }
    }

    @Override
    public void onScrollStart() {
        onScrollChanged(1);
    }

    @Override
    public void onScrollFinish() {
        onScrollChanged(2);
    }

    @Override
    public void onScrolling() {
        // Updates during a scroll go out only when the ad view asks for them through
        // observerScrolling.
        if (mAdItemReleaseView != null && mAdItemReleaseView.observerScrolling()) {
            onScrollChanged(3);
        }
    }

    public void setOnScreenStrategy(OnScreenStrategy onScreenStrategy) {
        this.mOnScreenStrategy = onScreenStrategy;
    }

    /**
     * Answers whether the given view, at the given ad position, counts as on screen; the tagged
     * paths use it instead of the visible range.
     */
    public interface OnScreenStrategy {

        boolean checkOnScreen(View view, int position);

    }

    /**
     * Measures the part of the view that is visible inside its own bounds: a positive top means it
     * is cut at the top, a bottom short of the height means cut at the bottom. For height 200, top
     * 50 gives (200 - 50) * 100 / 200 = 75, and bottom 120 gives 60. Integer division truncates,
     * and a null view or an uncut view gives 100.
     */
    public int getVisibilityPercents(View currentView) {
        int percents = 100;

        if (currentView != null) {
            currentView.getLocalVisibleRect(mCurrentViewRect);

            int height = currentView.getHeight();

            if (viewIsPartiallyHiddenTop()) {
                // view is partially hidden behind the top edge
                percents = (height - mCurrentViewRect.top) * 100 / height;

            } else if (viewIsPartiallyHiddenBottom(height)) {
                percents = mCurrentViewRect.bottom * 100 / height;
            }

        }

        return percents;
    }

    private boolean viewIsPartiallyHiddenTop() {
        return mCurrentViewRect.top > 0;
    }

    private boolean viewIsPartiallyHiddenBottom(int height) {
        // A bottom of 0 is excluded, so that case falls back to 100.
        return mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height;
    }

    public void setCRRequestConfig(CRRequestConfig mCRRequestConfig) {
        this.mCRRequestConfig = mCRRequestConfig;
    }

    /**
     * Stores the position, then either retries lookup and registration or, when already bound,
     * registers again with the new position. With a tagged list, that registration happens only if
     * the strategy says the row is on screen now.
     */
    public void setAdPosition(int position) {
        this.adPosition = position;
        if (this.mItemsPositionGetter == null || this.mItemView == null) {
            AdLogUtils.e(TAG, ".....4..>setAdPosition....." + adPosition);
            findListView();
            setScrollListener();
        } else {
            AdLogUtils.e(TAG, ".....1..>setAdPosition....." + adPosition);
            if (!TextUtils.isEmpty(mItemsPositionGetter.getTag())) {
                if (mOnScreenStrategy != null && mOnScreenStrategy.checkOnScreen(mItemView, adPosition)) {
                    AdLogUtils.e(TAG, "....2...>setAdPosition....." + adPosition);
                    mItemsPositionGetter.addOnScrollListener(adPosition, this, mCRRequestConfig);
                }
            } else {
                AdLogUtils.e(TAG, "....3...>setAdPosition....." + adPosition);
                mItemsPositionGetter.addOnScrollListener(adPosition, this, mCRRequestConfig);
            }
        }
    }

    /**
     * Returns the ListView if one is set, else the RecyclerView, which may be null.
     */
    public ViewGroup getListView() {
        return mListView != null ? mListView : mRecyclerView;
    }

    public ViewGroup getItemView() {
        return mItemView;
    }
}
