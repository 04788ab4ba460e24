package com.quavolix.ecoflowtaskview.time;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One clock for the coin tasks: once started it tells its listeners every second on the main
 * thread, and stops when none is left.
 */
public class FlowTaskTimerManager {
    public interface TimerListener {
        void onTick();
    }

    private static final FlowTaskTimerManager instance = new FlowTaskTimerManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TimerListener> listeners = new CopyOnWriteArrayList<>();
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (listeners.isEmpty()) {
                running = false;
                return;
            }
            for (TimerListener l : listeners) l.onTick();
            handler.postDelayed(this, 1000);
        }
    };

    public static FlowTaskTimerManager getInstance() {
        return instance;
    }

    public void addTimerListener(TimerListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeTimerListener(TimerListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (running) return;
        running = true;
        handler.postDelayed(tick, 1000);
    }
}
