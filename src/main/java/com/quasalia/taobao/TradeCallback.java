/*
 * Receives the trade outcome that AlibcTrade.show reports for pages opened by
 * BaichuanUtil.showPageWithParams. onTradeSuccess tells cart results from payment results by their
 * result type, and onFailure gets an error code and message.
 */
package com.quasalia.taobao;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 阿里百川交易结果回调监听
 */
public class TradeCallback implements AlibcTradeCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TradeCallback() {
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult tradeResult) {
        // Runs the body only when no PatchProxy redirect takes the call.
        if (!PatchProxy.proxy(new Object[]{tradeResult}, this, changeQuickRedirect, false, 1652, new Class[]{AlibcTradeResult.class}, Void.TYPE).isSupported) {
            // Uses the constant's equals method, so a null resultType matches neither branch.
            if (AlibcResultType.TYPECART.equals(tradeResult.resultType)) {
            } else if (AlibcResultType.TYPEPAY.equals(tradeResult.resultType)) {
            }

        }
    }

    @Override
    public void onFailure(int i, String s) {
    }
}
