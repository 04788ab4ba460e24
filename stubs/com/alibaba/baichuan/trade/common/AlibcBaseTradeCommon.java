// Stand-in for Alibaba Baichuan (Taobao trade and sign-in SDK; not served by a registry): no Taobao service is
// reached here: sign-in answers that it is not available, and a trade page is not opened.
package com.alibaba.baichuan.trade.common;

public class AlibcBaseTradeCommon {
    public static void turnOnDebug() {
    }

    public static void turnOffDebug() {
    }

    public static void openErrorLog() {
    }

    public static void closeErrorLog() {
    }
}
