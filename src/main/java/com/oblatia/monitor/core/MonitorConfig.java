/*
 * Holds process-wide monitor settings: a bit flag set kept in a BitmaskState, and the frame-time
 * thresholds in nanoseconds that classify frames. threshold stays null until initialize runs or
 * until setThresholds is called with valid values.
 */
package com.oblatia.monitor.core;

import android.content.Context;

import com.oblatia.framemonitor.DefaultGaBiListener;
import com.oblatia.monitor.common.BitmaskState;
import com.oblatia.monitor.common.IState;

public class MonitorConfig implements IState {
    private static final MonitorConfig INSTANCE = new MonitorConfig();
    /**
     * Bit 2 is the one MonitorManagerImpl sets while reporting is enabled, so initialize turns
     * reporting on by default.
     */
    private static final int DEFAULT_FLAG = 2;
    public static class FrameThreshold {
        public float upperBound;
        public float lowerBound;

    }

    private BitmaskState flags = new BitmaskState();
    private FrameThreshold threshold;


    private MonitorConfig() {
    }


    /**
     * Keeps the previous threshold unless both bounds are positive and upper is strictly greater
     * than lower.
     */
    private MonitorConfig updateThreshold(FrameThreshold threshold) {
        if (threshold == null) {
            return this;
        }
        if (threshold.upperBound > 0 && threshold.lowerBound > 0) {
            if (threshold.upperBound > threshold.lowerBound) {
                this.threshold = threshold;
            }
        }
        return this;
    }

    public final static MonitorConfig getInstance() {
        return INSTANCE;
    }


    @Override
    public void clearFlags(int value) {
        flags.clearFlags(value);
    }

    @Override
    public void setFlags(int value) {
        flags.setFlags(value);
    }

    @Override
    public boolean hasFlags(int value) {
        return flags.hasFlags(value);
    }

    public void setThresholds(float upper10usFactor, float lower10usFactor) {
        FrameThreshold frameThreshold = new FrameThreshold();
        // Each factor is multiplied by 1,000,000. setThresholds(50, 17) gives 50,000,000 and
        // 17,000,000, which passes the check; setThresholds(17, 50) is ignored.
        frameThreshold.upperBound = upper10usFactor * 1000000;
        frameThreshold.lowerBound = lower10usFactor * 1000000;
        updateThreshold(frameThreshold);
    }

    public FrameThreshold getThreshold() {
        return threshold;
    }

    public MonitorConfig initialize(Context context, DefaultGaBiListener listener) {

        FrameThreshold frameThreshold = new FrameThreshold();
        // The upper bound is 16,666,666 times listener.getMaxCacheSize(), so a size of 3 gives
        // 49,999,998. The lower bound is one such period. This assignment skips updateThreshold's
        // checks, and context is unused.
        frameThreshold.upperBound = 16666666L * listener.getMaxCacheSize();
        frameThreshold.lowerBound = 16666666L * 1;
        this.threshold = frameThreshold;
        flags.setFlags(DEFAULT_FLAG);
        return this;
    }

    @Override
    public void resetState() {
        flags.resetState();
    }
}
