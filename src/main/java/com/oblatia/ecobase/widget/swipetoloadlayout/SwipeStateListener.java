package com.oblatia.ecobase.widget.swipetoloadlayout;

/**
 * A header or footer that follows the swipe: prepared when it starts, moved by the drag, released,
 * completed when the work is done, and reset when it is hidden again.
 */
public interface SwipeStateListener {
    void onPrepare();

    /** yScrolled: how far it is pulled out; isComplete: the work is done; automatic: not by touch. */
    void onMove(int yScrolled, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
