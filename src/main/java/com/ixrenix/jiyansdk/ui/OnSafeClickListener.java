/*
 * Click listener base that runs onSafeClick, then makes the clicked view unclickable for one
 * second, re-enabling it when a CountDownTimer finishes.
 */
package com.ixrenix.jiyansdk.ui;

import android.os.CountDownTimer;
import android.view.View;

public abstract class OnSafeClickListener implements View.OnClickListener {

    @Override
    public void onClick(final View view) {
        // Exceptions from the subclass are printed and swallowed, so the view is still locked.
        try {
            onSafeClick(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 1秒内禁止重复点击
        view.setClickable(false);
        // Cancels the previous countdown so it cannot re-enable the view early.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(1000L, 1000L) {
            @Override
            public void onFinish() {
                view.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        timer.start();
    }

    CountDownTimer timer;

    public abstract void onSafeClick(View v);
}
