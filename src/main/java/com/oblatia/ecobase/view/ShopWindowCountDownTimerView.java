/*
 * Shows a countdown as separate hour, minute and second digit views and lowers it by one second
 * per tick. setTime splits a total of seconds into hours, minutes and seconds; showDigits writes
 * each digit and starts ticking. A java.util.Timer fires every 1000 ms on its own thread and only
 * sends a message to a Handler, whose handleMessage calls onCountdownEnd to decrement the digits
 * on the Handler's thread. The digit TextViews hold the running state, since each tick parses
 * their text. When every digit reaches zero, the view shows zeros, hides its container and cancels
 * the timer.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;

import java.util.Timer;
import java.util.TimerTask;

public class ShopWindowCountDownTimerView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 3600 seconds per hour and 60 per minute, used by setTime to split a total.
     */
    private static final int SECONDS_PER_HOUR = 60 * 60;
    private static final int SECONDS_PER_MINUTE = 60;

    private TextView hourHundredView;       // 时：百位
    private TextView hourDecadeView;        // 时：十位
    private TextView hourUnitView;            // 时：个位
    private TextView minDecadeView;        // 分：十位
    private TextView minUnitView;    // 分：个位
    private TextView secDecadeView;        // 秒：十位
    private TextView secUnitView;    // 秒：个位
    private View timeContainer;

    private Context context;
    /**
     * Non-null exactly while ticking: start uses it as the guard against scheduling a second
     * timer, and stop clears it.
     */
    private Timer timer;

    /**
     * Digits last written by showDigits; ticking reads and updates the TextViews, not these
     * fields, so after the first tick they no longer match the display.
     */
    private int hourHundreds;
    private int hourDecade;    // 时：十位
    private int hourUnit;    // 时：个位
    private int minDecade;     // 分：十位
    private int minUnit; // 分：个位
    private int secDecade;     // 秒：十位
    private int secUnit; // 秒：个位

    public ShopWindowCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to this view, so the lookups below find
        // the digit views inside it.
        timeContainer = inflater.inflate(R.layout.shop_window_countdowntimer, this);
        hourDecadeView = (TextView) timeContainer.findViewById(R.id.tv_hour_decade);
        hourUnitView = (TextView) timeContainer.findViewById(R.id.tv_hour_unit);
        minDecadeView = (TextView) timeContainer.findViewById(R.id.tv_min_decade);
        minUnitView = (TextView) timeContainer.findViewById(R.id.tv_min_unit);
        secDecadeView = (TextView) timeContainer.findViewById(R.id.tv_sec_decade);
        secUnitView = (TextView) timeContainer.findViewById(R.id.tv_sec_unit);
    }

    /**
     * Does nothing while a timer exists, so repeated showDigits calls never stack a second ticking
     * task.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9373, new Class[0], void.class).isSupported) {
            return;
        }
        if (timer == null) {
            timer = new Timer();
            // Delay 0 makes the first tick fire right away, so the display drops by one second
            // almost at once and then every 1000 ms.
            timer.schedule(new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9382, new Class[0], void.class).isSupported) {
                        return;
                    }
                    // The TimerTask runs on the Timer's background thread, so it only posts
                    // message 0 and leaves all view updates to the handler.
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9374, new Class[0], void.class).isSupported) {
            return;
        }
        // A cancelled Timer cannot schedule again, so the field is nulled to let a later start
        // create a fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isFinished() {
        // True only when every digit view shows 0.
        return "0".equals(hourDecadeView.getText().toString())
                && "0".equals(hourUnitView.getText().toString())
                && "0".equals(minDecadeView.getText().toString())
                && "0".equals(minUnitView.getText().toString())
                && "0".equals(secDecadeView.getText().toString())
                && "0".equals(secUnitView.getText().toString());
    }

    /**
     * Example: 3725 seconds gives hours 1, minutes (3725 - 3600) / 60 = 2 and seconds 3725 % 60 =
     * 5, shown as 01:02:05. Negative input yields a negative part, which showDigits rejects.
     */
    public void setTime(int seconds) {
        if (PatchProxy.proxy(new Object[]{new Integer(seconds)}, this, changeQuickRedirect, false, 9375,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        int hours = (int) (seconds / SECONDS_PER_HOUR);
        int minutes = (int) ((seconds - (hours * SECONDS_PER_HOUR)) / SECONDS_PER_MINUTE);
        seconds = seconds % SECONDS_PER_MINUTE;

        showDigits(hours, minutes, seconds);
    }

    public void showDigits(int hours, int minutes, int seconds) {
        if (PatchProxy.proxy(new Object[]{new Integer(hours), new Integer(minutes), new Integer(seconds)}, this,
                changeQuickRedirect, false, 9376, new Class[]{int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // 取值范围: [0, 999][0, 59][0, 59]
        if (hours > 999 || minutes >= 60 || seconds >= 60 || hours < 0 || minutes < 0 || seconds < 0) {
            // Out-of-range input returns without touching the display or starting the timer.
            return;
        }

        try {
            // Hours are split only into tens and units, so hours of 100 or more put several digits
            // into the tens view: 123 shows "12" and "3", and the tick parses "12" as the number
            // 12.
            hourDecade = hours / 10;
            hourUnit = hours - (hourDecade * 10);
            minDecade = minutes / 10;
            minUnit = minutes - (minDecade * 10);
            secDecade = seconds / 10;
            secUnit = seconds - (secDecade * 10);

            // 时
            hourDecadeView.setText(hourDecade + "");
            hourUnitView.setText(hourUnit + "");
            // 分
            minDecadeView.setText(minDecade + "");
            minUnitView.setText(minUnit + "");
            // 秒
            secDecadeView.setText(secDecade + "");
            secUnitView.setText(secUnit + "");

            // Called after every successful write; if a timer is already running, that timer keeps
            // counting down the digits just written.
            start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built during construction with the no-argument Handler constructor, so it is bound to the
     * Looper of the thread that creates the view, and handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9381,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            // Every message counts as one tick, whatever its what value.
            onCountdownEnd();
        }
    };

    /**
     * Runs once per tick and lowers the displayed time by one second.
     */
    private void onCountdownEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9377, new Class[0], void.class).isSupported) {
            return;
        }
        // The && chain works as a borrow: each digit is decremented, and the next one is touched
        // only if it wrapped. From 01:00:00, second units wrap to 9, second tens to 5, minute
        // units to 9 and minute tens to 5. Hour units then drop from 1 to 0 without wrapping,
        // giving 00:59:59.
        if (decrementUnitDigit(secUnitView)
                && decrementMinutesDigit(secDecadeView)
                && decrementUnitDigit(minUnitView)
                && decrementMinutesDigit(minDecadeView)
                && decrementUnitDigit(hourUnitView)
                && decrementMinutesDigit(hourDecadeView)) {
            // Reached only when all six digits wrapped, meaning all were 0 before this tick; the
            // wrapped values are overwritten with zeros before the container is hidden and the
            // timer stopped.
            hourUnitView.setText("0");
            hourDecadeView.setText("0");
            minUnitView.setText("0");
            minDecadeView.setText("0");
            secUnitView.setText("0");
            secDecadeView.setText("0");
            timeContainer.setVisibility(GONE);
            // 停止计时器
            stop();
        }
    }

    private boolean decrementSecondsDigit(TextView decade) {
        PatchProxyResult localPatchRedirect = PatchProxy.proxy(new Object[]{decade}, this, changeQuickRedirect, false, 9378, new Class[]{TextView.class}, Boolean.TYPE);
        if (localPatchRedirect.isSupported) {
            return ((Boolean) localPatchRedirect.result).booleanValue();
        }
        int digit = Integer.valueOf(decade.getText().toString()).intValue();
        digit--;
        if (digit < 0) {
            decade.setText(5 + "");
            return true;
        } else {
            decade.setText(digit + "");
        }
        return false;
    }

    /**
     * Tens digit of a 0–59 field: from 0 it wraps to 5 and returns true so the caller borrows from
     * the next digit; otherwise it writes digit - 1 and returns false. The text must parse as an
     * integer, or Integer.valueOf throws.
     */
    private boolean decrementMinutesDigit(TextView decade) {
        PatchProxyResult localPatchRedirect = PatchProxy.proxy(new Object[]{decade}, this, changeQuickRedirect, false, 9379, new Class[]{TextView.class}, Boolean.TYPE);
        if (localPatchRedirect.isSupported) {
            return ((Boolean) localPatchRedirect.result).booleanValue();
        }
        int digit = Integer.valueOf(decade.getText().toString()).intValue();
        digit--;
        if (digit < 0) {
            decade.setText(5 + "");
            return true;
        } else {
            decade.setText(digit + "");
        }
        return false;
    }

    /**
     * Units digit: from 0 it wraps to 9 and returns true so the caller borrows from the tens
     * digit; otherwise it writes digit - 1 and returns false.
     */
    private boolean decrementUnitDigit(TextView unit) {
        PatchProxyResult localPatchRedirect = PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 9380, new Class[]{TextView.class}, Boolean.TYPE);
        if (localPatchRedirect.isSupported) {
            return ((Boolean) localPatchRedirect.result).booleanValue();
        }
        int digit = Integer.valueOf(unit.getText().toString()).intValue();
        digit--;
        if (digit < 0) {
            unit.setText(9 + "");
            return true;
        } else {
            unit.setText(digit + "");
        }
        return false;
    }

    public TextView getTv_hour_hundred() {
        return hourHundredView;
    }

    /**
     * The getters hand out the live digit views, and any text a caller sets on them is what the
     * next tick parses.
     */
    public TextView getTv_hour_decade() {
        return hourDecadeView;
    }

    public TextView getTv_hour_unit() {
        return hourUnitView;
    }

    public TextView getTv_min_decade() {
        return minDecadeView;
    }

    public TextView getTv_min_unit() {
        return minUnitView;
    }

    public TextView getTv_sec_decade() {
        return secDecadeView;
    }

    public TextView getTv_sec_unit() {
        return secUnitView;
    }


}
