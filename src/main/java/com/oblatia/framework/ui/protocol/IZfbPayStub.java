package com.oblatia.framework.ui.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;
import com.oblatia.framework.ui.pay.OnPayListener;
import com.oblatia.framework.ui.pay.SubmitOrderModel;

/** Pays an order with Alipay, in the module that has the Alipay SDK. */
@ProtocolShadow("ZfbPayProtocol")
public interface IZfbPayStub {
    void handleZfb(Activity activity, SubmitOrderModel order, OnPayListener listener);
}
