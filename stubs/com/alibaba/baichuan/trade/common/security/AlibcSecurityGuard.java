// Stand-in for Alibaba Baichuan (Taobao trade and sign-in SDK; not served by a registry): no Taobao service is
// reached here: sign-in answers that it is not available, and a trade page is not opened.
package com.alibaba.baichuan.trade.common.security;

public class AlibcSecurityGuard {
    private static final AlibcSecurityGuard instance = new AlibcSecurityGuard();

    public static AlibcSecurityGuard getInstance() {
        return instance;
    }

    public boolean init() {
        return false;
    }
}
