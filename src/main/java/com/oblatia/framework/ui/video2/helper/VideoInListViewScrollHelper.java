/*
 * Pauses and resets a video playing inside a ListView or RecyclerView item once that item scrolls
 * out of the visible range. onAttachedToWindow walks up to the nearest list ancestor and keeps the
 * list's direct child holding the video as mItemView. It then registers this object as the video's
 * start listener and as a scroll-changed listener on the list's ViewTreeObserver. onStart records
 * the item's adapter position, and each scroll compares it with the first and last visible
 * positions. All of this is skipped while the video is full screen or switching to it.
 */
package com.oblatia.framework.ui.video2.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.quavolix.media.player.client.player.IPlayerCallback;
import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.sdk.core.LogUtils;

public class VideoInListViewScrollHelper implements ViewTreeObserver.OnScrollChangedListener, IPlayerCallback.OnStartListener {
    private BaseVideoView mVideoView;

    private ViewGroup mItemView;

    private RecyclerView mRecyclerView;
    private ListView mListView;

    private static final String TAG = VideoInListViewScrollHelper.class.getSimpleName();


    /**
     * -1 means no position is tracked. It equals ListView.INVALID_POSITION and
     * RecyclerView.NO_POSITION, so an item the list cannot locate also disables the scroll check.
     */
    private int itemPosition = -1;


    public VideoInListViewScrollHelper(BaseVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }

    private void calculateItemPosition() {
        try {
            if (mListView != null) {
                itemPosition = mListView.getPositionForView(mItemView);
                LogUtils.m(TAG, "item in ListView position is " + itemPosition + ",first visible position=" + mListView.getFirstVisiblePosition()
                        + ",last visible position=" + mListView.getLastVisiblePosition());
            } else if (mRecyclerView != null) {
                itemPosition = mRecyclerView.getChildAdapterPosition(mItemView);
                LogUtils.m(TAG, "item in RecyclerView position is" + itemPosition);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inclusive range test: with first 3, last 6 and item 2, 3 > 2 triggers the pause. Resetting
     * itemPosition to -1 makes it fire once, until onStart records a position again.
     */
    private void checkIsScrollOut(int firstVisibleItem, int lastVisibleItem) {
        if (itemPosition != -1) {
            LogUtils.i(TAG, "checkIsScrollOut...firstVisiblePosition=" + firstVisibleItem + ",lastVisibleItem=" + lastVisibleItem +
                    ",itemPosition=" + itemPosition);
            // 如果 播放的视频 position 已经移出 可见范围
            if (firstVisibleItem > itemPosition || itemPosition > lastVisibleItem) {
                LogUtils.m(TAG, "checkIsScrollOut...pausePlay,firstVisiblePosition=" + firstVisibleItem + ",lastVisibleItem=" + lastVisibleItem +
                        ",itemPosition=" + itemPosition);
                mVideoView.pausePlay();
                mVideoView.pausePlayByUser(false);
                mVideoView.initView();
                itemPosition = -1;
            }
        }
    }


    /**
     * Removing before adding keeps repeated attaches from registering this listener twice.
     */
    private void setScrollListener() {
        //监听视频播放的item滚动布局变化
        LogUtils.m(TAG, "setScrollListener");
        if (mListView != null) {
            mListView.getViewTreeObserver().removeOnScrollChangedListener(this);
            mListView.getViewTreeObserver().addOnScrollChangedListener(this);
        } else if (mRecyclerView != null) {
            mRecyclerView.getViewTreeObserver().removeOnScrollChangedListener(this);
            mRecyclerView.getViewTreeObserver().addOnScrollChangedListener(this);
        }
    }


    public void onAttachedToWindow() {
        if (mVideoView.getOperateLayout().isFullScreenSwitching() || mVideoView.getOperateLayout().isFullScreen()) {
            return;
        }
        // mItemView ends as the ancestor whose parent is the list, the row the list positions. A
        // non-ViewGroup parent stops the climb with no list recorded.
        ViewGroup viewParent = mVideoView;
        while (viewParent != null) {
            ViewParent parent = viewParent.getParent();
            if (!(parent instanceof ViewGroup)) {
                break;
            }
            if (parent instanceof ListView) {
                mListView = (ListView) parent;
                mItemView = viewParent;
                break;
            } else if (parent instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) parent;
                mItemView = viewParent;
                break;
            }
            viewParent = (ViewGroup) parent;
        }
        LogUtils.m(TAG, "mListView=" + mListView + "\nmRecyclerView=" + mRecyclerView);
        // Listeners are hooked only when a list ancestor exists; a video outside any list gets no
        // scroll handling.
        if (mListView != null || mRecyclerView != null) {
            mVideoView.removeOnStartListener(this);
            mVideoView.addOnStartListener(this);
            setScrollListener();
        }
        calculateItemPosition();
    }

    /**
     * Mirrors the full-screen guard of onAttachedToWindow, so during a full-screen switch the
     * scroll listener stays registered.
     */
    public void onDetachedFromWindow() {
        if (mVideoView.getOperateLayout().isFullScreenSwitching() || mVideoView.getOperateLayout().isFullScreen()) {
            return;
        }
        if (mListView != null) {
            mListView.getViewTreeObserver().removeOnScrollChangedListener(this);
        } else if (mRecyclerView != null) {
            mRecyclerView.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }

    /**
     * ViewTreeObserver reports scroll changes from anywhere in the tree, so the guards return
     * early unless this video is current and sits in a list item.
     */
    @Override
    public void onScrollChanged() {
        // 非当前页面 ，或 非列表滚动元素
        if (!mVideoView.isCurrentBridge() || mItemView == null) {
            return;
        }
        if (mVideoView.getOperateLayout().isFullScreen() || mVideoView.getOperateLayout().isFullScreenSwitching()) {
            return;
        }

        if (mListView != null) {
            checkIsScrollOut(mListView.getFirstVisiblePosition(), mListView.getLastVisiblePosition());
        } else if (mRecyclerView != null) {

            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();

            // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are asked
            // for visible positions; other layout managers never trigger a pause.
            if (layoutManager instanceof LinearLayoutManager) {

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                checkIsScrollOut(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());
            }

        }
    }


    /**
     * Recomputed at play start because the item's adapter position may have changed since attach.
     */
    @Override
    public void onStart() {
        // 开始播放时记录 itemPosition
        // 非当前页面 ，或 非列表滚动元素
        if (!mVideoView.isCurrentBridge() || mItemView == null) {
            return;
        }
        if (mVideoView.getOperateLayout().isFullScreen() || mVideoView.getOperateLayout().isFullScreenSwitching()) {
            return;
        }

        calculateItemPosition();
    }
}
