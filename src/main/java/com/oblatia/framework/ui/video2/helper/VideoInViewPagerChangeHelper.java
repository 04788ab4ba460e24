/*
 * Pauses and resets a video whenever the ViewPager containing it selects a page. On attach it
 * finds the nearest ViewPager ancestor and registers changeListener, and on detach it unregisters
 * that same instance. Full-screen states skip both steps. A page selection acts only when the
 * video is current and has this helper enabled.
 */
package com.oblatia.framework.ui.video2.helper;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.sdk.core.LogUtils;

/**
 * viewPager  滑动切换
 */
public class VideoInViewPagerChangeHelper {
    private BaseVideoView mVideoView;
    private static final String TAG = "VideoInViewPagerChangeHelper";

    private ViewPager mViewPager;

    public VideoInViewPagerChangeHelper(BaseVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }



    /**
     * Climbs until a ViewPager or a non-ViewGroup parent is reached; when none is found,
     * mViewPager keeps whatever value it already held.
     */
    private void findViewPager() {
        if (mVideoView.getOperateLayout().isFullScreenSwitching() || mVideoView.getOperateLayout().isFullScreen()) {
            return;
        }
        ViewParent parent = mVideoView.getParent();
        while (parent != null && parent instanceof ViewGroup) {
            if (parent instanceof ViewPager) {
                mViewPager = (ViewPager) parent;
                break;
            }
            parent = parent.getParent();
        }
        LogUtils.m(TAG, "findViewPager...mViewPager=" + mViewPager);
    }


    public void onAttachedToWindow() {
        findViewPager();

        if (mViewPager != null) {
            if (mVideoView.getOperateLayout().isFullScreenSwitching() || mVideoView.getOperateLayout().isFullScreen()) {
                return;
            }
            mViewPager.addOnPageChangeListener(changeListener);
        }
    }

    public void onDetachedFromWindow() {
        if (mViewPager != null) {
            if (mVideoView.getOperateLayout().isFullScreenSwitching() || mVideoView.getOperateLayout().isFullScreen()) {
                return;
            }
            mViewPager.removeOnPageChangeListener(changeListener);
        }
    }



    /**
     * Created once per helper and reused, so removeOnPageChangeListener matches the instance that
     * was added.
     */
    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Any page selection, not only leaving this video's page, stops playback and resets
            // the view.
            if (mVideoView.isCurrentBridge() && mVideoView.isUseVideoInViewPagerChangeHelper()) {
                LogUtils.F(TAG, "VideoInViewPagerChangeHelper...onPageSelected....pausePlay");
                mVideoView.pausePlay();
                mVideoView.pausePlayByUser(false);
                mVideoView.initView();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };







}
