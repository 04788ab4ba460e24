package com.oblatia.framework.segment;

/** Told of each segment's lifecycle steps, through SegmentDispatcher. */
public interface SegmentLifecycle {
    void onAttach(ISegment segment);

    void onCreate(ISegment segment);

    void onStart(ISegment segment);

    void onResume(ISegment segment);

    void onPause(ISegment segment);

    void onStop(ISegment segment);

    void onDestroy(ISegment segment);

    void onDetach(ISegment segment);
}
