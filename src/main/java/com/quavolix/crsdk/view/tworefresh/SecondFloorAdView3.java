package com.quavolix.crsdk.view.tworefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The way into the second floor over the home page: a picture of the page (the bitmap, width x height at top)
 * slides down off the screen, then the floor (HomeActivitiesFragment) opens.
 */
public class SecondFloorAdView3 {

    public static class Builder {
        private final Activity mActivity;
        private int mWidth, mHeight, mTop;
        private Bitmap mBitmap;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder initData(int width, int height, int top, Bitmap bitmap) {
            mWidth = width;
            mHeight = height;
            mTop = top;
            mBitmap = bitmap;
            return this;
        }

        public void show() {
            if (mActivity == null || mActivity.isFinishing()) return;
            final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
            final FrameLayout layer = new FrameLayout(mActivity);
            ImageView page = new ImageView(mActivity);
            page.setImageBitmap(mBitmap);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mWidth > 0 ? mWidth : -1, mHeight > 0 ? mHeight : -1);
            lp.topMargin = mTop;
            layer.addView(page, lp);
            decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            page.animate().translationY(mHeight > 0 ? mHeight : decor.getHeight()).setDuration(400)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            decor.removeView(layer);
                            if (mActivity instanceof FragmentActivity && !mActivity.isFinishing()) {
                                HomeActivitiesFragment.showFragment(((FragmentActivity) mActivity).getSupportFragmentManager(),
                                        SecondFloorHelper.newInstance().getADOpenUrl(mActivity));
                            }
                        }
                    }).start();
        }
    }
}
