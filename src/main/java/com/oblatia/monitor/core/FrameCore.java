/*
 * Measures the time between consecutive display frames with Choreographer frame callbacks and
 * hands each interval, in nanoseconds, to every registered FrameCoreCallback. One shared instance
 * re-posts itself each frame while running. start and stop only toggle that loop; callbacks are
 * added and removed independently of it.
 */
package com.oblatia.monitor.core;

import android.view.Choreographer;

import com.oblatia.monitor.utils.CallbackManager;

class FrameCore implements Choreographer.FrameCallback, CallbackManager.TraversalCallback<FrameCore.FrameCoreCallback> {
    private static final FrameCore INSTANCE = new FrameCore();

    private long lastFrameTime;
    private long frameInterval;
    private boolean running = false;
    private CallbackManager<FrameCoreCallback> callbacks = new CallbackManager<>();

    private FrameCore() {
    }

    public static FrameCore getInstance() {
        return INSTANCE;
    }

    @Override
    public void visit(FrameCoreCallback callback) {
        callback.update(frameInterval);
    }

    public interface FrameCoreCallback {
        void update(long frametime);
    }


    public boolean isRunning() {
        return running;
    }

    /**
     * The first frame only records its timestamp. Later frames compute the interval, e.g.
     * 1,033,333,332 minus 1,016,666,666 gives 16,666,666 ns, and traverse calls visit for each
     * callback. After stop, the already posted frame still dispatches once; then lastFrameTime
     * resets to 0 and nothing is re-posted, so the next start begins with a fresh baseline.
     */
    @Override
    public void doFrame(long frameTimeNanos) {
        if (lastFrameTime == 0) {
            lastFrameTime = frameTimeNanos;
        } else {
            frameInterval = frameTimeNanos - lastFrameTime;
            callbacks.traverse(this);
        }
        if (running) {
            lastFrameTime = frameTimeNanos;
            Choreographer.getInstance().postFrameCallback(this);
        } else {
            lastFrameTime = 0;
        }
    }


    public FrameCore addCallback(FrameCoreCallback callback) {
        callbacks.add(callback);
        return this;
    }

    public FrameCore start() {
        // Removing first keeps a repeated start from leaving two posted callbacks for the same
        // frame.
        Choreographer.getInstance().removeFrameCallback(this);
        Choreographer.getInstance().postFrameCallback(this);
        running = true;
        return this;
    }

    public FrameCore stop() {
        running = false;
        return this;
    }

    public FrameCore removeCallback(FrameCoreCallback callback) {
        callbacks.remove(callback);
        return this;
    }
}
