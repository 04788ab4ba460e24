/*
 * Declares the single callback through which payment results are delivered.
 */
package com.oblatia.framework.ui.pay;

public interface OnPayResultCallback {

    void onPayResult(PayResult result);
}
