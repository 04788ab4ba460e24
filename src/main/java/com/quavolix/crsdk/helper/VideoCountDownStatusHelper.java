/*
 * Hides an AdVideoCountDownView when its activity pauses or when a ViewPager above it selects a
 * page. onAttachedToWindow registers app-wide activity callbacks and a page listener on the
 * nearest ViewPager ancestor. onDetachedFromWindow removes both, which relies on the owning view
 * calling the two in pairs.
 */
package com.quavolix.crsdk.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.quavolix.crsdk.view.tabvideo.AdVideoCountDownView;
import com.oblatia.sdk.core.Logger;

/**
 * 进入后台或 viewpager 切换页面时隐藏倒计时视图
 */
public class VideoCountDownStatusHelper {

    private static final String TAG = VideoCountDownStatusHelper.class.getSimpleName();
    private AdVideoCountDownView mAdVideoCountDownView;
    private ViewPager mViewPager;

    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Any page selection hides the view, including selecting the page that holds it.
            mAdVideoCountDownView.setVisibility(View.GONE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Callbacks arrive for every activity in the app, so only the activity that is the
            // view's own context is acted on; a context that merely wraps the activity never
            // matches.
            if (activity == mAdVideoCountDownView.getContext()) {
                mAdVideoCountDownView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == mAdVideoCountDownView.getContext()) {
            }
        }
    };

    public VideoCountDownStatusHelper(AdVideoCountDownView videoCountDownView) {
        this.mAdVideoCountDownView = videoCountDownView;
    }

    /**
     * Callbacks are registered on the Application, reached through the view's context.
     */
    public void onAttachedToWindow() {
        // 注册进入后台
        ((Application) mAdVideoCountDownView.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(callbacks);

        // 注册viewpager
        findViewPager();
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(changeListener);
        }
    }

    /**
     * The page listener is removed from the ViewPager found at attach, if any.
     */
    public void onDetachedFromWindow() {
        // 移除 进入后台的监听
        ((Application) mAdVideoCountDownView.getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(callbacks);
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(changeListener);
        }
    }

    /**
     * Walks up from the countdown view and keeps the first ViewPager; the walk ends at a null or
     * non-ViewGroup parent, and if none is found mViewPager keeps its previous value.
     */
    private void findViewPager() {
        ViewParent viewParent = mAdVideoCountDownView.getParent();
        while (viewParent != null && viewParent instanceof ViewGroup) {
            if (viewParent instanceof ViewPager) {
                mViewPager = (ViewPager) viewParent;
                break;
            }
            viewParent = viewParent.getParent();
        }
        Logger.d(TAG, "findViewPager...mViewPager=" + mViewPager);
    }
}
