// Stand-in for Alibaba Baichuan (Taobao trade and sign-in SDK; not served by a registry): no Taobao service is
// reached here: sign-in answers that it is not available, and a trade page is not opened.
package com.ali.auth.third.core;

public class MemberSDK {
    /** No sign-in service runs here. */
    public static <T> T getService(Class<T> type) {
        return null;
    }
}
