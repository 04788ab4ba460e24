package com.oblatia.ecobase.widget.swipetoloadlayout;

/**
 * A header that the layout tells when the refresh starts.
 */
public interface RefreshTrigger {
    void onRefresh();
}
