/*
 * Carries the state of a payment: whether it finished, whether it succeeded, the code and message,
 * and the BuyResult it came from.
 */
package com.oblatia.framework.ui.subscribe.model;

public class PayStatus {
    public boolean finished = false; // 支付是否已经完成

    public boolean success;
    public int code;
    public String message;

    public BuyResult result;
}
