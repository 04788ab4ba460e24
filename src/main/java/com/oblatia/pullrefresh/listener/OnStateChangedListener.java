package com.oblatia.pullrefresh.listener;

import com.oblatia.pullrefresh.api.RefreshLayout;
import com.oblatia.pullrefresh.constant.RefreshState;

/** Told when a refresh layout's state changes. */
public interface OnStateChangedListener {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
