package com.oblatia.monitor.view.snackbar;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblatia.monitor.R;
import com.oblatia.monitor.view.FloatWindowManager;

/**
 * A bar at the top of an activity's window that shows the frame rate. make makes it, show shows it with
 * a layout, setFrameTime sets the rate, getListener gives its drag listener and dismiss removes it. A duration above 0 removes
 * it after that many ms; below 0 it stays.
 */
public class TSnackbar {
    private final ViewGroup parent;
    private final FloatWindowManager listener;
    private final int duration;
    private View view;
    private TextView fpsText;

    private TSnackbar(ViewGroup parent, FloatWindowManager listener, int duration) {
        this.parent = parent;
        this.listener = listener;
        this.duration = duration;
    }

    public static TSnackbar make(View decorView, FloatWindowManager listener, int duration) {
        return new TSnackbar((ViewGroup) decorView, listener, duration);
    }

    public TSnackbar show(int layoutResId) {
        view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        fpsText = (TextView) view.findViewById(R.id.monitor_fps);
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        listener.attach(view);
        if (duration > 0) view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration);
        return this;
    }

    /** frameTime is the last frame's duration in ns. */
    public void setFrameTime(long frameTime) {
        if (fpsText != null && frameTime > 0) fpsText.setText(Math.min(60, 1000000000L / frameTime) + " fps");
    }

    public FloatWindowManager getListener() {
        return listener;
    }

    public void dismiss() {
        if (view != null) parent.removeView(view);
        view = null;
    }
}
