/*
 * Receives the result of an Alibc trade flow and branches on its result type, telling cart
 * additions apart from payments; failures arrive in onFailure with a code and a message.
 */
package com.quasalia.callback;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public class TradeCallback implements AlibcTradeCallback {
    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
        // resultType must be non-null, since equals is called on it.
        if (alibcTradeResult.resultType.equals(AlibcResultType.TYPECART)){
            // 加入购物车不做回调
        } else if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
            //支付结果
        }
    }

    @Override
    public void onFailure(int i, String s) {
        //交易失败回调
    }
}
