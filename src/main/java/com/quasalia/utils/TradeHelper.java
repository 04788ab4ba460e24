package com.quasalia.utils;

import android.app.Activity;
import android.content.Intent;

import com.quasalia.entity.Recommand;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;

/**
 * The goods rows' way to the shop: a promoted row opens in the Taobao app (TaobaoUtil), and the
 * goods a user went to is kept in the session.
 */
public class TradeHelper {
    private static final TradeHelper INSTANCE = new TradeHelper();

    public static TradeHelper getInstance() {
        return INSTANCE;
    }

    /** Opens the row in the Taobao app when it can; true when it did. */
    public boolean isPromotion(Activity activity, Recommand recommand) {
        return TaobaoUtil.getInstance().showTaobaoDetail(activity, recommand);
    }

    /** Keeps the goods the user went to (its type, its id in the shop, the shop). */
    public void saveProduct(Activity activity, String productType, String mallProductId, String mallIdentifier) {
        Session.newInstance(activity).setUserMallClickInfo(productType + "," + mallProductId + "," + mallIdentifier);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode, resultCode, data);
    }
}
