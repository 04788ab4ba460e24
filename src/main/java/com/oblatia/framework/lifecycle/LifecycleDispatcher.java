package com.oblatia.framework.lifecycle;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.meetyouwatcher.FragmentLifeCycle;
import com.oblatia.framework.meetyouwatcher.PageWatcher;

/**
 * Registers fragment lifecycle listeners with the fragments' watcher (PageWatcher's FragmentWatcher, which
 * FrameworkFragment tells of each step). Register on the main thread; a removal waits for the main thread's next
 * turn, so a listener may remove itself while it is being told.
 */
public class LifecycleDispatcher {
    private static final LifecycleDispatcher INSTANCE = new LifecycleDispatcher();
    private final Listeners listeners = new Listeners();

    public static LifecycleDispatcher getInstance() {
        return INSTANCE;
    }

    public Listeners getFragmentLifeCycles() {
        return listeners;
    }

    public Listeners getFragmentDispatcher() {
        return listeners;
    }

    public static class Listeners {
        public void register(FragmentLifeCycle listener) {
            PageWatcher.getInstance().getNetworkTracker().addFragmentLifeCycle(listener);
        }

        public void unregister(final FragmentLifeCycle listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PageWatcher.getInstance().getNetworkTracker().removeFragmentLifeCycle(listener);
                }
            });
        }

        public void registerListener(FragmentLifeCycle listener) {
            register(listener);
        }

        public void unregisterListener(FragmentLifeCycle listener) {
            unregister(listener);
        }
    }
}
