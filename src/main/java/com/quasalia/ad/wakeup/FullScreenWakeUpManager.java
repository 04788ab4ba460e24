package com.quasalia.ad.wakeup;

import android.app.Activity;

import com.braribex.entity.SecondAd;
import com.quasalia.utils.AdClickHandler;
import com.talvotix.utils.GendanManager;

/**
 * The ads that wake up a client app: a JD mall link goes to the JD app rather than the mall page,
 * and a banner module's ad opens as AdClickHandler opens it.
 */
public class FullScreenWakeUpManager extends AdClickHandler {
    private static final FullScreenWakeUpManager INSTANCE = new FullScreenWakeUpManager();

    public static FullScreenWakeUpManager getInstance() {
        return INSTANCE;
    }

    /** Whether a mall link wakes up the JD app, so the mall page must not open it. */
    public boolean isFullScreenUrl(String url) {
        return GendanManager.getInstance().isJDMall(url);
    }

    public void openSecondAd(Activity activity, SecondAd secondAd, String comeFrom, int requestCode) {
        handleClick(activity, secondAd, comeFrom, requestCode);
    }
}
