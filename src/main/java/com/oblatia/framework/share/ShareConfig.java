package com.oblatia.framework.share;

import com.oblatia.framework.share.sdk.PlatformConfig;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;

/** App keys of the share platforms, set once at start-up. */
public class ShareConfig {
    /** WeChat types set both WeChat entries, QQ types both QQ entries. */
    public void setPlatform(ShareType type, String appId, String appSecret) {
        switch (type) {
            case WX_FRIENDS: case WX_CIRCLES: PlatformConfig.setWeixin(appId, appSecret); break;
            case QQ_FRIENDS: case QQ_ZONE: PlatformConfig.setQQZone(appId, appSecret); break;
            case SINA: PlatformConfig.setSinaWeibo(appId, appSecret, null); break;
            case DING_TALK: PlatformConfig.setAppKey(SHARE_MEDIA.DINGTALK, appId, appSecret); break;
            case DOUYIN: PlatformConfig.setAppKey(SHARE_MEDIA.DOUYIN, appId, appSecret); break;
            case XHS: PlatformConfig.setAppKey(SHARE_MEDIA.XHS, appId, appSecret); break;
            default: break;
        }
    }

    public void setPlatformWithRedirect(ShareType type, String appKey, String appSecret, String redirectUrl) {
        if (type == ShareType.SINA) PlatformConfig.setSinaWeibo(appKey, appSecret, redirectUrl);
        else setPlatform(type, appKey, appSecret);
    }
}
