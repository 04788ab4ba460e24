package com.oblatia.framework.share.sdk;

/** Share and login platforms of the share SDK. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA, SMS, EMAIL, DINGTALK, DOUYIN, XHS, TAOBAO, MORE;

    public String getName() {
        return name().toLowerCase();
    }
}
