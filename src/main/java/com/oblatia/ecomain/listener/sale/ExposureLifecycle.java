package com.oblatia.ecomain.listener.sale;

import android.view.View;

/** The set-up steps that a channel list page runs in order: arguments, header, footer, listeners. */
public interface ExposureLifecycle {
    void initArguments();

    void initHeaderView(View view);

    void initFooterView(View view);

    void initListener();
}
