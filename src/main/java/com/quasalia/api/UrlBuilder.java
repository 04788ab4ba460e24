package com.quasalia.api;

import android.content.Context;

/**
 * The newer my page's URLs under the names it asks for them by; com.quasalia.common.ApiUrlProvider builds them.
 */
public class UrlBuilder extends com.quasalia.common.ApiUrlProvider {
    private static final UrlBuilder INSTANCE = new UrlBuilder();

    public static UrlBuilder getInstance() {
        return INSTANCE;
    }

    /** The balance page of the user with this token, encrypted user id and device id. */
    public String getAccountUrl(String token, String adId, String deviceId) {
        return getTokenUrl(token, adId, deviceId);
    }

    /** The invite-with-rewards page of this user (its "/invite?copy" links copy the invite text). */
    public String getInviteUrl(String userId) {
        return com.quasalia.common.ApiUrlManager.getInstance2().getBaseUrlM() + "/invite?uid=" + userId;
    }

    public String getUncheckedOrderUrl(Context context) {
        return getPendingOrderUrl(context);
    }
}
