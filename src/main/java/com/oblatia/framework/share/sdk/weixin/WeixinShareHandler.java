package com.oblatia.framework.share.sdk.weixin;

import android.content.Context;

import com.oblatia.framework.share.sdk.ListenerProxy;
import com.oblatia.framework.share.sdk.PlatformConfig;
import com.oblatia.framework.share.sdk.QuavolixSSOHandler;
import com.oblatia.framework.share.sdk.QuavolixShareListener;
import com.oblatia.framework.share.sdk.QueuedWork;
import com.oblatia.framework.share.sdk.ShareContent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** WeChat share to a scene (session, timeline or favorite); a request WeChat accepts counts as done. */
public class WeixinShareHandler extends QuavolixSSOHandler {
    private final int scene;
    private IWXAPI api;

    public WeixinShareHandler(int scene) {
        this.scene = scene;
    }

    @Override
    public void init(Context context, PlatformConfig.Platform platform) {
        super.init(context, platform);
        String appId = platform instanceof PlatformConfig.AppKeyPlatform ? ((PlatformConfig.AppKeyPlatform) platform).appKey : null;
        if (appId != null && appId.length() > 0) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            api.registerApp(appId);
        }
    }

    @Override
    public boolean isAppInstalled() {
        return api != null && api.isWXAppInstalled();
    }

    @Override
    public boolean share(final ShareContent content, QuavolixShareListener shareListener) {
        final QuavolixShareListener listener = ListenerProxy.wrap(QuavolixShareListener.class, shareListener);
        if (!isAppInstalled()) {
            listener.onError(getPlatform(), new Throwable("未安装微信"));
            showNotInstalledTip("微信");
            return false;
        }
        QueuedWork.post(() -> {
            WeixinMessageBuilder builder = new WeixinMessageBuilder(content);
            builder.shareType = builder.getMediaType();
            WXMediaMessage message = builder.buildMessage();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "share" + System.currentTimeMillis();
            req.message = message;
            req.scene = scene;
            if (message != null && api.sendReq(req)) listener.onResult(getPlatform());
            else listener.onError(getPlatform(), new Throwable("weixin share failed"));
        });
        return true;
    }
}
