/*
 * A TextView that counts down whole seconds and shows the rest as days, hours, minutes and seconds
 * with a fixed suffix. setTime shows the start value at once and schedules tickRunnable on
 * handler. Each tick decrements the count, sends the new text through handler and reschedules
 * itself a second later until the count reaches zero, when the OnFinishListener runs. cancelTimer
 * stops further ticks.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimeDownTextView extends TextView {
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * view; ticks and text updates both run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            TimeDownTextView.this.setText(text);
        }
    };

    public interface OnFinishListener {
        void onFinish();
    }

    private int remainingSeconds;
    public static final int SECONDS_PER_DAY = 24 * 60 * 60;
    public static final int SECONDS_PER_HOUR = 60 * 60;
    public static final int SECONDS_PER_MINUTE = 60;

    private OnFinishListener onFinishListener;

    public TimeDownTextView(Context context) {
        this(context, null);
    }

    public TimeDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTimerListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setTime(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
        this.setText(formatTime(remainingSeconds));
        // Removing any pending tick first keeps repeated setTime calls from running two countdowns
        // at once.
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, 1000);
    }

    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            // At 1 second left the next tick makes it 0 and calls onFinish without updating the
            // text, so the display keeps showing one second.
            if (remainingSeconds > 0) {
                Message msg = Message.obtain();
                msg.obj = formatTime(remainingSeconds);
                handler.sendMessage(msg);
                handler.postDelayed(this, 1000);
            } else if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
        }
    };

    private String formatTime(int remainingSeconds) {
        // Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second, shown as 剩1天1时1分1秒
        // 立即领取; the day part is left out when it is 0.
        int day = remainingSeconds / SECONDS_PER_DAY;
        int hour = (remainingSeconds - day * SECONDS_PER_DAY) / SECONDS_PER_HOUR;
        int minute = (remainingSeconds - day * SECONDS_PER_DAY - hour * SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        int second = remainingSeconds - day * SECONDS_PER_DAY - hour * SECONDS_PER_HOUR - minute * SECONDS_PER_MINUTE;

        StringBuilder remainingTime = new StringBuilder();
        if (day > 0) {
            remainingTime.append("剩" + day + "天");
        }
        remainingTime.append(hour + "时" + minute + "分" + second + "秒 立即领取");
        return remainingTime.toString();
    }

    public void cancelTimer() {
        handler.removeCallbacks(tickRunnable);
    }
}
