package com.oblatia.framework.ui.pay;

/** Handed the order back once paying it has an outcome. */
public interface OnPayListener {
    void onResult(SubmitOrderModel order);
}
