// Stand-in for the old WeChat SDK's SendAuth (libammsdk, not served by a registry; the served opensdk does its work).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
