package com.talvotix.utils.toptips;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A tip bar that slides in at the top of the screen, stays two seconds and slides out again. */
public class TopTipsUtil {
    private static final long SHOW_MS = 2000;
    private final Activity mActivity;
    private TextView mTip;
    private boolean mShowing;
    private final Runnable mHide = this::hide;

    public TopTipsUtil(Activity activity) {
        mActivity = activity;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show(String msg) {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content == null) return;
        if (mTip == null) {
            mTip = new TextView(mActivity);
            mTip.setBackgroundColor(Color.parseColor("#FF5A5F"));
            mTip.setTextColor(Color.WHITE);
            mTip.setGravity(Gravity.CENTER);
            int pad = Math.round(8 * mActivity.getResources().getDisplayMetrics().density);
            mTip.setPadding(pad, pad, pad, pad);
            content.addView(mTip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        mTip.setText(msg);
        mTip.setVisibility(View.VISIBLE);
        mTip.bringToFront();
        mShowing = true;
        mTip.setTranslationY(-mTip.getHeight());
        mTip.animate().translationY(0).setDuration(300).start();
        mTip.removeCallbacks(mHide);
        mTip.postDelayed(mHide, SHOW_MS);
    }

    private void hide() {
        if (mTip == null) return;
        mTip.animate().translationY(-mTip.getHeight()).setDuration(300).withEndAction(() -> {
            mTip.setVisibility(View.GONE);
            mShowing = false;
        }).start();
    }

    /** Stops the animation and takes the tip away at once. */
    public void stopAnim() {
        if (mTip == null) return;
        mTip.removeCallbacks(mHide);
        mTip.animate().cancel();
        mTip.setVisibility(View.GONE);
        mShowing = false;
    }
}
