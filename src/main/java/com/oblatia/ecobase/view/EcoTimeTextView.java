/*
 * Shows a ticking countdown or elapsed-time string in a text view, driven by a Handler that counts
 * one second per message. setDownTime splits a total number of seconds into days, hours, minutes
 * and seconds and passes them to setTimes. setTimes stores the parts and starts the message loop
 * if it is not already running. Each tick decrements the parts through countDown, then rebuilds
 * the text from the timer type and the optional custom prefix. stopTimer or the end of the count
 * clears the running flag, which ends the loop.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EcoTimeTextView extends AppCompatTextView {

    /**
     * Passed to every PatchProxy.proxy guard in this class; when the returned result reports
     * isSupported, the guarded method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 倒计时类型
     */
    public static final int TYPE_TO_START = 1;// 距离开始
    public static final int TYPE_TO_END = 2;  // 距离结束
    /**
     * For the two SINCE types, setDownTime puts all whole hours into hours, and the handler shows
     * neither the day count nor zero padding.
     */
    public static final int TYPE_SINCE_START = 3;  // 离开始多久
    public static final int TYPE_SINCE_END = 4;   // 离结束多久

    protected long days;
    protected long hours;
    protected long minutes;
    protected long seconds;
    /**
     * Gates the tick loop: the handler only counts and reposts while this is true, and setTimes
     * only starts a new loop while it is false.
     */
    protected boolean running = false;
    /**
     * 计时器类型
     */
    protected int timerType;
    /**
     * 日期格式为：天，时：分：秒
     */
    private long[] times;
    /**
     * 是否添加自定义前缀
     */
    protected boolean hasCustomPrefix;
    /**
     * 自定义前缀
     */
    private String customPrefix;

    /**
     * Has no effect on the text unless a non-empty prefix has also been set through
     * setCustomPrefixStr.
     */
    public void setCustomPrefixFlag(boolean hasCustomPrefix) {
        this.hasCustomPrefix = hasCustomPrefix;
    }

    public void setCustomPrefixStr(String customStr) {
        if (!PatchProxy.proxy(new Object[]{customStr}, this, changeQuickRedirect, false, 9315, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Null or empty strings are ignored, so an earlier prefix stays in place.
            if (!TextUtils.isEmpty(customStr)) {
                customPrefix = customStr;
            }
        }
    }

    public EcoTimeTextView(Context context) {
        super(context);
    }

    public EcoTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcoTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the countdown handler rather than the one the view gets when attached, so callers of
     * getHandler() reach the handler that owns the tick messages.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds the
     * view; each message it handles is one one-second tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9319, new Class[]{Message.class}, Void.TYPE).isSupported) {
                if (isRunning()) {
                    // The decrement comes before drawing, so the first frame already shows one
                    // second less: setDownTime(10) displays 00:00:09 straight away.
                    countDown();
                    StringBuffer stringBuffer = new StringBuffer();
                    // seconds only stays negative when countDown had no larger unit to borrow
                    // from, meaning the count has run out.
                    if (seconds < 0) {
                        seconds = 0;
                        setRun(false);
                        setText("活动已结束");
                    } else {
                        switch (timerType) {
                            case TYPE_TO_START:
                                stringBuffer.append("距离开始：");
                                break;
                            case TYPE_TO_END:
                                stringBuffer.append("距离结束：");
                                break;
                            case TYPE_SINCE_START:
                                stringBuffer.append("距开始：");
                                break;
                            case TYPE_SINCE_END:
                                stringBuffer.append("距结束：");
                                break;
                        }
                        // When enabled, the prefix replaces the type label instead of being added
                        // to it.
                        if (hasCustomPrefix && !TextUtils.isEmpty(customPrefix)) {
                            stringBuffer.delete(0, stringBuffer.length());
                            stringBuffer.append(customPrefix);
                        }
                        // The day count appears only when positive and only for the two countdown
                        // types.
                        if (days > 0 && (timerType != TYPE_SINCE_START && timerType != TYPE_SINCE_END)) {
                            stringBuffer.append(days).append("天");
                        }
                        // For example, hours 5 becomes "05:" for TYPE_TO_START and TYPE_TO_END,
                        // but "5:" for the SINCE types.
                        if (hours < 10 && (timerType != TYPE_SINCE_START && timerType != TYPE_SINCE_END)) {
                            stringBuffer.append("0").append(hours).append(":");
                        } else {
                            stringBuffer.append(hours).append(":");
                        }
                        if (minutes < 10 && (timerType != TYPE_SINCE_START && timerType != TYPE_SINCE_END)) {
                            stringBuffer.append("0").append(minutes).append(":");
                        } else {
                            stringBuffer.append(minutes).append(":");
                        }
                        if (seconds < 10 && (timerType != TYPE_SINCE_START && timerType != TYPE_SINCE_END)) {
                            stringBuffer.append("0").append(seconds);
                        } else {
                            stringBuffer.append(seconds);
                        }
                        setText(stringBuffer.toString());
                    }
                    // Also posted after the end branch; that next tick finds running false and the
                    // chain stops there.
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    public void setDownTime(long seconds) {
        if (!PatchProxy.proxy(new Object[]{seconds}, this, changeQuickRedirect, false, 9316, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            // Example for a countdown type with 90061 seconds: d = 1, h = 25 - 24 = 1, m = 1501 -
            // 1440 - 60 = 1, s = 90061 - 86400 - 3600 - 60 = 1.
            long d = seconds / (24 * 60 * 60);
            long h = 0, m = 0, s = 0;
            // No day subtraction here, so 90061 seconds gives h = 25, m = 1, s = 1, and the
            // handler hides the day count.
            if (timerType == TYPE_SINCE_START || timerType == TYPE_SINCE_END) {

                h = seconds / (60 * 60);
                m = seconds / 60 - h * 60;
                s = seconds - h * 60 * 60 - m * 60;
            } else {

                h = seconds / (60 * 60) - d * 24;

                m = seconds / 60 - d * 24 * 60 - h * 60;

                s = seconds - d * 24 * 60 * 60 - h * 60 * 60 - m * 60;
            }
            setTimes(new long[]{d, h, m, s});
        }
    }

    /**
     * @param times 天数，时，分，秒 的数组
     */
    public void setTimes(long[] times) {
        if (!PatchProxy.proxy(new Object[]{times}, this, changeQuickRedirect, false, 9317, new Class[]{long[].class}, Void.TYPE).isSupported) {
            // A null array or one shorter than four elements is ignored.
            if (times != null && times.length >= 4) {
                if ((times[0] >= 0) || (times[1] >= 0) || (times[2] >= 0) || (times[3] >= 0)) {
                    this.times = times;
                    days = times[0];
                    hours = times[1];
                    minutes = times[2];
                    seconds = times[3];
                    // Starting only when stopped keeps a single message chain; a call while
                    // running just replaces the values that the next tick counts from.
                    if (!isRunning()) {
                        setRun(true);
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        }
    }

    /**
     * Borrows from the next larger unit only when one is positive. For example, 1 day 0:00:00
     * becomes 0 days 23:59:59.
     */
    private void countDown() {
        seconds--;
        if (seconds < 0) {
            // When all larger units are zero, seconds is left at -1 so the handler can detect the
            // end.
            if (days > 0 || hours > 0 || minutes > 0) {
                minutes--;
                seconds = 59;
                if (minutes < 0) {
                    if (days > 0 || hours > 0) {
                        minutes = 59;
                        hours--;
                        if (hours < 0) {
                            if (days > 0) {
                                hours = 23;
                                days--;
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setRun(boolean isRun) {
        this.running = isRun;
    }

    /**
     * 设置倒计时类型
     */
    public void setTimerType(int type) {
        this.timerType = type;
    }

    // 停止定时器
    public void stopTimer() {
        // Drops every pending tick and clears running, so a later setTimes call starts a fresh
        // loop.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9318, new Class[0], Void.TYPE).isSupported) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                setRun(false);
            }
        }
    }

}
