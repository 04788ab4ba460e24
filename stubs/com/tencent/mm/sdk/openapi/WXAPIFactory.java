// Stand-in for the old WeChat SDK's WXAPIFactory (libammsdk, not served by a registry): it hands each call on to the
// served WeChat opensdk.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        final com.tencent.mm.opensdk.openapi.IWXAPI api =
                com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId, checkSignature);
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return api.registerApp(id);
            }

            @Override
            public boolean isWXAppInstalled() {
                return api.isWXAppInstalled();
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return api.getWXAppSupportAPI() > 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) return false;
                com.tencent.mm.opensdk.modelmsg.SendAuth.Req r = new com.tencent.mm.opensdk.modelmsg.SendAuth.Req();
                r.scope = ((SendAuth.Req) req).scope;
                r.state = ((SendAuth.Req) req).state;
                r.transaction = req.transaction;
                return api.sendReq(r);
            }
        };
    }
}
