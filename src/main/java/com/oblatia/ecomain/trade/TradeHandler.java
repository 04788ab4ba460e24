package com.oblatia.ecomain.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.ecobase.router.EcoRouter;

/** Opens a goods' buy link: the coupon page through the app's router, a shop link there or else in the browser. */
public class TradeHandler {
    private final Activity activity;
    private final String url;
    private final boolean isCoupon;

    public TradeHandler(Activity activity, String url, boolean isCoupon) {
        this.activity = activity;
        this.url = url;
        this.isCoupon = isCoupon;
    }

    public boolean handle() {
        if (activity == null || TextUtils.isEmpty(url)) return false;
        if (EcoRouter.open(activity, url)) return true;
        // The coupon page is a route of the app only; a shop link opens in the browser too.
        if (isCoupon) return false;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
