package com.oblatia.monitor.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** Lets the fps bar be dragged; its offset is the state that moves with it to the next activity. */
public class FloatWindowManager implements View.OnTouchListener {
    private final Activity activity;
    private View view;
    private int[] state = {0, 0};
    private float downX, downY;

    public FloatWindowManager(Activity activity) {
        this.activity = activity;
    }

    public void attach(View view) {
        this.view = view;
        view.setOnTouchListener(this);
        applyState();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX() - state[0];
            downY = event.getRawY() - state[1];
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            state = new int[]{(int) (event.getRawX() - downX), (int) (event.getRawY() - downY)};
            applyState();
        }
        return true;
    }

    public int[] getState() {
        return state.clone();
    }

    public void setState(int[] state) {
        this.state = state.clone();
    }

    public void applyState() {
        if (view == null || activity.isFinishing()) return;
        view.setTranslationX(state[0]);
        view.setTranslationY(state[1]);
    }

    /** A click that closes the fps bar (its exit button): runs the given close action. */
    public static class ClickListener implements View.OnClickListener {
        private final Runnable close;

        public ClickListener(Runnable close) {
            this.close = close;
        }

        @Override
        public void onClick(View v) {
            handleClick(this, v, null);
        }

        static void handleClick(ClickListener listener, View view, org.aspectj.lang.JoinPoint point) {
            listener.close.run();
        }
    }
}
