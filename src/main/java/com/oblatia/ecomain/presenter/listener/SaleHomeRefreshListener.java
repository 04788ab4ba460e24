package com.oblatia.ecomain.presenter.listener;

/** The sale home's pull to refresh and scroll, as its channel pages end a refresh or ask for the top. */
public interface SaleHomeRefreshListener {
    void finishRefresh();

    void onRefreshStop(boolean isStop);

    void scrollToTop(boolean isFrontpage);
}
