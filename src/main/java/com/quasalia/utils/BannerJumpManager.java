package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;

import com.quasalia.entity.PinnedBanner;
import com.talvotix.utils.GendanManager;

/**
 * GendanManager's follow-order links under the names that the home pages call: a link with the
 * user's channel id, and the jumps of a clicked link or pinned banner.
 */
public class BannerJumpManager extends GendanManager {
    private static BannerJumpManager instance;

    private BannerJumpManager(Context context) {
        super(context);
    }

    public static synchronized BannerJumpManager getInstance(Context context) {
        if (instance == null) {
            instance = new BannerJumpManager(context);
        }
        return instance;
    }

    public String buildUrl(String channelCode, String url) {
        return getGendanUrlWithUserId(channelCode, url);
    }

    public String buildRedirectUrl(String channelCode, String url) {
        return getGendanUrlWithUserId(channelCode, url);
    }

    public String getJumpUrl(String channelCode, String url) {
        return getGendanUrlWithUserId(channelCode, url);
    }

    public String resolveUrl(String channelCode, String url) {
        return getGendanUrlWithUserId(channelCode, url);
    }

    public void jump(Activity activity, String url, String umengFrom) {
        goToGendangLink(activity, url, umengFrom);
    }

    /** A pinned banner that needs login (login 1) asks for it first, with request code type. */
    public void jump(Activity activity, PinnedBanner banner, String umengFrom, int type) {
        openGendangLink(activity, String.valueOf(banner.getLogin()), banner.getLink(), umengFrom, type);
    }

    public void jump(Activity activity, PinnedBanner banner, String umengFrom) {
        jump(activity, banner, umengFrom, 317);
    }

    public void jumpPinnedBanner(Activity activity, PinnedBanner banner, String umengFrom) {
        jump(activity, banner, umengFrom, 317);
    }
}
