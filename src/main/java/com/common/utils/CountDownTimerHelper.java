package com.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Verification-code button countdown: while running the view shows "N秒" (disabled unless
 * enableWhileCounting); at the end it shows finishText again, is enabled and the listener hears onFinish.
 */
public class CountDownTimerHelper {
    public interface OnCountDownListener {
        void onFinish();
    }

    private final TextView view;
    private final String finishText;
    private final boolean enableWhileCounting;
    private final CountDownTimer timer;
    private OnCountDownListener listener;
    private boolean running;

    public CountDownTimerHelper(TextView view, String finishText, boolean enableWhileCounting, int maxSeconds, int intervalSeconds) {
        this.view = view;
        this.finishText = finishText;
        this.enableWhileCounting = enableWhileCounting;
        this.timer = new CountDownTimer(maxSeconds * 1000L + 50, intervalSeconds * 1000L) {
            @Override
            public void onTick(long left) {
                if (CountDownTimerHelper.this.view != null) CountDownTimerHelper.this.view.setText((left / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                running = false;
                if (CountDownTimerHelper.this.view != null) {
                    CountDownTimerHelper.this.view.setEnabled(true);
                    CountDownTimerHelper.this.view.setText(CountDownTimerHelper.this.finishText);
                }
                if (listener != null) listener.onFinish();
            }
        };
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        running = true;
        if (view != null) view.setEnabled(enableWhileCounting);
        timer.start();
    }

    public void cancel() {
        timer.cancel();
        running = false;
        if (view != null) {
            view.setEnabled(true);
            view.setText(finishText);
        }
    }

    public boolean isRunning() {
        return running;
    }
}
