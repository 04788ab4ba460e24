/*
 * Keeps one shared spacing value in a static field; it reads 0 until setSpacing runs.
 */
package com.velmefen.seeyou.community.ui.views;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.DeviceUtils;

public class LayoutDimens {
    private static int spacing;

    public static int getSpacing() {
        return spacing;
    }

    /**
     * Computed on each call from 36dp; it never updates the stored spacing.
     */
    public static int getDefaultSpacing() {
        return DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 36.0F);
    }

    public static void setSpacing(int spacing) {
        LayoutDimens.spacing = spacing;
    }


}
