package com.quasalia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.text.DecimalFormat;

/**
 * A text view for an amount that rolls up from 0 to the amount, shown as "###,##0.00".
 */
public class RollTextView extends AppCompatTextView {

    private static final long DURATION_MS = 800;
    private final DecimalFormat format = new DecimalFormat("###,##0.00");

    public RollTextView(Context context) {
        super(context);
    }

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rolls to the number; text that is no number is shown as it is. */
    public void setNumberString(String number) {
        final double target;
        try {
            target = Double.parseDouble(number);
        } catch (Exception e) {
            setText(number);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(a -> setText(format.format(target * (Float) a.getAnimatedValue())));
        animator.start();
    }
}
