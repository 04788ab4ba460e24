package com.quasalia.fhad.third.csj;

import android.app.Activity;


/**
 * Tells the app's own pages from the ad SDK's: its reward video pages and other ad pages, over
 * which no hot-start splash shows.
 */
public class CsjAdHelper {

    /** The ad SDK's pages live in this package. */
    private static final String SDK_PACKAGE = "com.bytedance.sdk.openadsdk";
    public static final CsjAdHelper instance = new CsjAdHelper();

    public static final class CsjRewardVideoPages {

        /** A reward video (or full-screen video) page of the ad SDK. */
        public static boolean isRewardVideoPage(Activity activity) {
            String name = activity.getClass().getName();
            return name.startsWith(SDK_PACKAGE) && (name.contains("RewardVideo") || name.contains("FullScreenVideo"));
        }
    }

    /** Any page of the ad SDK. */
    public boolean isActivityBlacklisted(Activity activity) {
        return activity != null && activity.getClass().getName().startsWith(SDK_PACKAGE);
    }

    /** Whether the app went to the background from an ad page, where the ad itself is on show. */
    public boolean isPreloadPos() {
        Activity top = com.talvotix.utils.AppUtils.getCurActivity();
        return top != null && isActivityBlacklisted(top);
    }
}
