package com.oblatia.framework.share.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.share.sdk.douyin.DouyinShareHandler;
import com.oblatia.framework.share.sdk.sina.SinaHandler;
import com.oblatia.framework.share.sdk.taobao.TaobaoAuthHandler;
import com.oblatia.framework.share.sdk.weixin.WeixinShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.EnumMap;
import java.util.Map;

/** Holds one handler per platform and routes shares, logins and activity results to them. */
public class ShareSdkManager {
    private static volatile ShareSdkManager instance;
    private final Context context;
    private final Map<SHARE_MEDIA, QuavolixSSOHandler> handlers = new EnumMap<>(SHARE_MEDIA.class);
    private SHARE_MEDIA lastMedia;

    private ShareSdkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ShareSdkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareSdkManager.class) {
                if (instance == null) instance = new ShareSdkManager(context);
            }
        }
        return instance;
    }

    static QuavolixSSOHandler create(SHARE_MEDIA media) {
        switch (media) {
            case SINA: return new SinaHandler();
            case DOUYIN: return new DouyinShareHandler();
            case TAOBAO: return new TaobaoAuthHandler();
            case WEIXIN: return new WeixinShareHandler(SendMessageToWX.Req.WXSceneSession);
            case WEIXIN_CIRCLE: return new WeixinShareHandler(SendMessageToWX.Req.WXSceneTimeline);
            case WEIXIN_FAVORITE: return new WeixinShareHandler(SendMessageToWX.Req.WXSceneFavorite);
            default: return new QuavolixSSOHandler();
        }
    }

    /** The platform's handler, created and initialised with its config on first use when init is true. */
    public synchronized QuavolixSSOHandler getHandler(SHARE_MEDIA media, boolean init) {
        QuavolixSSOHandler h = handlers.get(media);
        if (h == null) {
            h = create(media);
            if (init) {
                h.init(context, PlatformConfig.getPlatform(media));
                handlers.put(media, h);
            }
        }
        return h;
    }

    public QuavolixSSOHandler getHandler(SHARE_MEDIA media) {
        return getHandler(media, true);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        QuavolixSSOHandler h = getHandler(media);
        h.attach(activity);
        return h.isAppInstalled();
    }

    public boolean doShare(Activity activity, SHARE_MEDIA media, ShareContent content, QuavolixShareListener listener) {
        lastMedia = media;
        QuavolixSSOHandler h = getHandler(media);
        h.attach(activity);
        return h.share(activity, content, listener);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA media, QuavolixAuthListener listener) {
        lastMedia = media;
        QuavolixSSOHandler h = getHandler(media);
        h.attach(activity);
        h.authorize(listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, QuavolixAuthListener listener) {
        lastMedia = media;
        QuavolixSSOHandler h = getHandler(media);
        h.attach(activity);
        h.getUserInfo(listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA media, QuavolixAuthListener listener) {
        QuavolixSSOHandler h = getHandler(media);
        h.attach(activity);
        h.logout(listener);
    }

    /** Passed to the handler of the last platform used, where SDK results arrive. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QuavolixSSOHandler h = lastMedia == null ? null : handlers.get(lastMedia);
        if (h != null) h.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        QuavolixSSOHandler h = lastMedia == null ? null : handlers.get(lastMedia);
        if (h != null) h.onNewIntent(intent);
    }

    /** Releases every handler bound to the activity. */
    public void release(Activity activity) {
        int hash = activity == null ? 0 : activity.hashCode();
        for (QuavolixSSOHandler h : handlers.values()) h.release(hash);
    }
}
