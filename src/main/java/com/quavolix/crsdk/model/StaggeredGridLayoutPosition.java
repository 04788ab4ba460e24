package com.quavolix.crsdk.model;

/** The first and last visible positions over all spans of a staggered grid. */
public class StaggeredGridLayoutPosition {
    public final int mMin;
    public final int mMax;

    public StaggeredGridLayoutPosition(int min, int max) {
        mMin = min;
        mMax = max;
    }
}
