package com.quasalia.utils;

import android.app.Activity;

import com.quasalia.common.StatsTracker;
import com.quasalia.entity.Recommand;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.TurnChain;

/**
 * The steps of opening a result product that belongs to a mall: a product that redirects to one of
 * the app's own pages opens there, any other one is reported before its page opens.
 */
public class MallProductHelper {
    private static final MallProductHelper instance = new MallProductHelper();

    public static MallProductHelper getInstance() {
        return instance;
    }

    /** True when the product's redirect is an app page, which this opened. */
    public boolean handleProduct(Activity activity, Recommand recommand) {
        String uri = recommand.getRedirectUri();
        if (StringCheckUtil.isValidText(uri) && ProtocolUriManager.getInstance().checkAppScheme(uri)) {
            TurnChain.goToPage(activity, uri, null);
            return true;
        }
        return false;
    }

    /** Reports the mall product that is about to open: its type, its id in the mall and the mall. */
    public void prepareProduct(Activity activity, String productType, String mallProductId, String mallIdentifier) {
        StatsTracker.recordProductMallEvent("mall_product_open", mallProductId, "", "", "", 0, productType,
                mallProductId, "", "", mallIdentifier);
    }
}
