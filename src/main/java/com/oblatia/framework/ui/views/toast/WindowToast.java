/*
 * Shows a view as a toast-like floating window added directly through WindowManager, and removes
 * it after duration milliseconds. show works only on the main thread. display first dismisses any
 * window still showing, then adds the view and starts a Timer. The timer's task posts dismiss back
 * to the main-looper handler, so removal runs on the main thread rather than the timer thread.
 * setContent does nothing, so text must already be in the view passed to setView.
 */
package com.oblatia.framework.ui.views.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.oblatia.framework.ui.R;

import java.util.Timer;
import java.util.TimerTask;

public class WindowToast implements IToast {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Milliseconds, default 2000, used directly as the timer delay rather than as a Toast length
     * constant.
     */
    private int duration = 2000;
    private int gravity;
    private int xOffset;
    private int yOffset;
    private View contentView;
    private Timer timer;
    private Handler handler;
    private Context context;

    public WindowToast(Context context) {
        this.context = context;
        initWindow();
    }

    private void dismiss() {
        try {
            // A non-null parent means the view is still attached, so repeated dismiss calls do not
            // remove it twice. Any failure is printed and ignored.
            if (contentView.getParent() != null) {
                windowManager.removeView(contentView);
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void display() throws Exception {
        // Clears an earlier window and timer first, so calling show again restarts the countdown
        // instead of adding the view twice.
        dismiss();

        windowManager.addView(contentView, layoutParams);

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        }, duration);
    }

    private void initWindow() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.Animation_Toast;

        // From O onward the window uses TYPE_APPLICATION_OVERLAY. N up to O uses TYPE_PHONE, and
        // older levels use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // Not touchable and not focusable, so touches and key input reach the window beneath while
        // the toast shows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        // These values take effect at the next addView in display; a window already showing keeps
        // its old position.
        layoutParams.gravity = gravity;
        layoutParams.x = xOffset;
        layoutParams.y = yOffset;
    }

    @Override
    public void setView(View view) {
        contentView = view;
    }

    @Override
    public void show() throws Exception {
        // Called from any other thread, show returns without showing anything or throwing.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {//非主线程
            return;
        }
        display();
    }

    @Override
    public void setContent(String toastContent) {
        // 无需处理
    }
}
