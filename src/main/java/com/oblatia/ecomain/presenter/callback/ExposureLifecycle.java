package com.oblatia.ecomain.presenter.callback;

import android.view.View;

/** The set-up steps of a channel page, in order, and the exposure report of its header. */
public interface ExposureLifecycle {
    void initArguments();

    void initHeaderView(View view);

    void initFooterView(View view);

    void initListeners();

    void reportHeaderExposure(boolean userScrolling);
}
