package com.oblatia.framework.ui.pay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Handed WeChat's pay response. */
public interface OnPayResultListener {
    void onPayResp(BaseResp resp);
}
