/*
 * Shows an hours, minutes and seconds countdown in three text views inflated from
 * view_red_count_down. startCountDown splits a total in seconds into the three fields, shows them
 * and registers this view with a CountDownTicker. Each observer update then takes one second off
 * and redraws; at zero it hides the view and unregisters it. The fields mean something only after
 * startCountDown, since onTick uses the ticker it stored.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.manager.CountDownTicker;
import com.oblatia.ecobase.utils.ViewUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 红色样式的倒计时控件
 *
 */
public class RedCountDownTimer extends LinearLayout implements Observer {
    public static ChangeQuickRedirect redirect;
    private CountDownTicker countDownManager;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    /**
     * Kept split into three fields rather than as one total, so each tick borrows between fields
     * instead of dividing again.
     */
    private long hours;
    private long minutes;
    private long seconds;

    public RedCountDownTimer(Context context) {
        this(context, null);
    }

    public RedCountDownTimer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, redirect, false, 9361, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = ViewUtils.getLayoutInflater(context);
        View view = inflater.inflate(R.layout.view_red_count_down, this);
        hourView = (TextView) view.findViewById(R.id.count_down_hour);
        minuteView = (TextView) view.findViewById(R.id.count_down_min);
        secondView = (TextView) view.findViewById(R.id.count_down_sec);
    }

    public void startCountDown(long surplus, CountDownTicker countDownManager) {
        if (PatchProxy.proxy(new Object[]{new Long(surplus), countDownManager}, this, redirect, false, 9362, new Class[]{Long.TYPE, CountDownTicker.class}, Void.TYPE).isSupported) {
            return;
        }
        this.countDownManager = countDownManager;
        // surplus is in seconds: 3725 gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3600 - 120 = 5
        // seconds, shown as 01:02:05; hours have no cap, so 360000 shows 100.
        hours = (surplus / 3600);
        minutes = (surplus / 60) - (hours * 60);
        seconds = surplus - (hours * 60 * 60) - (minutes * 60);
        updateText();
        this.countDownManager.addObserver(this);
        // Registration comes before the ticker's onTick call, so this view is already an observer
        // when that call runs.
        this.countDownManager.onTick();
    }

    private void updateText() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 9363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Values below 10 get a leading zero; larger values print as they are.
        if (hours < 10) {
            hourView.setText("0" + hours);
        } else {
            hourView.setText(hours + "");
        }
        if (minutes < 10) {
            minuteView.setText("0" + minutes);
        } else {
            minuteView.setText(minutes + "");
        }
        if (seconds < 10) {
            secondView.setText("0" + seconds);
        } else {
            secondView.setText(seconds + "");
        }
    }

    public void onTick() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 9364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        decrementTime();
        updateText();
        // The check runs after the redraw, so a countdown from a positive time leaves 00:00:00 as
        // its last text.
        if (hours <= 0 && minutes <= 0 && seconds <= 0) {
            setVisibility(GONE);
            countDownManager.deleteObserver(this);
        }
    }

    private void decrementTime() {
        --seconds;
        // Borrows only while a higher field is left: from 01:00:00, seconds drops to -1, so
        // minutes drops to -1 and seconds becomes 59, then hours drops to 0 and minutes becomes
        // 59, giving 00:59:59. At 00:00:00 nothing is borrowed and seconds becomes -1.
        if (seconds < 0 && (hours > 0 || minutes > 0)) {
            --minutes;
            seconds = 59;
            if (minutes < 0 && hours > 0) {
                minutes = 59;
                --hours;
            }
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        if (PatchProxy.proxy(new Object[]{observable, o}, this, redirect, false, 9365, new Class[]{Observable.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every notification from the ticker counts as one elapsed second, whatever observable and
        // argument are passed.
        onTick();
    }
}
