package com.oblatia.ecobase.constants;

/** The scripts that the coupon dialog puts into a coupon page. */
public class CouponScripts {
    /** Hands the item and coupon ids to the page, where the coupon scripts that follow read them. */
    public static String buildClickCouponScript(String itemId, String couponId) {
        return String.format("javascript:window.couponItemId='%s';window.couponId='%s';", itemId, couponId);
    }
}
