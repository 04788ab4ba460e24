/*
 * Turns a button into a countdown. start disables the button and runs an Android CountDownTimer
 * whose ticks write the remaining seconds into the label. When the timer finishes or cancel is
 * called, the button is re-enabled and the optional finish listener is notified. The running flag
 * mirrors whether a countdown is in progress.
 */
package com.quasalia.ui.account.utils;

import android.os.CountDownTimer;
import android.widget.Button;

public class CountDownButtonHelper {
    private Button button;
    private String finishText;
    private CountDownTimer timer;
    private OnFinishListener finishListener;
    private boolean running = false;

    public CountDownButtonHelper(final Button button, final String text, final boolean wrapText, int totalSeconds, int countInterval) {
        this.button = button;
        this.finishText = text;
        // Both durations are int milliseconds, and the interval is 10 ms under whole seconds, so
        // an interval of 1 gives 990 ms.
        this.timer = new CountDownTimer(totalSeconds * 1000, countInterval * 1000 - 10) {

            @Override
            public void onTick(long time) {
                // Adds 15 ms before truncating, so a tick at 59 990 ms shows 60 and one at 8 985
                // ms shows 9.
                long secondTime = (time + 15) / 1000;
                String paddingStr = "";
                String secondStr = secondTime + "";
                if (secondStr.length() == 1) {
                    paddingStr = " ";
                    secondStr = paddingStr + secondStr;
                }
                button.setText((wrapText ? (text + "(") : "") + secondStr + (wrapText ? "s)" : "s") + "后重新获取" + paddingStr);
            }

            @Override
            public void onFinish() {
                running = false;
                button.setEnabled(true);
                // Restores the constructor text, not finishText, which only cancel uses.
                button.setText(text);
                if (finishListener != null) {
                    finishListener.finish();
                }
            }
        };
    }

    // 倒计时是否开始
    public boolean isRunning() {
        return running;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    public void start() {
        button.setEnabled(false);
        timer.start();
        running = true;
    }

    public void cancel() {
        timer.cancel();
        button.setText(finishText);
        button.setEnabled(true);
        if (finishListener != null) {
            finishListener.finish();
        }
        running = false;
    }

    public interface OnFinishListener {
        void finish();
    }
}
