package com.oblatia.framework.share;

/**
 * The places and actions a share sheet offers: the number that the web side and the share
 * results use, the title and the icon.
 */
public enum ShareType {
    WX_CIRCLES(1, R.string.share_type_wx_circles, R.drawable.share_type_wx_circles),
    WX_FRIENDS(2, R.string.share_type_wx_friends, R.drawable.share_type_wx_friends),
    QQ_FRIENDS(3, R.string.share_type_qq_friends, R.drawable.share_type_qq_friends),
    QQ_ZONE(4, R.string.share_type_qq_zone, R.drawable.share_type_qq_zone),
    SINA(5, R.string.share_type_sina, R.drawable.share_type_sina),
    SMS(6, R.string.share_type_sms, R.drawable.share_type_sms),
    DING_TALK(7, R.string.share_type_ding_talk, R.drawable.share_type_ding_talk),
    DOUYIN(8, R.string.share_type_douyin, R.drawable.share_type_douyin),
    XHS(9, R.string.share_type_xhs, R.drawable.share_type_xhs),
    SHARE_TALK(10, R.string.share_type_share_talk, R.drawable.share_type_share_talk),
    SAVE_IMAGE(11, R.string.share_type_save_image, R.drawable.share_type_save_image),
    COPY_URL(12, R.string.share_type_copy_url, R.drawable.share_type_copy_url),
    REFRESH_URL(13, R.string.share_type_refresh_url, R.drawable.share_type_refresh_url),
    REPORT_URL(14, R.string.share_type_report_url, R.drawable.share_type_report_url),
    REPORT_ERROR(15, R.string.share_type_report_error, R.drawable.share_type_report_error),
    FEED_BACK(16, R.string.share_type_feed_back, R.drawable.share_type_feed_back),
    FAVORITE_TIP(17, R.string.share_type_favorite_tip, R.drawable.share_type_favorite_tip),
    FAVORITED_TIP(18, R.string.share_type_favorited_tip, R.drawable.share_type_favorited_tip);

    private final int shareType;
    private final int titleId;
    private final int iconId;

    ShareType(int shareType, int titleId, int iconId) {
        this.shareType = shareType;
        this.titleId = titleId;
        this.iconId = iconId;
    }

    public int getShareType() {
        return shareType;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getIconId() {
        return iconId;
    }

    /** The upper row of the share sheet: the social targets. */
    public static ShareType[] getDefaultShareTypeValues() {
        return new ShareType[]{WX_CIRCLES, WX_FRIENDS, QQ_FRIENDS, QQ_ZONE, SINA};
    }
}
