/*
 * Runs a seconds countdown on a TextView. start disables the view and starts a CountDownTimer, and
 * each tick rewrites the text with the remaining seconds. When the timer finishes or cancel is
 * called, the view is re-enabled, its text is reset and the optional finish listener is called.
 */
package com.quasalia.ui.account.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTextViewHelper {
    private TextView textView;
    private String finishText;
    private CountDownTimer timer;
    private OnFinishListener finishListener;
    private boolean running = false;

    public CountDownTextViewHelper(final TextView textView, final String text, final boolean wrapText, int totalSeconds, int countInterval) {
        this.textView = textView;
        this.finishText = text;
        this.timer = new CountDownTimer(totalSeconds * 1000, countInterval * 1000 - 10) {

            @Override
            public void onTick(long time) {
                long secondTime = (time + 15) / 1000;
                String paddingStr = "";
                String secondStr = secondTime + "";
                // One-digit counts get a space before the number and a space at the end, so with
                // wrapText a count of 9 renders as text + "( 9s)" + the suffix + " ".
                if (secondStr.length() == 1) {
                    paddingStr = " ";
                    secondStr = paddingStr + secondStr;
                }
                textView.setText((wrapText ? (text + "(") : "") + secondStr + (wrapText ? "s)" : "s") + "后重新获取" + paddingStr);
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(text);
                running = false;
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
        textView.setEnabled(false);
        timer.start();
        running = true;
    }

    /**
     * Stops the timer early and shows finishText, which setFinishText can change. Like onFinish,
     * it invokes the listener, so a listener cannot tell a cancel from a completed countdown.
     */
    public void cancel() {
        timer.cancel();
        textView.setText(finishText);
        textView.setEnabled(true);
        if (finishListener != null) {
            finishListener.finish();
        }
        running = false;
    }

    public interface OnFinishListener {
        void finish();
    }
}
