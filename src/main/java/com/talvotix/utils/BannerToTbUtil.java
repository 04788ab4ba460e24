package com.talvotix.utils;

import android.app.Activity;

import com.library.util.EmptyCheckUtil;
import com.quasalia.entity.Banner;
import com.talvotix.http.UploadStaticsUtil;

import java.util.HashMap;

/** Opens what a banner or an ad links to: Taobao pages in Taobao, other links through the tracked (gendan) jump. */
public class BannerToTbUtil {
    private static final BannerToTbUtil INSTANCE = new BannerToTbUtil();

    public static BannerToTbUtil getInstance() { return INSTANCE; }

    /** Opens a Taobao page; with isReportTrackClick the click is reported under trackClickPid. */
    public void gotoTb(Activity activity, String url, boolean isReportTrackClick, String trackClickPid, String gaRoute) {
        if (activity == null || !EmptyCheckUtil.isNotEmpty(url)) return;
        if (isReportTrackClick) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "click");
            params.put("label", "jump_tb");
            params.put("itemid", trackClickPid);
            params.put("ga_route", gaRoute);
            UploadStaticsUtil.getInstance().uploadClickEvent(params);
        }
        TaobaoUtil.getInstance().showAliPage4Url(activity, url);
    }

    /** A banner's link (its href, else its url) through the tracked jump; from names where it was. */
    public void gotoBannerGenDan(Activity activity, Banner banner, String from, int type) {
        if (banner == null) return;
        String url = EmptyCheckUtil.isNotEmpty(banner.getHrefUrl()) ? banner.getHrefUrl() : banner.getUrl();
        GendanManager.getInstance(activity).goToGendangLink(activity, url, from, type);
    }

    /** An ad's link; with currentPageOff the current screen closes behind it. */
    public void gotoCommonAd(Activity activity, String url, boolean currentPageOff, int type) {
        GendanManager.getInstance(activity).comonAd(activity, url, "", type);
        if (currentPageOff && activity != null) activity.finish();
    }
}
