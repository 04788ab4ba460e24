package com.oblatia.framework.share.sdk.weixin;

import android.content.Context;

import com.oblatia.framework.share.sdk.PlatformConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Opens a WeChat mini program page directly (the mini program then does the sharing). */
public class WeixinMiniProgramSharer {
    private IWXAPI api;

    public void init(Context context, PlatformConfig.Platform platform) {
        String appId = platform instanceof PlatformConfig.AppKeyPlatform ? ((PlatformConfig.AppKeyPlatform) platform).appKey : null;
        if (appId != null && appId.length() > 0) api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
    }

    /** False when WeChat is missing or the app id is not configured. */
    public boolean shareMiniProgram(String userName, String path, int miniProgramType) {
        if (api == null || !api.isWXAppInstalled()) return false;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = miniProgramType;
        return api.sendReq(req);
    }
}
