/*
 * Logs the result of an Alibc trade open through LogUtil debug output: failures with their code
 * and message, successes with the code only, leaving the success payload unused.
 */
package com.talvotix.callback;

import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.library.util.LogUtil;

public class TradeCallback implements AlibcTradeCallback {
    private String TAG = "TradeCallback";

    @Override
    public void onFailure(int code, String msg) {
        LogUtil.d(TAG + "==>" + "open fail: " + "code = " + code + ", " + "msg = " + msg);
    }

    @Override
    public void onSuccess(int code,Object obj) {
        LogUtil.d(TAG + "==>" + "open success: " + "code = " + code);
    }
}
