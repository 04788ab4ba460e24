package com.quavolix.crsdk.listener;

/**
 * Told when the ad at a list position is removed (closed by the user).
 */
public interface OnCRRemoveListener {
    void onRemoveAD(int position);
}
