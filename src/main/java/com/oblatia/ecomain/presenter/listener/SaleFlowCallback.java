package com.oblatia.ecomain.presenter.listener;

/** Told by the home's channel pages how their list scrolls, so the home moves its tab header. */
public interface SaleFlowCallback {
    void onChannelScroll(boolean isTop, boolean isScroll);

    void onScrollDuringClick(boolean isScollDuringClick);

    void updateTabHeader(boolean fromTop);
}
