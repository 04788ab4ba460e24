package com.oblatia.ecobase.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;

/**
 * One clock for all the count-downs of a page: once started (onTick) it tells its observers every
 * second on the main thread, until none is left or it is stopped.
 */
public class CountDownTicker extends Observable {
    private static final long SECOND = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (countObservers() == 0) {
                running = false;
                return;
            }
            setChanged();
            notifyObservers();
            handler.postDelayed(this, SECOND);
        }
    };

    /** Starts the clock if it is not running; the first tick comes in a second. */
    public void onTick() {
        if (running) return;
        running = true;
        handler.postDelayed(tick, SECOND);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        stop();
    }
}
