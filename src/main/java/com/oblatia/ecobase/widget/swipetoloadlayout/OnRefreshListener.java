package com.oblatia.ecobase.widget.swipetoloadlayout;

/**
 * Told when the user pulled the list down far enough to refresh it.
 */
public interface OnRefreshListener {
    void onRefresh();
}
