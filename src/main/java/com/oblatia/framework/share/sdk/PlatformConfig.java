package com.oblatia.framework.share.sdk;

import java.util.HashMap;
import java.util.Map;

/** Keys of each platform; every platform has one entry, configured or not. */
public class PlatformConfig {
    public interface Platform {
        SHARE_MEDIA getName();

        boolean isConfigured();
    }

    public static class AppKeyPlatform implements Platform {
        private final SHARE_MEDIA media;
        public String appKey, appSecret;

        public AppKeyPlatform(SHARE_MEDIA media) {
            this.media = media;
        }

        public SHARE_MEDIA getName() {
            return media;
        }

        public boolean isConfigured() {
            return appKey != null && appKey.length() > 0;
        }
    }

    public static class SinaWeibo extends AppKeyPlatform {
        public String redirectUrl;

        public SinaWeibo() {
            super(SHARE_MEDIA.SINA);
        }
    }

    public static class QQPlatform implements Platform {
        private final SHARE_MEDIA media;
        public String appId, appKey;

        public QQPlatform(SHARE_MEDIA media) {
            this.media = media;
        }

        public SHARE_MEDIA getName() {
            return media;
        }

        public boolean isConfigured() {
            return appId != null && appId.length() > 0;
        }
    }

    public static final Map<SHARE_MEDIA, Platform> configs = new HashMap<>();

    static {
        for (SHARE_MEDIA m : SHARE_MEDIA.values()) {
            configs.put(m, m == SHARE_MEDIA.SINA ? new SinaWeibo() : m == SHARE_MEDIA.QQ || m == SHARE_MEDIA.QZONE ? new QQPlatform(m) : new AppKeyPlatform(m));
        }
    }

    public static Platform getPlatform(SHARE_MEDIA media) {
        return configs.get(media);
    }

    public static void setWeixin(String id, String secret) {
        for (SHARE_MEDIA m : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE}) {
            AppKeyPlatform p = (AppKeyPlatform) configs.get(m);
            p.appKey = id;
            p.appSecret = secret;
        }
    }

    public static void setQQZone(String id, String key) {
        for (SHARE_MEDIA m : new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE}) {
            QQPlatform p = (QQPlatform) configs.get(m);
            p.appId = id;
            p.appKey = key;
        }
    }

    public static void setSinaWeibo(String key, String secret, String redirect) {
        SinaWeibo p = (SinaWeibo) configs.get(SHARE_MEDIA.SINA);
        p.appKey = key;
        p.appSecret = secret;
        p.redirectUrl = redirect;
        if (redirect != null && redirect.length() > 0) ShareConfig.redirectUrl = redirect;
    }

    public static void setAppKey(SHARE_MEDIA media, String key, String secret) {
        if (configs.get(media) instanceof AppKeyPlatform) {
            AppKeyPlatform p = (AppKeyPlatform) configs.get(media);
            p.appKey = key;
            p.appSecret = secret;
        }
    }
}
