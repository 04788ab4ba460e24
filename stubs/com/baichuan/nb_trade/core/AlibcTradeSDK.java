// Stand-in for Alibaba Baichuan (Taobao trade and sign-in SDK; not served by a registry): no Taobao service is
// reached here: sign-in answers that it is not available, and a trade page is not opened.
package com.baichuan.nb_trade.core;

import android.app.Application;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;

import java.util.Map;

public class AlibcTradeSDK {
    /** The SDK cannot start here: init fails. */
    public static void asyncInit(Application application, Map<String, Object> params, AlibcTradeInitCallback callback) {
        a_2.initState = a_2.INIT_FAILED;
        if (callback != null) callback.onFailure(-1, "Baichuan is not available");
    }
}
