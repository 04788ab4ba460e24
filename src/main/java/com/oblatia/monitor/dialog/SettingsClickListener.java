package com.oblatia.monitor.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.monitor.view.SettingsSnackBarViewHolder;

import org.aspectj.lang.JoinPoint;

/** A settings click: the threshold settings panel opens over the activity, and leaves it on exit. */
public class SettingsClickListener implements View.OnClickListener {
    final Activity activity;

    public SettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        onClickBody(this, v, null);
    }

    static void onClickBody(SettingsClickListener listener, View view, JoinPoint point) {
        final ViewGroup content = (ViewGroup) listener.activity.findViewById(android.R.id.content);
        SettingsSnackBarViewHolder holder = new SettingsSnackBarViewHolder(listener.activity);
        final View panel = holder.attach(content, null);
        holder.setCallback(new SettingsSnackBarViewHolder.Callback() {
            @Override
            public void onExit() {
                content.removeView(panel);
            }
        });
    }
}
