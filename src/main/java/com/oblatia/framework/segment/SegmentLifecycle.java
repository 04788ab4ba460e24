package com.oblatia.framework.segment;

/** Told of each segment's lifecycle steps, through SegmentDispatcher; each step does nothing unless overridden. */
public interface SegmentLifecycle {
    default void onAttach(ISegment segment) {
    }

    default void onCreate(ISegment segment) {
    }

    default void onStart(ISegment segment) {
    }

    default void onResume(ISegment segment) {
    }

    default void onPause(ISegment segment) {
    }

    default void onStop(ISegment segment) {
    }

    default void onDestroy(ISegment segment) {
    }

    default void onDetach(ISegment segment) {
    }
}
