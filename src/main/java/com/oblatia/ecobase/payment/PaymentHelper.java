package com.oblatia.ecobase.payment;

import android.app.Activity;
import android.content.Context;

import com.oblatia.ecobase.view.base.BaseViewCallback;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.Logger;

/**
 * Stand-in for the mall's payment service, which is not rebuilt here: every payment answers unpaid.
 */
public class PaymentHelper {
    private final Activity activity;
    private final BaseViewCallback view;

    public PaymentHelper(Activity activity, BaseViewCallback view) {
        this.activity = activity;
        this.view = view;
    }

    /** Returns whether the order got paid: never, here. */
    public boolean pay(Context context, String params) {
        Logger.i("PaymentHelper", "payment unavailable, unpaid: " + params);
        ToastUtils.showToast(context, "Payment is not available");
        return false;
    }
}
