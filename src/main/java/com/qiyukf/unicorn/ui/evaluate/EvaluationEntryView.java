/*
 * Builds a vertical, horizontally centred entry with an icon above a small label, all created in
 * code rather than inflated. The label's background and text colour come from selector resources,
 * so they follow the view's state. showAnimation pulses the icon by growing it and then shrinking
 * it back.
 */
package com.qiyukf.unicorn.ui.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.unicorn.R;

public class EvaluationEntryView extends LinearLayout {
    private ImageView imageView;
    private TextView textView;

    public EvaluationEntryView(Context context) {
        this(context, null);
    }

    public EvaluationEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);

        imageView = new ImageView(getContext());
        // dp2px turns density-independent sizes into pixels, so the spacing looks the same on any
        // screen density.
        imageView.setPadding(0, ScreenUtils.dp2px(5), 0, ScreenUtils.dp2px(5));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.ysf_evaluation_dialog_select_text_bg_selector);
        textView.setPadding(ScreenUtils.dp2px(5), ScreenUtils.dp2px(3),
                ScreenUtils.dp2px(5), ScreenUtils.dp2px(3));
        textView.setTextColor(getResources().getColorStateList(R.color.ysf_evaluation_dialog_select_text_selector));
        // setTextSize(float) works in scaled pixels, so the label follows the user's font size
        // setting.
        textView.setTextSize(9);
        addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void showAnimation() {
        // Stopping any running pulse first means a repeated call starts over from full size
        // instead of stacking.
        imageView.clearAnimation();
        // Pivots at 0.5 of the view's own size keep the scaling centred on the icon.
        ScaleAnimation in = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        in.setDuration(250);
        // Fill-after keeps the icon at 1.2 once the grow ends, so it does not snap back before the
        // shrink begins.
        in.setFillAfter(true);

        ScaleAnimation out = new ScaleAnimation(1f, 1f / 1.2f, 1f, 1f / 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        out.setDuration(250);
        out.setStartOffset(250);
        out.setFillAfter(true);

        // The shrink starts when the grow ends, each running for 250 ms, and their factors multiply:
        // 1×1 = 1 at start, 1.2×1 = 1.2 halfway, 1.2×(1/1.2) = 1 at the end.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(in);
        set.addAnimation(out);

        imageView.startAnimation(set);
    }
}
