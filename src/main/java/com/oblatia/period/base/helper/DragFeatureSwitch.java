package com.oblatia.period.base.helper;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.configlist.ConfigHelper;

/**
 * Whether pictures preview with drag-to-close: on while the config switch "image_drag_close" is on.
 */
public class DragFeatureSwitch {
    private static final DragFeatureSwitch INSTANCE = new DragFeatureSwitch();

    public static DragFeatureSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ConfigHelper.getBoolean(AppContextHolder.getContext(), "image_drag_close");
    }
}
