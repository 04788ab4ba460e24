package com.quavolix.crsdk.event;

/** Asks the small-video list to scroll to position and tell where that item sits on screen. */
public class SmallVideoScrollEvent {
    public final int position;
    public final SmallVideoCurrentXYListener listener;

    public interface SmallVideoCurrentXYListener {
        /** The item's on-screen x/y and its current and target player heights. */
        void setXY(float x, float y, int currentPlayHeight, int desPlayHeight);
    }

    public SmallVideoScrollEvent(int position, SmallVideoCurrentXYListener listener) {
        this.position = position;
        this.listener = listener;
    }
}
