/*
 * Declares what the framework layer exposes to other modules: real and virtual user IDs and
 * tokens, recommendation switches, mode and day values, app and theme IDs, a toast helper, night
 * mode and an image-upload failure report. The @ProtocolShadow tag names IFrameworkFunction, which
 * matches a class in the data package.
 */
package com.oblatia.framework.summer;

import android.content.Context;

import com.oblatia.framework.imageuploader.ImageUploaderOptions;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;

@ProtocolShadow("IFrameworkFunction")
public interface IFramework {

    boolean isYoungMode();

    String getOaid();

    long getRealUserId();

    long getVirtualUserId();

    String getRealToken();

    String getVirtualToken();

    boolean isOpenPersonalRecommand();

    boolean isOpenAdRecommand();

    boolean isOpenEcoRecommend();

    String getBBID();

    String getBabyBirthday();

    String getBbDay();

    String getMode2();

    int getMode();

    int getThemeId();

    int getAppId();

    void showToastAction(Context context, String text);

    public boolean isNightMode();

    public void onOssFail(ImageUploaderOptions mListener2, UnUploadPicModel unUploadPicModel, String reason, String context);

}
