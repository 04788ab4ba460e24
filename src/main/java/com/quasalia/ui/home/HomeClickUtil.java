/*
 * Turns clicks on home-page HyBridRecommand items into navigation. onClickEvent drops null or
 * other data and handles reminder banners. After a network check it dispatches by info type to
 * product detail, promotion pages, GendanManager links, or the shared BannerClickUtil, which gets
 * banners after convertData maps them to SecondAd. Products for guests go to a screen opened with
 * request code 301. onActivityResult then resumes the jump through onClickEventLogic when the
 * result carries if_login true, and request 319 resumes a banner jump. Several public methods just
 * forward to the BannerClickUtil built in the constructor.
 */
package com.quasalia.ui.home;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.BaseClickUtil;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.helper.AbTestHelper;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.utils.PersonMatchOrderUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.banner.BannerClickUtil;
import com.quasalia.utils.banner.IBannerShowFhDialogCallBack;
import com.braribex.entity.SecondAd;
import com.braribex.model.BannerModelImpl;
import com.talvotix.controller.FhTbBindRelationController;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TurnChain;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class HomeClickUtil extends BaseClickUtil {

    /************************************  数据类型 ***************************************/
    public static final int ITEM_TYPE_MAO_CHAO_FAN_PRODUCT = 9;
    public static final int ITEM_TYPE_MAO_CHAO_FAN_CD_PRODUCT = 10;


    /**
     * Banner item type
     */
    public static final int TYPE_PRODUCT_BANNER = 1;
    /**
     * 返现形式
     */
    public static final int TYPE_PRODUCT_SHOW_FORM = 2;
    /**
     * 商品
     */
    public static final int TYPE_PRODUCT_COMMODITY = 3;
    /**
     * 优惠卷/优惠
     */
    public static final int TYPE_PRODUCT_DISCOUNT = 4;
    /**
     * 活动产品
     */
    public static final int TYPE_PRODUCT_ACTIVITY = 5;
    /**
     * banner导购
     */
    public static final int TYPE_PRODUCT_COMMODITY_DAOSHOU = 6;
    /**
     * 优惠导购
     */
    public static final int TYPE_PRODUCT_DISCOUNT_DAOSHOU = 7;
    /**
     * 活动导购
     */
    public static final int TYPE_PRODUCT_ACTIVITY_DAOSHOU = 8;

    private Session mSession;
    /**
     * Created once per instance; dismiss, the public jump forwarders, the dialog callback setter
     * and the banner branch of onClickLogic all go through this object.
     */
    private final BannerClickUtil bannerClickUtil;
    private Activity mActivity;

    /**
     * The activity is kept locally because every jump, toast and network check here uses it as
     * context; Session is the shared singleton.
     */
    public HomeClickUtil(Activity activity) {
        super(activity);
        this.mActivity = activity;
        mSession = Session.getInstance();
        bannerClickUtil = new BannerClickUtil(activity);
    }

    /**
     * 提醒类型banner
     * @param data
     */
    private void bannerRemind(HyBridRecommand data) {
        int advanceNotice = data.getAdvanceNotice();
        String id = data.getID();
        // Only advanceNotice 1 leads to a reminder request; any other value does nothing, not even
        // a toast.
        if(advanceNotice == 1){
            if (NetUtil.isNetworkAvailable(mActivity)){
                // The string ID is sent as an int to register a reminder for the previewed banner.
                BannerModelImpl.remindPreviewBanner(mActivity, Integer.valueOf(id),1);
            }else {
                // Without a network no request is attempted; the user only sees the no-network
                // toast.
                ToastUtil.getInstance(mActivity).showShort(mActivity.getResources().getString(R.string.show_not_network_tip));
            }
        }
    }

    /**
     * 获取数据进行下一步处理
     * @param data
     * @param position
     */
    private void clickLogic(HyBridRecommand data, int position) {
        // Single step from onClickEvent to the info-type dispatch; the zero-based position is
        // passed on for the banner branch.
        onClickLogic(data,position);
    }

    /**
     * 将HyBridRecommand类型的数据转换为SecondAd类型的数据
     *
     * @param data
     * @return
     */
    private SecondAd convertData(HyBridRecommand data) {
        if (data == null){
            return null;
        }
        SecondAd secondAd = new SecondAd();
        secondAd.setVerifyLogin(data.getVerifyLogin());
        secondAd.setWeakeUpTaobao(data.getWeakeUpTaobao());
        secondAd.setRedirectType(data.getRedirectType());
        secondAd.setActParams(data.getActParams());
        // The app promotion URL becomes the SecondAd redirect URL, which dismiss later reads back
        // through getRedirectUrl.
        secondAd.setRedirectUrl(data.getAppPromotionUrl());
        secondAd.setWeakUpType(data.getWeakUpType());
        secondAd.setWakeUpClient(data.getWakeUpClientType());
        secondAd.setFHRelationTransferUrl(data.getFHRelationTransferUrl());
        // The string ID goes through convertString, so a non-numeric ID becomes 0.
        secondAd.setId(convertString(data.getID()));
        // Advance notice is kept only for info type 1 with notice 1, the same test as
        // isBannerRemind; for example, info type 3 with notice 1 yields 0.
        if(data.getInfoType() == 1 && data.getAdvanceNotice() == 1){
            secondAd.setAdvanceNotice(1);
        }else{
            secondAd.setAdvanceNotice(0);
        }
        secondAd.setPopupInfo(data.getPopupInfo());
        secondAd.setReportTrackClick(data.isReportTrackClick());
        secondAd.setTrackClickPid(data.getPid());
        secondAd.setRedirectUri(data.getRedirectUri());
        secondAd.setRedirectMall(data.getRedirectMall());
        secondAd.setGaInfo(data.getGaInfo());
        secondAd.setGaRoute(data.getGaRoute());
        return secondAd;
    }

    /**
     * Parses a decimal int; null, empty or non-numeric text, or a value outside the int range,
     * prints the stack trace and gives 0.
     */
    private int convertString(String str) {
        try {
            return Integer.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 判断是否是提醒类型的banner
     * 如果是就进入提醒，并且返回true
     * @param data
     * @return
     */
    private boolean isBannerRemind(HyBridRecommand data) {
        // Both conditions must hold; a true result stops onClickEvent before its own network
        // check, so bannerRemind does its own check.
        if(data.getInfoType() == 1 && data.getAdvanceNotice() == 1){
            bannerRemind(data);
            return true;
        }
        return false;
    }

    /**
     * 判断是否是淘宝首页链接
     * @param data
     * @return
     */
    private boolean isBannerToSearch(HyBridRecommand data) {
        int verifyLogin = data.getVerifyLogin();
        String appPromotionUrl = data.getAppPromotionUrl();
        // Matches only logged-in users on items with verifyLogin 1 whose promotion URL contains
        // /home/tbsearch; the URL must be non-null because contains is called on it.
        if (verifyLogin == 1 && mSession.isLogin() && appPromotionUrl.contains("/home/tbsearch")){
            // The URL is rewritten through GendanManager with the user ID and the tag "41". It
            // then passes through StringUtils.appendClipBoard before the mall detail page opens.
            appPromotionUrl = GendanManager.getInstance(mActivity.getApplicationContext()).getGendanUrlWithUserId("41",appPromotionUrl);
            PageJumpUtil.openMallDetail(mActivity,StringUtils.appendClipBoard(appPromotionUrl,mActivity),"","");
            return true;
        }
        return false;
    }

    /**
     * 是否需要登录
     * @param need true:需要，false:不需要
     * @return true:需要的且登录了的，或者不需要的
     * false:需要登录的且未登录的
     */
    private boolean isNeedLogin(boolean need) {
        if (need) {
            return mSession.isLogin();
        }
        return true;
    }

    /**
     * 是否是淘宝或者天猫
     * @param recommand
     * @return
     */
    private boolean isTbOrTmall(HyBridRecommand recommand) {
        if (recommand == null){
            return false;
        }
        // 如果mall字段为空，就从sourcemall中获取(以此字段为判断标准)
        String mall = recommand.getMallIdentifier();
        boolean flag = TextFormatUtils.isValidText(mall);
        if (!flag){
            mall = recommand.getSourceMall();
        }
        // If both fields are blank, the sourceMall value, possibly null or empty, still goes to
        // TaobaoUtil, which makes the decision.
        return TaobaoUtil.getInstance().isTbOrTmall(mall);
    }

    /**
     * 根据信息类型分发点击：商品、返现形式、banner、活动和优惠
     * @param data
     */
    private void onClickLogic(HyBridRecommand data, int position) {
        int infoType = data.getInfoType();
        switch (infoType) {
            // 商品
            case TYPE_PRODUCT_COMMODITY:
                // Products open directly when the quanzhan A/B flag is on or the user is logged
                // in. Otherwise a screen is opened for result with request code 301, carrying the
                // item.
                if (AbTestHelper.isQuanzhanEnabled()||Session.getInstance().isLogin()){
                    PageJumpUtil.openProductDetailFromRecommand(mActivity, data, data.getMallProductID(), data.getCcode(), "native_products_detail_recommend");
                }else{
                    // For request 301, onActivityResult reads a HyBridRecommand back from the
                    // cgfData extra to resume this click.
                    PageJumpUtil.openDataForResult(mActivity, false, 301, "umeng_come_from", "\u8d85\u9ad8\u8fd4\u5546\u54c1", data, 1);
                }
                break;
            // 返现形式
            case TYPE_PRODUCT_SHOW_FORM:
                // Cash-back form items go straight to their promotion URL through GendanManager,
                // with no login check.
                GendanManager.getInstance().goToGendangLink(mActivity, data.getAppPromotionUrl(), null);
                break;
            case TYPE_PRODUCT_BANNER:
                // Banners are converted to SecondAd so BannerClickUtil applies its own jump rules,
                // with the list position.
                bannerClickUtil.onClickEvent(convertData(data),position);
                break;
            case TYPE_PRODUCT_ACTIVITY:
            case TYPE_PRODUCT_DISCOUNT:
                // Activity and discount items share one path; switchToPromotionActivity tells them
                // apart by info type when it builds a native link.
                switchToPromotionActivity(data);
                break;
            // Unmatched types, such as the guide types 6 to 8 and the types 9 and 10, are ignored.
            default:
                break;
        }
    }

    /**
     * 跳转到活动和优惠
     * @param data
     */
    private void switchToPromotionActivity(HyBridRecommand data) {
        // A valid redirect URI is opened through TurnChain, after an optional rewrite; otherwise a
        // native promotion link is built from the ID and ccode.
        if (TextFormatUtils.isValidText(data.getRedirectUri())){
            String redirectUri = data.getRedirectUri();
            // Unless the click came from a highlighted comment, a URI containing params= gets
            // commentId 0 in the JSONObject returned for it. Everything after the first '?' is
            // replaced by params=<base64 of that JSON>, so other query parameters are dropped;
            // x?a=1&params=… becomes x?params=<new value>.
            if (!data.isBrightCommentClick() && redirectUri.contains("params=")){
                try {
                    JSONObject jObj = StringUtils2.g(redirectUri);
                    jObj.put("commentId", 0);
                    String jsonStr = JSON.toJSONString(jObj);
                    String urlStart = redirectUri.substring(0, redirectUri.indexOf("?"));
                    redirectUri = new StringBuilder(urlStart).append("?").append("params=").append(StringUtils.getBase64(jsonStr)).toString();
                } catch (Exception e) {
                    // If building the JSON fails, or the URI has no '?', the exception is caught
                    // and the unchanged URI is still opened.
                    e.printStackTrace();
                }
            }
            TurnChain.goToPage(mActivity, redirectUri,null);
        }else{
            // The initial capacity is only a size hint; three keys go in and the map grows as
            // needed.
            Map<String, Object> jsonMap = new HashMap<>(2);
            jsonMap.put("id", data.getID());
            jsonMap.put("ccode", data.getCcode());
            // TargetType is 2 for activity items and 1 for discount items, the only two types
            // routed here by onClickLogic and onClickEventLogic.
            int targetType = data.getInfoType() == TYPE_PRODUCT_ACTIVITY ? 2 : 1;
            jsonMap.put("TargetType", targetType);
            String jsonStr = JSON.toJSONString(jsonMap);
            // The map is serialized to JSON, for example id "12", a ccode and TargetType 2, then
            // Base64-encoded into the params query of the native promotion route.
            String activityLink = "quasalia:///native/promotion/detail?params=" + StringUtils.getBase64(jsonStr);
            LogUtil.d("HomeClickUtil uri:" + activityLink);
            QuavolixDilutions.getInstance().openPath(activityLink);
        }
    }

    /**
     * 跳转到原生商品详情页
     * @param data
     * @param isSucc
     */
    private void jumpToProductDetail(HyBridRecommand data, boolean isSucc) {
        // Called from the Taobao authorization dialog callback; a false result opens nothing.
        if (isSucc) {
            PageJumpUtil.openProductDetailFromRecommand(mActivity, data, data.getMallProductID(), data.getCcode(), "native_products_detail_recommend");
        }
    }

    public void commonJumpLogic(SecondAd mSecondAd, String url, int wakeupclient, int isWakeup, int weakeUpTaobao) {
        // Forwards unchanged to BannerClickUtil; dismiss uses it for type 2.
        bannerClickUtil.commonJumpLogic(mSecondAd,url,wakeupclient,isWakeup,weakeUpTaobao);
    }

    public void dismiss(boolean mConfirmClick, SecondAd mSecondAd, int type) {
        // Nothing happens unless the user confirmed. Redirect types 4 and 5 open by code and skip
        // the type switch; otherwise type 1, 2 or 3 selects taobaoLogic, commonJumpLogic or
        // taobaoLinkLogic, each fed from the SecondAd's own fields.
        if (!mConfirmClick) {
            return;
        }
        if (null != mSecondAd && null != bannerClickUtil) {
            int redirectType = mSecondAd.getRedirectType();
            // 跳转类型为4或5时直接按码打开淘宝
            if (redirectType == 4
                    || redirectType == 5) {
                bannerClickUtil.switchOpenTbByCode(mSecondAd);
                return;
            }
        }
        switch (type) {
            case 1:
                taobaoLogic(mSecondAd, mSecondAd.getRedirectUrl(), mSecondAd.getFHRelationTransferUrl());
                break;
            case 2:
                commonJumpLogic(mSecondAd, mSecondAd.getRedirectUrl(), mSecondAd.getWakeUpClient(), mSecondAd.getWeakUpType(), mSecondAd.getWeakeUpTaobao());
                break;
            case 3:
                taobaoLinkLogic(mSecondAd, mSecondAd.getRedirectUrl(), mSecondAd.getFHRelationTransferUrl(), mSecondAd.getWakeUpClient(), mSecondAd.getWeakUpType(), mSecondAd.getWeakeUpTaobao());
                break;
            default:
                break;
        }
    }

    public void taobaoLinkLogic(SecondAd secondAd, String url, String fhLinkUrl, int wakeUpClientType, int weakUpType, int weakeUpTaobao) {
        bannerClickUtil.taobaoLinkLogic(secondAd,url,fhLinkUrl,wakeUpClientType,weakUpType,weakeUpTaobao);
    }

    public void taobaoLogic(SecondAd mSecondAd, String url, String fhLinkUrl) {
        bannerClickUtil.taobaoLogic(mSecondAd,url,fhLinkUrl);
    }

    /**
     * 处理需要登录的回调消息
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without an Intent there is no extra to resume from, so the result is ignored.
        if (data == null){
            return ;
        }
        try {
            LogUtil.d("HomeClickUtil==>onActivityResult requestCode:"+requestCode);
            LogUtil.d("HomeClickUtil==>onActivityResult resultCode:"+resultCode);
            // Only RESULT_CANCELED is handled, and only when if_login is true; other result codes
            // fall through to the default branch.
            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    if (!data.getBooleanExtra("if_login", false)) {
                        return;
                    }
                    switch (requestCode) {
                        //登录完成后一起进入到商品详情中
                        case 301:
                            // Items from home_evaluation_list_like stop here. Activity and
                            // discount items open their redirect URI directly, and the rest are
                            // replayed through onClickEventLogic.
                            HyBridRecommand recommand = (HyBridRecommand) data.getSerializableExtra("cgfData");
                            if (recommand == null) {
                                return;
                            }
                            LogUtil.d("HomeClickUtil==>onActivityResult PRODUCT_TO_LOGIN");
                            LogUtil.d("HomeClickUtil==>onActivityResult recommand.getComeFrom():"+recommand.getComeFrom());
                            if ("home_evaluation_list_like".equals(recommand.getComeFrom())) {
                                return;
                            }
                            if (recommand.getInfoType() == TYPE_PRODUCT_ACTIVITY || recommand.getInfoType() == TYPE_PRODUCT_DISCOUNT) {
                                TurnChain.goToPage(mActivity, recommand.getRedirectUri(),null);
                                return;
                            }
                            onClickEventLogic(recommand);
                            break;
                        case 319:
                            // Request 319 carries a SecondAd instead of a HyBridRecommand, and
                            // BannerClickUtil.bannerJumpLogic resumes it.
                            SecondAd cgfsecondad= (SecondAd) data.getSerializableExtra("cgfData");
                            if (cgfsecondad == null) {
                                return;
                            }
                            if(bannerClickUtil == null){
                                return;
                            }
                            bannerClickUtil.bannerJumpLogic(cgfsecondad);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception, for example a ClassCastException when cgfData holds another type, is
            // only printed.
            e.printStackTrace();
        }
    }

    /**
     * 点击事件的接口方法
     *
     * @param data
     */
    @Override
    public void onClickEvent(Object data,int position) {
        if (data == null) {
            return;
        }
        // Data of any other type is ignored with no feedback.
        if (data instanceof HyBridRecommand) {
            HyBridRecommand recommand = (HyBridRecommand) data;
            if (recommand == null) {
                return;
            }
            //判断是否是提醒类型的banner
            if(isBannerRemind(recommand)){
                return;
            }
            // 获取点击事件进行处理
            if (NetUtil.isNetworkAvailable(mActivity)){
                // The position is stored on the item one-based (row 0 is recorded as 1), while the
                // raw zero-based position goes on to the dispatch.
                recommand.setPosition(position+1);
                clickLogic(recommand,position);
            }else{
                ToastUtil.getInstance(mActivity).showShort(mActivity.getResources().getString(R.string.show_not_network_tip));
            }
        }
    }

    /**
     * 处理接收到的点击事件,进行跳转
     * @param data
     */
    public void onClickEventLogic(HyBridRecommand data) {
        // Used by onActivityResult for request 301. It reports the click through
        // PersonMatchOrderUtil first, then dispatches like onClickLogic. Products go through
        // switchToNativeProductActivity with its Taobao binding check, and banners through
        // switchToBannerType instead of BannerClickUtil.
        int infoType = data.getInfoType();
        PersonMatchOrderUtil.reportClick(mActivity,data);
        LogUtil.d("HomeClickUtil==>onActivityResult infoType:"+data.getInfoType());
        if(infoType == TYPE_PRODUCT_COMMODITY){
            switchToNativeProductActivity(data);
        }else if(infoType == TYPE_PRODUCT_SHOW_FORM){
            GendanManager.getInstance().goToGendangLink(mActivity, data.getAppPromotionUrl(), null);
        }else if(infoType == TYPE_PRODUCT_BANNER){
            switchToBannerType(data);
        }else if(infoType == TYPE_PRODUCT_ACTIVITY || infoType == TYPE_PRODUCT_DISCOUNT){
            switchToPromotionActivity(data);
        }
    }

    public void setIBannerShowFhDialogCallBack(IBannerShowFhDialogCallBack mIBannerShowFhDialogCallBack) {
        // The callback is held by BannerClickUtil, which decides when to call it.
        bannerClickUtil.setIBannerShowFhDialogCallBack(mIBannerShowFhDialogCallBack);
    }

    /**
     * 跳转到原生商品详情页
     * @param data
     */
    @Override
    public void switchToNativeProductActivity(Object data) {
        if (data == null) {
            return;
        }
        if (data instanceof HyBridRecommand) {
            final HyBridRecommand recommand = (HyBridRecommand) data;
            //淘宝和天猫商品需先判断是否已绑定淘宝账号
            if (isTbOrTmall(recommand)) {

                // Both flags are read from the application instance each time an item is clicked.
                boolean useQuasaliaRelation = QuasaliaApplication.getInstance().isUseFhRelation();
                boolean isBindTap = QuasaliaApplication.getInstance().isBindTbId();
                // Only when the Quasalia relation is in use and no Taobao ID is bound. The jump
                // then continues in the dialog callback instead of here.
                if (useQuasaliaRelation && !isBindTap) {
                    // 帮用户去绑定淘宝账号
                    FhTbBindRelationController.getInstance().showTbAuthDialog(mActivity, isSucc -> jumpToProductDetail(recommand, isSucc));
                    return;
                }
            }
            // Non-Taobao items, and Taobao items when the relation is not in use or an ID is
            // already bound, open the detail page directly.
            PageJumpUtil.openProductDetailFromRecommand(mActivity, recommand, recommand.getMallProductID(), recommand.getCcode(), "native_products_detail_recommend");
        }
    }

    /**
     * banner里面的内容数据
     * @param data
     */
    private void switchToBannerType(HyBridRecommand data) {
        //交给下游处理
        if(TurnChain.goToPage(mActivity, data.getAppPromotionUrl())){
            // TurnChain handled the URL, so no fallback jump runs.
            return;
        }
        int wakeUpClientType = data.getWakeUpClientType();
        String redirectUrl = data.getAppPromotionUrl();
        // A missing or invalid promotion URL ends the click with no feedback.
        if (!TextFormatUtils.isValidText(redirectUrl)){
            return;
        }
        // markOpenJd rewrites the URL by wake-up client type, and a crash-reporter event is logged
        // when isJdOpen is true for that type.
        redirectUrl = ThirdPartAppUtil.getInstance().markOpenJd(redirectUrl, wakeUpClientType);
        if (ThirdPartAppUtil.getInstance().isJdOpen(wakeUpClientType)) {
            CrashReporter.onEvent(mActivity, "open_jd_banner");
        }
        int wakeType = data.getWeakUpType();
        // 不唤醒淘宝或未安装淘宝时，唤醒方式改为6
        if (data.getWeakeUpTaobao() != 1) {
            wakeType = 6;
        }
        // Each of the two checks can force 6 on its own. With wakeUpTaobao 1 and Taobao not
        // installed, the result is still 6; only wakeUpTaobao 1 with Taobao installed keeps the
        // item's own wake-up type.
        boolean isInstallTb = TaobaoUtil.getInstance().checkIsInstallTb(mActivity);
        if (!isInstallTb) {
            wakeType = 6;
        }
        // The URL goes through StringUtils.checkUnid with the client type under the wakeupclient
        // key before GendanManager opens it with the chosen wake type.
        redirectUrl = StringUtils.checkUnid(redirectUrl, String.valueOf(wakeUpClientType), "wakeupclient");
        GendanManager.getInstance(mActivity).comonAd(mActivity, redirectUrl, "", wakeType);
    }

}
