package com.velmefen.seeyou.community.ui.util;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.configlist.ConfigHelper;

/**
 * The send panel's style: the new one (keyboard and panels switch at once, the pop bar closes to
 * the normal state) while the config switch "community_send_panel_new_style" is on.
 */
public class PublishConstants {
    public static final String CONFIG_NEW_STYLE = "community_send_panel_new_style";

    public static boolean isNewStyle() {
        return ConfigHelper.getBoolean(AppContextHolder.getContext(), CONFIG_NEW_STYLE);
    }
}
