package com.oblatia.app.common.support;

import android.content.Context;

import com.oblatia.framework.app.FrameworkDocker;

/** What the SDK asks the app about its user and its settings. The app names its implementation to PublishConstants. */
public interface UtilSaver {
    void setContext(Context context);

    int getUserId(Context context);

    /** The kind of the user (0 a guest) that web urls carry. */
    int getUserIdentify(Context context);

    String getUserCircleNickName(Context context);

    boolean getIsNightMode(Context context);

    String getPlatFormAppId();

    /** The client flag that requests carry. */
    String getClient();

    String getWX_APP_ID();

    String getQZONE_CLIENT_ID();

    String getSINA_APPKEY();

    /** Whether images load as thumbnails. */
    boolean isThumbMode(Context context);

    /** The image quality setting. */
    int getPictureQuality(Context context);

    /** The user's own login token ("" for a guest). */
    default String getUserToken(Context context) {
        return FrameworkDocker.getInstance().getRealToken();
    }

    /** The guest's (virtual) token. */
    default String getUserVirtualToken(Context context) {
        return FrameworkDocker.getInstance().getVirtualToken();
    }
}
