/*
 * Drives a countdown clock that is not a View itself: it inflates a layout of digit TextViews and
 * places the result into a parent given to attachTo. startAt, which takes a target instant, and
 * startCountdown, which takes a remaining duration, split the time into days, hours, minutes,
 * seconds and a tenths digit. They draw the first frame and post a tick message. Each tick on the
 * handler removes one tenth, borrowing up through the units, redraws through updateViews and
 * reposts itself after interval milliseconds until hasTimeLeft fails and the clock hides. The
 * state field records the last lifecycle step.
 */
package com.oblatia.ecobase.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleTimerView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Chooses whether the constructor writes unit words into the separators, and which branch
     * formatValue uses.
     */
    public enum TimerStyle {
        TIMER_WITH_WORD,
        TIMER_NORMAL,
        TIMER_FORMAT_LISTENER,
        TIMER_WITH_WORD_SEPARATOR;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Lifecycle values 0 to 4. attachTo, the start methods, applyVisibility and detach write them;
     * isCountingDown and getState read them.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ATTACHED = STATE_IDLE + 1;
    public static final int STATE_COUNTING = STATE_ATTACHED + 1;
    public static final int STATE_HIDDEN = STATE_COUNTING + 1;
    public static final int STATE_DETACHED = STATE_HIDDEN + 1;

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The handler acts only on messages with this what value.
     */
    private static final int MSG_TICK = 8;
    /**
     * Milliseconds between ticks until a start method sets its own interval.
     */
    private static final int DEFAULT_INTERVAL = 100;
    private static final String TAG = FlashSaleTimerView.class.getSimpleName();

    private int days;
    private int hours;
    private int minutes;
    private int seconds;
    /**
     * A single 0 to 9 digit below seconds; each tick removes one.
     */
    private int tenths;

    private View rootView;
    private TextView daysUnits;
    private TextView daysTens;
    private TextView hoursUnits;
    private TextView hoursTens;
    private TextView minsUnits;
    private TextView minsTens;
    private TextView secondsUnits;
    private TextView secondsTens;
    private TextView msecText;

    private int interval = DEFAULT_INTERVAL;
    /**
     * Written only by startAt; startCountdown works from a duration instead.
     */
    private long targetTime;
    private int state;
    private TimerStyle style;
    /**
     * Checked in insertion order by formatText; the first one that returns non-empty text wins.
     */
    private List<TextFormatter> listeners;
    private String timerId;

    /**
     * Returning null or an empty string lets the next formatter, or the unchanged text, be used.
     */
    public interface TextFormatter {
        String format(@NonNull String origin, TimerCor cor);
    }

    /**
     * Names which unit a value belongs to, so formatValue can add a unit word or a formatter can
     * treat units differently.
     */
    public enum TimerCor {
        HOUR,
        MINUTES,
        SECONDS;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public void addListener(@NonNull TextFormatter formatter) {
        if (!PatchProxy.proxy(new Object[]{formatter}, this, changeQuickRedirect, false, 9320, new Class[]{TextFormatter.class}, Void.TYPE).isSupported) {
            listeners.add(formatter);
        }
    }

    public void removeListener(@NonNull TextFormatter formatter) {
        if (!PatchProxy.proxy(new Object[]{formatter}, this, changeQuickRedirect, false, 9321, new Class[]{TextFormatter.class}, Void.TYPE).isSupported) {
            listeners.remove(formatter);
        }
    }

    /**
     * Gives the listeners' result for one value. With no listeners, or when every listener returns
     * empty text, the input text comes back unchanged.
     */
    private String formatText(@NonNull String text, TimerCor textCor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, textCor}, this, changeQuickRedirect, false, 9322, new Class[]{String.class, TimerCor.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        for (TextFormatter textFormatter : listeners) {
            String textResult = textFormatter.format(text, textCor);
            if (!TextUtils.isEmpty(textResult)) {
                text = textResult;
                break;
            }
        }
        return text;
    }

    public FlashSaleTimerView(@NonNull Activity activity) {
        this(activity, TimerStyle.TIMER_NORMAL);
    }

    public FlashSaleTimerView(@NonNull Activity activity, TimerStyle style) {
        this(activity, style, "");
    }

    public FlashSaleTimerView(@NonNull Activity activity, TimerStyle style, String timerId) {
        this.style = style;
        this.timerId = timerId;
        // A null or empty id is replaced with "undefined-" plus the current time in milliseconds.
        if (TextUtils.isEmpty(this.timerId)) {
            this.timerId = "undefined-" + System.currentTimeMillis();
        }
        // Inflated with no parent, so the root gets its LayoutParams only when attachTo sets them.
        rootView = activity.getLayoutInflater().inflate(R.layout.count_down_timer_with_bg, null, false);

        daysTens = (TextView) rootView.findViewById(R.id.tv_days_left);
        daysUnits = (TextView) rootView.findViewById(R.id.tv_days_right);

        hoursTens = (TextView) rootView.findViewById(R.id.tv_hours_left);
        hoursUnits = (TextView) rootView.findViewById(R.id.tv_hours_right);

        minsTens = (TextView) rootView.findViewById(R.id.tv_mins_left);
        minsUnits = (TextView) rootView.findViewById(R.id.tv_mins_right);

        secondsTens = (TextView) rootView.findViewById(R.id.tv_seconds_left);
        secondsUnits = (TextView) rootView.findViewById(R.id.tv_seconds_right);

        msecText = (TextView) rootView.findViewById(R.id.tv_msec);

        listeners = new ArrayList<>();

        // Only this style writes the day, hour, minute and second characters into the separators;
        // other styles keep the layout's own separator text.
        if (TimerStyle.TIMER_WITH_WORD_SEPARATOR.equals(style)) {
            TextView daysHourView = (TextView) rootView.findViewById(R.id.tv_separator_days_hours);
            daysHourView.setText("天");
            TextView hoursMinsView = (TextView) rootView.findViewById(R.id.tv_separator_hours_mins);
            hoursMinsView.setText("时");
            TextView minSecondsView = (TextView) rootView.findViewById(R.id.tv_separator_mins_seconds);
            minSecondsView.setText("分");
            TextView secondsMsecView = (TextView) rootView.findViewById(R.id.tv_separator_seconds_msec);
            secondsMsecView.setText("秒");
        }
        state = STATE_IDLE;
    }

    public String getTimerId() {
        return timerId;
    }

    /**
     * Moves the clock into parentView. It returns true and sets STATE_ATTACHED only when
     * parentView is a ViewGroup.
     */
    public boolean attachTo(@NonNull View parentView, @NonNull ViewGroup.LayoutParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parentView, params}, this, changeQuickRedirect, false, 9323, new Class[]{View.class, ViewGroup.LayoutParams.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A View can have only one parent and ViewGroup.addView throws if the child already has
        // one, so the root is removed from any earlier parent first.
        ViewParent rootParent = rootView.getParent();
        if (rootParent != null && rootParent instanceof ViewGroup) {
            ((ViewGroup) rootParent).removeView(rootView);
            Logger.e(TAG, "attachViewToParent, view root has attached to someone parent, now need to remove it");
        }

        // For a parent that is not a ViewGroup the result is false and state is unchanged,
        // although the root has already left its earlier parent.
        if (parentView instanceof ViewGroup) {
            rootView.setLayoutParams(params);
            ((ViewGroup) parentView).addView(rootView);
            state = STATE_ATTACHED;
            return true;
        }
        return false;
    }

    /**
     * Succeeds only while the root sits in a ViewGroup; it then stops the ticks and sets
     * STATE_DETACHED. Otherwise it returns false and nothing changes.
     */
    public boolean detach() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9324, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (rootView != null) {
            ViewParent rootParent = rootView.getParent();
            if (rootParent != null && rootParent instanceof ViewGroup) {
                ((ViewGroup) rootParent).removeView(rootView);
                handler.removeCallbacksAndMessages(null);
                state = STATE_DETACHED;
                return true;
            }
        }
        return false;
    }

    /**
     * Counts down to an absolute time in milliseconds on the System.currentTimeMillis clock. A
     * target already in the past is clamped to zero remaining rather than rejected.
     */
    public void startAt(long targetTime, int interval) {
        if (!PatchProxy.proxy(new Object[]{new Long(targetTime), new Integer(interval)}, this, changeQuickRedirect, false, 9325, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // State is set before resetDisplay because applyVisibility, called with isAiring true,
            // leaves state alone; resetDisplay also cancels any tick chain already running, so a
            // restart never runs two chains.
            this.state = STATE_COUNTING;
            resetDisplay();
            this.targetTime = targetTime;
            this.interval = interval;

            // These are the units of the time remaining until the target instant.
            long leftTimeMillis = Math.max(0L, this.targetTime - System.currentTimeMillis());
            // Example: 90061500 ms left gives days 1, hours 25 - 24 = 1, minutes 1501 - 1440 - 60
            // = 1, seconds 90061 - 86400 - 3600 - 60 = 1.
            this.days = (int) (leftTimeMillis / (1000 * 60 * 60 * 24));
            this.hours = (int) (leftTimeMillis / (1000 * 60 * 60) - this.days * 24);
            this.minutes = (int) (leftTimeMillis / (1000 * 60) - this.days * 24 * 60 - this.hours * 60);
            // tenths always starts at 9, whatever the sub-second remainder of the time left.
            tenths = 9;
            this.seconds = (int) (leftTimeMillis / 1000 - this.days * 24 * 60 * 60 - this.hours * 60 * 60 - this.minutes * 60);

            updateViews(days, hours, minutes, seconds, tenths);
            // The first tick waits one interval after the first frame is drawn.
            handler.sendMessageDelayed(createTickMessage(), this.interval);
        }
    }

    /**
     * Counts down a duration rather than a target time. A duration or interval of zero or below is
     * ignored, leaving the state and display as they were.
     */
    public void startCountdown(long leftTimeMillis, int interval) {
        if (!PatchProxy.proxy(new Object[]{new Long(leftTimeMillis), new Integer(interval)}, this, changeQuickRedirect, false, 9326, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (leftTimeMillis > 0 && interval > 0) {
                this.state = STATE_COUNTING;
                resetDisplay();
                this.interval = interval;

                this.days = (int) (leftTimeMillis / (1000 * 60 * 60 * 24));
                this.hours = (int) (leftTimeMillis / (1000 * 60 * 60) - this.days * 24);
                this.minutes = (int) (leftTimeMillis / (1000 * 60) - this.days * 24 * 60 - this.hours * 60);
                this.seconds = (int) (leftTimeMillis / 1000 - this.days * 24 * 60 * 60 - this.hours * 60 * 60 - this.minutes * 60);
                tenths = 9;
                updateViews(days, hours, minutes, seconds, tenths);
                handler.sendMessageDelayed(createTickMessage(), this.interval);
                Logger.d(TAG, " timer, init day: " + days + ", hours: " + hours + ", mins: " + minutes + ", seconds: " + seconds);
            }
        }
    }

    /**
     * Created with no Looper argument, so it runs on the thread that built this object. Any
     * message type other than MSG_TICK is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 9336, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (message.what) {
                case MSG_TICK:
                    // Once every unit is zero the clock hides, which also sets STATE_HIDDEN, and
                    // no tick is reposted, so the chain ends here.
                    if (!hasTimeLeft()) {
                        setVisible(false);
                        return;
                    }

                    // hasTimeLeft has just confirmed that some unit is positive, so borrowing
                    // always finds a unit to take from. Example: 0:01:00.0 becomes 0:00:59.9.
                    tenths--;
                    if (tenths < 0) {
                        tenths = 9;
                        seconds--;
                        if (seconds < 0) {
                            seconds = 59;
                            minutes--;
                            if (minutes < 0) {
                                minutes = 59;
                                hours--;
                                if (hours < 0) {
                                    hours = 23;
                                    days--;
                                }
                            }
                        }
                    }
                    updateViews(days, hours, minutes, seconds, tenths);

                    // Each tick removes one tenth whatever the interval, so the display follows
                    // real time only at 100 ms. At 200 ms, ten ticks take two seconds and remove
                    // one displayed second.
                    sendMessageDelayed(createTickMessage(), interval);
                    break;
            }

        }
    };

    private void strikeThrough(TextView textView) {
        if (!PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 9327, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            if (textView != null) {
                // 16 is Paint.STRIKE_THRU_TEXT_FLAG; replaces all other paint flags
                textView.getPaint().setFlags(16);
            }
        }
    }

    /**
     * Message.obtain takes a Message from the shared pool instead of allocating a new one on every
     * tick.
     */
    private Message createTickMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9328, new Class[0], Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        Message msg = Message.obtain();
        msg.what = MSG_TICK;

        return msg;
    }

    public TimerStyle getTimerStyle() {
        return style;
    }

    /**
     * Turns one unit value into text according to style. The style TIMER_WITH_WORD_SEPARATOR
     * matches no branch and yields an empty string.
     */
    private String formatValue(int time, TimerCor timerCor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(time), timerCor}, this, changeQuickRedirect, false, 9329, new Class[]{Integer.TYPE, TimerCor.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String tenthsText = "";
        // Pads to two digits: 5 becomes "05", 12 stays "12".
        if (style == TimerStyle.TIMER_NORMAL) {
            if (time < 10) {
                tenthsText = "0" + time;
            } else {
                tenthsText = Integer.toString(time);
            }
        } else if (style == TimerStyle.TIMER_WITH_WORD) {
            tenthsText = "";
            // Hours are unpadded and the other units padded, then a unit word is appended: hour 3
            // becomes "3小时", minute 5 becomes "05分".
            if (timerCor == TimerCor.HOUR) {
                tenthsText = Integer.toString(time);
            } else {
                if (time < 10) {
                    tenthsText = "0" + time;
                } else {
                    tenthsText = Integer.toString(time);
                }
            }

            if (timerCor == TimerCor.HOUR) {
                tenthsText += "小时";
            } else if (timerCor == TimerCor.MINUTES) {
                tenthsText += "分";
            } else if (timerCor == TimerCor.SECONDS) {
                tenthsText += "秒";
            } else {
                tenthsText = "";
            }
        } else if (style == TimerStyle.TIMER_FORMAT_LISTENER) {
            // An unpadded value goes to the listeners, and whatever formatText returns is the
            // result.
            tenthsText = "" + time;

            String temp = formatText(tenthsText, timerCor);
            if (!tenthsText.equals(temp)) {
                return temp;
            }
        }

        return tenthsText;
    }

    /**
     * Splits a value into tens and units strings: 37 gives {"3", "7"}. Values of 100 or more keep
     * all the higher digits in the first entry, so 123 gives {"12", "3"}.
     */
    private String[] splitDigits(int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 9330, new Class[]{Integer.TYPE}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return new String[] {value / 10 + "", value % 10 + ""};
    }

    /**
     * Writes each unit's two digits into its tens and units TextViews, and the tenths digit into
     * msecText. The style and formatValue play no part here.
     */
    private void updateViews(int days, int hours, int minutes, int seconds, int tenths) {
        if (!PatchProxy.proxy(new Object[]{new Integer(days), new Integer(hours), new Integer(minutes), new Integer(seconds), new Integer(tenths)}, this, changeQuickRedirect, false, 9331, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            daysTens.setText(splitDigits(days)[0]);
            daysUnits.setText(splitDigits(days)[1]);

            hoursTens.setText(splitDigits(hours)[0]);
            hoursUnits.setText(splitDigits(hours)[1]);

            minsTens.setText(splitDigits(minutes)[0]);
            minsUnits.setText(splitDigits(minutes)[1]);

            secondsTens.setText(splitDigits(seconds)[0]);
            secondsUnits.setText(splitDigits(seconds)[1]);

            msecText.setText(tenths + "");
        }
    }

    /**
     * Besides showing or hiding, this always cancels pending ticks and sets STATE_HIDDEN; showing
     * also blanks every digit.
     */
    public void setVisible(boolean showClock) {
        if (!PatchProxy.proxy(new Object[]{new Byte(showClock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9332, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            applyVisibility(showClock, false);
        }
    }

    /**
     * 0 and 8 are the values of View.VISIBLE and View.GONE.
     */
    private void applyVisibility(boolean showClock, boolean isAiring) {
        if (!PatchProxy.proxy(new Object[]{new Byte(showClock ? (byte) 1 : (byte) 0), new Byte(isAiring ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9333, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            int visible = 0;
            if (!showClock) {
                visible = 8;
            }
            rootView.setVisibility(visible);
            // Pending ticks are dropped in both directions, so a counting clock stops even when it
            // is being shown.
            handler.removeCallbacksAndMessages(null);
            if (showClock) {
                clearTexts();
            }
            // isAiring true, the value resetDisplay passes, keeps the caller's state, such as
            // STATE_COUNTING, instead of switching to STATE_HIDDEN.
            if (!isAiring) {
                state = STATE_HIDDEN;
            }
        }
    }

    /**
     * Used by both start methods to show the clock, stop any earlier tick chain and blank the
     * digits before the first frame.
     */
    private void resetDisplay() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9334, new Class[0], Void.TYPE).isSupported) {
            applyVisibility(true, true);
        }
    }

    private void clearTexts() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9335, new Class[0], Void.TYPE).isSupported) {
            daysTens.setText("");
            daysUnits.setText("");

            hoursTens.setText("");
            hoursUnits.setText("");

            minsTens.setText("");
            minsUnits.setText("");

            secondsTens.setText("");
            secondsUnits.setText("");

            msecText.setText("");
        }
    }

    public boolean isCountingDown() {
        return state == STATE_COUNTING;
    }

    public int getState() {
        return state;
    }

    /**
     * The tenths digit is counted too, so the clock first displays all zeros and hides on the
     * following tick.
     */
    private boolean hasTimeLeft() {
        return tenths >= 1 || seconds >= 1 || minutes >= 1 || hours >= 1 || days >= 1;
    }
}
