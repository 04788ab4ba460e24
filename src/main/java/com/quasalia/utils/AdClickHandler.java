package com.quasalia.utils;

import android.app.Activity;

import java.util.HashMap;

/** Opens the link of a tapped full-screen or popup ad in the browser and counts the tap. */
public class AdClickHandler {

    private static final AdClickHandler INSTANCE = new AdClickHandler();

    public static AdClickHandler getInstance() {
        return INSTANCE;
    }

    public void handleAdClick(Activity activity, String link, String source, boolean isSubstitute, int adId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", source);
        map.put("adId", String.valueOf(adId));
        map.put("substitute", String.valueOf(isSubstitute));
        AnalyticsUtil.onEvent(activity, "ad_click", map);
        if (StringUtil.isNotEmpty(link)) {
            RouteUtil.openBrowserWithComeFrom(activity, link, "", source);
        }
    }

    /** A tapped banner: its link through the tracked jump (BannerToTbUtil); comeFrom names where it was. */
    public void handleClick(Activity activity, com.quasalia.entity.Banner banner, String comeFrom, int type) {
        com.talvotix.utils.BannerToTbUtil.getInstance().gotoBannerGenDan(activity, banner, comeFrom, type);
    }

    /** A tapped ad of a banner module, as the home page's popup ad opens it. */
    public void handleClick(Activity activity, com.braribex.entity.SecondAd secondAd, String comeFrom, int requestCode) {
        com.quasalia.presenter.impl.ThirdPartAppUtil.getInstance().openSecondAd(activity, secondAd, comeFrom, requestCode);
    }

    public void handleBanner(Activity activity, com.quasalia.entity.Banner banner, String comeFrom, int type) {
        handleClick(activity, banner, comeFrom, type);
    }

    public void handleSecondAd(Activity activity, com.braribex.entity.SecondAd secondAd, String comeFrom, int requestCode) {
        handleClick(activity, secondAd, comeFrom, requestCode);
    }
}
