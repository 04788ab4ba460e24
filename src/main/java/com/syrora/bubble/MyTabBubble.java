package com.syrora.bubble;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The red count bubble over the "my" tab's icon: the number of unread messages, "99+" above 99. */
public class MyTabBubble {
    private final Activity mActivity;
    private final RelativeLayout mLayout;
    private TextView mBubble;

    public MyTabBubble(Activity activity, RelativeLayout layout) {
        mActivity = activity;
        mLayout = layout;
    }

    private int dp(float v) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mActivity.getResources().getDisplayMetrics()));
    }

    public void showBubble(int count, ImageView anchor) {
        if (mLayout == null || anchor == null) return;
        if (mBubble == null) {
            mBubble = new TextView(mActivity);
            mBubble.setTextColor(Color.WHITE);
            mBubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mBubble.setGravity(Gravity.CENTER);
            mBubble.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#FF4444"));
            bg.setCornerRadius(dp(8));
            mBubble.setBackground(bg);
            mBubble.setMinWidth(dp(16));
            mLayout.addView(mBubble, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dp(16)));
        }
        mBubble.setText(count > 99 ? "99+" : String.valueOf(count));
        int[] a = new int[2], l = new int[2];
        anchor.getLocationInWindow(a);
        mLayout.getLocationInWindow(l);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBubble.getLayoutParams();
        lp.leftMargin = a[0] - l[0] + anchor.getWidth() - dp(8);
        lp.topMargin = Math.max(0, a[1] - l[1] - dp(4));
        mBubble.setLayoutParams(lp);
        mBubble.setVisibility(View.VISIBLE);
        mBubble.bringToFront();
    }

    public void setVisible(int visibility) {
        if (mBubble != null) mBubble.setVisibility(visibility);
    }
}
