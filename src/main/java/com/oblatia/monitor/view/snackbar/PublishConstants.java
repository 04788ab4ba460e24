package com.oblatia.monitor.view.snackbar;

import com.oblatia.monitor.R;

/** The layout of the fps bar. */
public class PublishConstants {
    public static int getFpsLayoutResId() {
        return R.layout.monitor_fps_layout;
    }
}
