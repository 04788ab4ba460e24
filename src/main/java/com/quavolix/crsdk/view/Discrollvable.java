package com.quavolix.crsdk.view;

/**
 * A view that changes as its list scrolls it through the screen.
 */
public interface Discrollvable {
    /** percentVisible: how far it has scrolled through, 0 to 1. */
    void onDiscrollve(float percentVisible);

    void onResetDiscrollve();
}
