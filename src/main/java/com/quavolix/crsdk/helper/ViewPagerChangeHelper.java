/*
 * Keeps an AdItemReleaseView informed of which page is showing in the nearest ViewPager above it.
 * On attach it finds that ViewPager, pushes its current item to the view once, and registers a
 * listener that forwards each selected page; detach removes the listener.
 */
package com.quavolix.crsdk.helper;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.quavolix.crsdk.view.base.AdItemReleaseView;
import com.oblatia.sdk.core.Logger;

/**
 * 监听 viewpager 的页面切换，并把当前位置同步给广告 item
 */
public class ViewPagerChangeHelper {

    private static final String TAG = "ViewPagerChangeHelper";
    private ViewPager mViewPager;
    private AdItemReleaseView mAdItemReleaseView;

    public ViewPagerChangeHelper(AdItemReleaseView adItemReleaseView) {
        this.mAdItemReleaseView = adItemReleaseView;
    }

    public void onAttachedToWindow() {
        findViewPager();
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(mPageChangeListener);
        }
    }

    public void onDetachedFromWindow() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
    }

    /**
     * Climbs parents until a ViewPager or a null or non-ViewGroup parent. The current item is
     * synced only when a ViewPager is found, so the view knows the starting page before any
     * selection event.
     */
    private void findViewPager() {
        if (mAdItemReleaseView != null) {
            ViewParent viewParent = mAdItemReleaseView.getParent();
            while (viewParent != null && viewParent instanceof ViewGroup) {
                if (viewParent instanceof ViewPager) {
                    mViewPager = (ViewPager) viewParent;
                    if (mAdItemReleaseView != null) {
                        mAdItemReleaseView.setCurrentItem(mViewPager.getCurrentItem());
                    }
                    break;
                }
                viewParent = viewParent.getParent();
            }
            Logger.d(TAG, "findViewPager...mViewPager=" + mViewPager);
        }
    }

    /**
     * Only page selection is forwarded; scroll offsets and state changes are ignored.
     */
    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mAdItemReleaseView.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
