package com.oblatia.framework.segment;

import android.util.Log;

/** Traces the lifecycle steps that an observer receives, one log line per step. */
public class SegmentLifecycleDispatcher {
    private static final String TAG = "SegmentLifecycle";

    private static void dispatch(String step, SegmentLifecycle observer, ISegment segment) {
        Log.d(TAG, step + " " + (segment == null ? "null" : segment.getClass().getSimpleName())
                + " -> " + observer.getClass().getName());
    }

    public static void dispatchAttach(SegmentLifecycle observer, ISegment segment) {
        dispatch("attach", observer, segment);
    }

    public static void dispatchCreate(SegmentLifecycle observer, ISegment segment) {
        dispatch("create", observer, segment);
    }

    public static void dispatchStart(SegmentLifecycle observer, ISegment segment) {
        dispatch("start", observer, segment);
    }

    public static void dispatchResume(SegmentLifecycle observer, ISegment segment) {
        dispatch("resume", observer, segment);
    }

    public static void dispatchPause(SegmentLifecycle observer, ISegment segment) {
        dispatch("pause", observer, segment);
    }

    public static void dispatchStop(SegmentLifecycle observer, ISegment segment) {
        dispatch("stop", observer, segment);
    }

    public static void dispatchDestroy(SegmentLifecycle observer, ISegment segment) {
        dispatch("destroy", observer, segment);
    }

    public static void dispatchDetach(SegmentLifecycle observer, ISegment segment) {
        dispatch("detach", observer, segment);
    }
}
