/*
 * Handles banner ad interaction for the AdBannerFunction protocol. Callers pass an untyped object,
 * which each method converts to SecondAd with TypeConvertUtil.safeTypeConvert and silently drops
 * when the result is null. Clicks go to BannerClickUtil, app opening goes to ThirdPartAppUtil, and
 * click statistics go to HomeABTestController and BannerGaHelper. The click and report paths check
 * the network first and show the no-network toast instead of acting. The private helpers decide
 * whether a banner is a preview reminder and whether login is needed before its link opens.
 */
package com.quasalia.middleware;

import android.app.Activity;
import android.view.View;

import com.quasalia.R;
import com.quasalia.controllers.HomeABTestController;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.receiver.PushStateManager;
import com.quasalia.ui.main.HomeCategoryActivity;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.banner.BannerClickUtil;
import com.quasalia.utils.banner.BannerGaHelper;
import com.braribex.entity.SecondAd;
import com.braribex.model.BannerModelImpl;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.summer.Protocol;

@Protocol("AdBannerFunction")
public class AdBannerImp {

    /**
     * 广告位的点击事件
     *
     * @param activity 容器Activity
     * @param ad       广告点击数据Object
     */
    public void bannerOnClick(Activity activity, Object ad) {
        // Anything that doesn't convert to SecondAd ends here with no feedback to the user.
        SecondAd bannerEntity = TypeConvertUtil.safeTypeConvert(ad, SecondAd.class);
        if (bannerEntity == null) {
            return;
        }
        if (NetUtil.isNetworkAvailable(activity)) {
            BannerClickUtil bannerClickUtil = new BannerClickUtil(activity);
            // Always passes 0 as the second argument; VelroMexKeFuJumpImpl.jumpToBanner lets its
            // caller choose this value.
            bannerClickUtil.onClickEvent(bannerEntity, 0);
        } else {
            ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
        }
    }

    /**
     * 判断广告位是否是预告大广告
     *
     * @param activity
     * @param advanceNotice
     * @return
     */
    private boolean isRemindBanner(Activity activity, int advanceNotice, int bannerId) {
        // Returns true only when advanceNotice is 1 and the remind request was sent. A false
        // result makes bannerBindTbIdLogic go on to the normal link handling.
        boolean result = false;
        // 预约预告大广告
        if (advanceNotice == 1) {
            // 无网络时只提示，不算作已处理
            if (NetUtil.isNetworkAvailable(activity)) {
                BannerModelImpl.remindPreviewBanner(activity, bannerId, 1);
                result = true;
            } else {
                ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
            }
        }
        return result;
    }

    /**
     * banner 广告位 绑定淘宝账号
     *
     * @param activity
     * @param ad
     * @param url
     */
    private void bannerBindTbIdLogic(Activity activity, SecondAd ad, String url) {
        if (ad == null) {
            return;
        }
        // The origin is used below to check the redirect URL's domain.
        String refer = StringUtils.getOrigin();
        // 判断是否是预告大广告位
        boolean isRemindBanner = isRemindBanner(activity, ad.getAdvanceNotice(), ad.getId());
        // A handled preview reminder ends the click, so the redirect is not opened.
        if (isRemindBanner) {
            return;
        }
        if (EmptyCheckUtil.isNotEmpty(url)) {
            // The checked URL is written back into the ad, so the ad passed to the opener or to
            // the login route carries the same value.
            url = StringUtils.checkUrlDomain(url, refer);
            ad.setRedirectUrl(url);
            if (Session.getInstance().isLogin()) {
                // 已登录
                bannerOpenThirdPartApp(activity, ad, url);
            } else {
                // A logged-out user is sent to login only when the ad sets verifyLogin to 1;
                // otherwise the link opens without login.
                if (ad.getVerifyLogin() == 1) {
                    // 跳转到登录
                    switchToLoginActivity(activity, true, 319, "come_from", "", ad, 10);
                } else {
                    bannerOpenThirdPartApp(activity, ad, url);
                }
            }
        }

    }

    /**
     * 跳转APP广告处理逻辑
     *
     * @param activity
     * @param obj
     */
    public void bannerOpenThirdPartApp(Activity activity, Object obj, String url) {
        // The ad is opened through ThirdPartAppUtil.openBannerAd; the overload below uses
        // openSecondAd instead.
        SecondAd ad = TypeConvertUtil.safeTypeConvert(obj, SecondAd.class);
        if (ad != null)
            ThirdPartAppUtil.getInstance().openBannerAd(activity, ad, url);
    }

    /**
     * 获取推送参数
     *
     * @return
     */
    public String getRegId() {
        String regId = PushStateManager.getInstance().getRegIdJson();
        // Any value that isValidText rejects comes back as "".
        if (!TextFormatUtils.isValidText(regId)) {
            return "";
        }
        return regId;
    }

    /**
     * 统计banner广告点击
     *
     * @param activity
     * @param obj
     * @param index
     */
    public void reportAdClick(Activity activity, View view, Object obj, int index){
        // 网络判断
        if (!NetUtil.isNetworkAvailable(activity)) {
            // Unlike bannerOnClick, the network check comes before the conversion, so an offline
            // call shows the toast even for an object that isn't a SecondAd.
            ToastUtil.getInstance(activity).showShort(activity.getResources().getString(R.string.show_not_network_tip));
            return;
        }
        SecondAd bannerEntity = TypeConvertUtil.safeTypeConvert(obj, SecondAd.class);
        if (bannerEntity == null)
            return;
        String promotion = bannerEntity.getAbtestAlias();
        // 如果abtest 绑定算法ab实验进行ab统计
        HomeABTestController.getInstance().postClick(promotion);
        String mEventId = bannerEntity.getBannerClickEvent();
        // 广告点击事件id（用于统计点击量）,如果没有设置event，默认使用首页广告点击事件
        String event_id = (TextFormatUtils.isValidText(mEventId)) ? mEventId : "home_banner";
        if (TextFormatUtils.isValidText(bannerEntity.getBannerClickLabel())) {
            BannerGaHelper.uploadBannerClick(bannerEntity, event_id);
        }
    }

    /**
     * 回到首页tab
     *
     * @param mActivity
     */
    public void setToMall(Activity mActivity) {
        // Only HomeCategoryActivity can switch to the mall tab; any other activity is ignored.
        if (mActivity instanceof HomeCategoryActivity) {
            HomeCategoryActivity homeCategoryActivity = (HomeCategoryActivity) mActivity;
            homeCategoryActivity.setToMall();
        }
    }

    /**
     * 唤起对应的登录页面
     */
    public void switchToLoginActivity(Activity activity, boolean isRefresh, int loginType, String comeFrom, String platform, Object extra, int bannerToLogin) {
        // Every argument goes unchanged to RouteUtil.openDataForResult.
        RouteUtil.openDataForResult(activity, isRefresh, loginType, comeFrom, platform, extra, bannerToLogin);
    }

    /**
     * This overload forwards openType to ThirdPartAppUtil.openSecondAd, while the three-argument
     * version calls openBannerAd.
     */
    public void bannerOpenThirdPartApp(Activity activity, Object obj, String url,int openType) {
        SecondAd ad = TypeConvertUtil.safeTypeConvert(obj, SecondAd.class);
        if (ad != null)
            ThirdPartAppUtil.getInstance().openSecondAd(activity, ad, url,openType);
    }
}
