package com.oblatia.ecomain.controller;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblatia.ecobase.model.TodaySaleNotifyModel;
import com.oblatia.ecobase.router.EcoRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rolls today's sale notices in a bar over the page, just under the channel tabs (setTabY): each
 * notice in its time window shows for TICK_MS, and a tap opens its redirect_url.
 */
public class TopNotifyController {
    private static final long TICK_MS = 3000L;

    /** Told each time a notice is shown, for its exposure record. */
    public interface TickListener {
        void onShow(long id);
    }

    private Activity activity;
    private TickListener tickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TodaySaleNotifyModel> notifies = new ArrayList<>();
    private TextView bar;
    private int tabY;
    private int index;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            showNext();
            handler.postDelayed(this, TICK_MS);
        }
    };

    public TopNotifyController(Activity activity) {
        this.activity = activity;
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    public void setTabY(int y) {
        tabY = y;
        if (bar != null) ((FrameLayout.LayoutParams) bar.getLayoutParams()).topMargin = y;
    }

    /** Takes a new list (restart: from its first notice) and starts rolling. */
    public void show(boolean restart, List<TodaySaleNotifyModel> list) {
        notifies.clear();
        if (list != null) notifies.addAll(list);
        if (restart) index = 0;
        resume();
    }

    public void resume() {
        if (running || notifies.isEmpty() || activity == null) return;
        running = true;
        handler.post(tick);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Takes the bar off the page. */
    public void clear() {
        if (bar != null && bar.getParent() instanceof ViewGroup) ((ViewGroup) bar.getParent()).removeView(bar);
        bar = null;
    }

    public void release() {
        stop();
        notifies.clear();
        activity = null;
    }

    private void showNext() {
        for (int n = 0; n < notifies.size(); n++) {
            final TodaySaleNotifyModel m = notifies.get(index++ % notifies.size());
            if (!m.isShowing()) continue;
            TextView v = bar();
            if (v == null) return;
            v.setText(TextUtils.isEmpty(m.content) ? m.title : m.content);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(m.redirect_url)) EcoRouter.open(view.getContext(), m.redirect_url);
                }
            });
            v.setVisibility(View.VISIBLE);
            if (tickListener != null) tickListener.onShow(m.id);
            return;
        }
        if (bar != null) bar.setVisibility(View.GONE);
    }

    private TextView bar() {
        if (bar == null && activity != null && !activity.isFinishing()) {
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            if (content == null) return null;
            bar = new TextView(activity);
            bar.setSingleLine(true);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setTextColor(Color.WHITE);
            bar.setBackgroundColor(0xCC333333);
            int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
            bar.setPadding(pad, pad, pad, pad);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = tabY;
            content.addView(bar, lp);
        }
        return bar;
    }
}
