// Stand-in for Alibaba Baichuan (Taobao trade and sign-in SDK; not served by a registry): no Taobao service is
// reached here: sign-in answers that it is not available, and a trade page is not opened.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        if (callback != null) callback.onFailure(-1, "Baichuan is not available");
    }

    public static void destory() {
    }
}
