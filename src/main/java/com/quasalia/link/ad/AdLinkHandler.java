package com.quasalia.link.ad;

import com.quasalia.ad.wakeup.FullScreenWakeUpManager;

/** FullScreenWakeUpManager under the name the evaluation list uses. */
public class AdLinkHandler extends FullScreenWakeUpManager {
    private static final AdLinkHandler INSTANCE = new AdLinkHandler();

    public static AdLinkHandler getInstance() {
        return INSTANCE;
    }

    public boolean isSpecialLink(String url) {
        return isFullScreenUrl(url);
    }
}
