/*
 * Builds the request and page URLs the app calls, as a lazily created singleton on top of
 * BaseApiManage. Nearly every getter joins a base URL with a path constant. The base comes from
 * the inherited getters such as getBaseUrlGw() and getBaseUrlM(), or from the two private builders
 * here, getBaseUrlLh and getBaseGwWebUrl. Some getters then add query parameters from their
 * arguments or from a Session. Paths ending in '?' or '=' expect the wrapping getter or the caller
 * to append the next parameter. The upload methods at the end build parameter maps for click,
 * exposure and search statistics. They pass these to UploadStaticsUtil only when NetUtil reports a
 * network, and they check it with the Context stored through setContext.
 */
package com.quasalia.common;

import android.content.Context;

import com.quasalia.utils.SecurityUtil;
import com.quasalia.utils.StringCheckUtil;
import com.talvotix.common.BaseApiManage;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.http.FhHostSwitch;
import com.talvotix.http.UploadStaticsUtil;
import com.talvotix.utils.PrivacyUrlManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * URLs are rebuilt on every call rather than cached. A change in the FhHostSwitch hosts, in the
 * session's https switch or in a reassigned static path therefore takes effect on the next call.
 */
public class ApiUrlManager extends BaseApiManage {

    /**
     * volatile makes the fully constructed instance visible to other threads once getInstance2
     * publishes it through double-checked locking.
     */
    private static volatile ApiUrlManager instance;

    /**
     * Takes its Session from the application Context held by AppContextHolder, not from any
     * caller's Context, and hands it to the superclass. Protected, so a subclass can still call
     * it.
     */
    protected ApiUrlManager() {
        super(Session.newInstance(AppContextHolder.getApplication()));
    }

    /**
     * The unsynchronized null check skips the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static ApiUrlManager getInstance2() {
        if (instance == null) {
            synchronized (ApiUrlManager.class) {
                if (instance == null) {
                    instance = new ApiUrlManager();
                }
            }
        }
        return instance;
    }

    /**
     * Public, static and mutable, so the class shares one list process-wide rather than through
     * the singleton. ArrayList is not synchronized, so concurrent writers need their own locking.
     */
    public static ArrayList<WebAdJsInfo> webAdJsInfos = new ArrayList<>();

    /**
     * A path ending in '?' leaves the query open, and the next text is the first name=value pair.
     * For example, getNewFavoritesMalls adds key=token directly after it.
     */
    public final String favoriteMallsPath = "/quasalia/FavoriteMalls450?";
    private final String pushIdPath = "/notification/save_userdevice_info";
    /**
     * Public static fields that are not final can be reassigned from anywhere, and each getter
     * reads the current value. getHomeBanners and getSearchBanner both follow a change to this
     * one.
     */
    public static String homeBannersPath = "/chaogao/GetHomeBanners460?";
    private final String myHomePath = "/my/home420";
    private final String loginOutPath = "/login/LoginOut";
    public final static String mallNewQueryPath = "/quasalia/mallnew?";
    private final String myMoneyPath = "/my/AvailableBalance?";
    private final String fhSearchPath = "/quasalia/fhsearch?";
    private static String detailPath = "/quasalia/GetDetail";
    private static String detailV2Path = "/fanhuan/GetDetailV2";
    public static String hybridListPath = "/HybridInfo/GetListV2";
    public static String messageCountInfoPath = "/UserMessage/MessageCountInfo";

    public static String setUserMessageRecordPath = "/UserMessage/SetUserMessageRecord";
    public static String messageListPath = "/UserMessage/GetList";
    public static String tbGuessUserLikePath = "/HybridInfo/GetTbGuessUserLike";

    public static final String hotSearchingsPath = "/Seek/GetHotSeachings";
    public final static String bottomBarPath = "/ChaoGao/GetBottomBar?";
    public static String searchingWordPath = "/Seek/GetSearchingWord";
    private final String serverTimePath = "/my/GetServerTime";
    private final String reportPath = "/home/report?";
    private final String rewardRulesPath = "/home/rewardrules";
    public static String addTrackCartChannelPath = "/my/AddTrackCartChannel";
    private final String productDetailInfoPath = "/Common/GetProductDetailInfo?";
    private final String goodBarPath = "/Good/GetGoodBar?";
    private final String fullPopAdPath = "/chaogao/FullpopAdV2";
    public static String pushTagsPath = "/Common/GetPushTags";
    private final String interceptLinksPath = "/faxian/GetInterceptLinks";
    private final String deviceVersionPath = "/notification/deviceversion";
    public static String receiveThirdPartyDatasPath = "/My/ReceiveThirdPartyDatas";
    private final String myBonusPath = "/my/mybouns?";
    /**
     * These keys are statistics values, not paths. recordSearchClickData compares searchKey with
     * the action it receives.
     */
    public static String clickItemKey = "clickitem";
    public static String toolsKey = "fhtools";
    public static String searchKey = "search";
    private static String checkCollectionStatusQueryPath = "/good/CheckCollectionStatus?";

    private static String updateCollectionQueryPath = "/good/UpdateCollection?";
    private static String checkCollectionStatusV2Path = "/good/CheckCollectionStatusV2";
    private static String updateCollectionV2Path = "/good/UpdateCollectionV2";

    private static String updateRelFavPath = "/Fav/UpdateRelFav";
    private final String removeUserPopUpPath = "/chaogao/RemoveUserPopUpCapacity?";

    private static String labelPath = "/quasalia/GetLabel?";
    private static String searchTaobaoV3Path = "/quasalia/search_taobao_v3?";
    /**
     * Private and final, so these two token paths are reachable only through getSecurityNew and
     * getSecurityExpire.
     */
    private final String securityTokenNewPath = "/SecurityToken/New";
    private final String securityTokenExpirePath = "/SecurityToken/Expire";
    private static final String checkCommonSearchKeywordPath = "/api/search/checkCommonSearchKeyword?";

    private static String userTraceMallPath = "/Quasalia/UserTraceMall";
    public static String signStatusPath = "/JinBiTask/SignStatus";
    public static String taskHomePath = "/JinBiTask/TaskHome";
    public static String signInPath = "/JinBiTask/SignIn";
    /**
     * Carries a fixed query parameter, so getHomeTabInfos always requests the same config code.
     */
    private final String configByCodePath = "/common/getconfigbycode?code=tabinfoandroid";
    private final String passportTPath = "/login/t";
    private final String sysConfigsPath = "/Common/getsysconfigs?";
    private static String taskRewardInfoPath = "/JinBiTask/TaskRewardInfo";
    public static String redBagInfoPath = "/my/GetRedBagInfo";
    public static String bindShareEarnPath = "/ShareEarn/BindShareEarn";
    public static String accountStatusPath = "/my/GetAccountStatus";
    private static final String favoriteMallsGroupedPath = "/quasalia/favorite_malls_grouped";
    public static String vipListPath = "/hybridInfo/GetVipList";
    public static String userTraceRecordPath = "/api/UserTraceRecord";
    private String tabsFromSettingPath = "/my/GetTabsFromSetting";
    /**
     * Instance fields, not static. recordSearchClickData writes them as the position value,
     * cainixiangsou for the search_pop source and topsearch for every other source.
     */
    public String topSearchKey = "topsearch";
    public String caiNiSearchKey = "cainixiangsou";
    private static final String recommendMallsPath = "/quasalia/GetRecommendMalls?";
    public static String customerHomePath = "/my/customerhome";
    public static String convertToLinkPddPath = "/Converlink/GetConvertToLinkPdd";
    public static String validateTokenLoginPath = "/Login/ValidateTokenLogin";
    public static String validateTokenToBindPath = "/my/ValidateTokenToBind";
    public static String lastReturnedOrderListPath = "/my/LastReturnedOrderList";
    /**
     * Ends in params=, so the mallId that getH5MyFeedback appends becomes that parameter's value.
     */
    public static String feedbackPath = "/my/feedback?params=";
    private final String souquanSearchPath = "/home/souquansearch?";
    public static String searchRecommendPath = "/search/SearchRecommend";
    public static String ordersPath = "/my/orders_android";
    public static String orderPath = "/my/GetOrder";
    public static String deleteOrderV3Path = "/my/delorderv3";
    public final static String signinPath = "/my/signin";
    private final String noticeBuyPath = "/faxian/grabremind?";
    private final String questionPath = "/my/question";
    private final String myNewOrderPath = "/my/neworder?";
    private final String postFilePath = "/my/PostFile";
    public static String deleteLatelyMallsPath = "/quasalia/DeleteLatelyMalls";
    public final static String deleteFavoriteMallPath = "/quasalia/delete_favorite_mall";
    public static String latelyMallPath = "/quasalia/GetLatelyMall";
    private final String taobaoPath = "/home/tbsearchi270?";
    public final static String superMemberPath = "/quasalia/supermember?";
    private final String priceQueryPath = "/quasalia/pricequery?";
    private final String mallNewPath = "/quasalia/mallnew?";
    public static String xrBaiWanBuTiePath = "/HybridInfo/GetXRBaiWanBuTieList";
    public static String userIsNewUserPath = "/Activity/UserIsNewUser";
    public static String tljSendUrlV3Path = "/Activity/GetTljSendUrlV3";
    private final String startUpInfoPath = "/API/StartUpInfo";
    /**
     * A complete absolute URL that getHtmlInviteShareLogo returns as it stands, with no base host
     * added.
     */
    private final String inviteShareLogo = "http://image.rebate.example/mrebate/images/shareimg_hb.jpg";
    public static String instantDiscountRecordPath = "/InstantDiscountInfo/Record";
    public static String instantDiscountListPath = "/InstantDiscountInfo/GetList";
    public static String jdCartPromotionGoodsPath = "/JdSearch/GetJdCartPromotionGoodsV2";
    /**
     * A path plus a query string that is already percent-encoded. getJDHomeUrl appends it verbatim
     * to getBaseUrlM(), so any edit has to keep the escapes intact.
     */
    private static String jdHomePath = "/quasalia/mallnew?mallCode=360buy&imgUrl=https%3a%2f%2fimage.rebate.example%2fmf%2fjd_ico_pop20180529145205%403x.png%3ft%3d1527605526111.92&fl=36%25&status=1&linkUrl=https%3A%2F%2Fgw.rebate.example%2Fapi%2Fgojd%3Fa%3D1%26userId%3D%24UserID%26positionId%3D1898509746&shopname=%E4%BA%AC%E4%B8%9C%E5%95%86%E5%9F%8E&isjifen=0&usertype=4&paraname=userId&isFromSearch=1&needAuth=0&imycache_off=1";


    /**
     * getPrivacyProtocolUrl appends its int argument directly after type=.
     */
    private final String privacyPath = "/my/privacy?type=";
    private final String productsDetailSharePath = "/quasalia/detail?usertype=1&paraname=token";
    private final String superUserInfoPath = "/superuser/superinfo";
    private final String picDetailPath = "/faxian/detail?id=107";
    private final String statInfoPath = "/common/statinfo";
    private final String taskListPath = "/JinBiTask/TaskList";
    private final String taskCoinAccountPath = "/home/taskcoinaccount?";
    private final String taskRulePath = "/home/taskrule";
    private final String addTaskPath = "/JinBiTask/AddTask";
    private final String receiveJinBiPath = "/JinBiTask/ReceiveJinBi";
    private static String fhmyCidCollectPath = "/api/FHMYCidCollect";
    private static String fmOpenPushPath = "/API/FHMYOpenPush";
    private static String fmPushInfoPath = "/API/FHMYPushInfo";
    private final String userAssetInfoPath = "/api/user/getUserAssetInfo";
    private final String queryPhoneCashRecordPath = "/api/user/queryUserPhoneAndCashRecord";
    private final String reportPromotionClickPath = "/api/promotion/reportPromotionClickEvent";
    private final String createProductTljPath = "/api/product/createProductTlj";
    private final String deleteOrderPath = "/api/order/deleteOrder";
    private final String bannerRebateOrderListPath = "/api/rebate/getBannerRebateOrderList";
    /**
     * The status=1 query is fixed inside the path, so getSetImPushConnectStatusUrl always reports
     * that one status value.
     */
    private final String setImPushConnectStatusPath = "/api/user/setUserImPushConnectStatus?status=1";
    private final String getRewardInfoPath = "/api/outsiteReward/getRewardInfo";
    private final String recordRewardShowPath = "/api/outsiteReward/recordRewardShow";
    private final String resetNewUserWelfarePath = "/api/user/resetNewUserWelfareV2";
    private final String cancelAccountPath = "/api/user/cancelAccount";

    private static String promotionFeedbackPath = "/Promotion/Feedback";
    private static String worthFeedbackPath = "/Promotion/WorthFeedback";
    private static String commitThumbsUpPath = "/Promotion/CommitThumbsup";
    private static String promotionDetailPath = "/Promotion/Detail";
    private static String productDetailPath = "/api/product/getProductDetail";
    private static String commentListPath = "/Promotion/CommentList";
    private static String commitCommentPath = "/Promotion/CommitComent";

    private static String userAdditiveAuditStatusPath = "/my/UserAdditiveAuditStatus";

    private static String taskSimpleInfoPath = "/JinBiTask/TaskSimpleInfo";

    public String getSecurityExpire() {
        return getBaseUrlGw() + securityTokenExpirePath;
    }

    public String getSecurityNew() {
        return getBaseUrlGw() + securityTokenNewPath;
    }

    public String getHomeTabInfos() {
        return getBaseUrlGw() + configByCodePath;
    }

    /**
     * Not the same endpoint as getServerTime. This one uses the passport base with /login/t, while
     * getServerTime uses getBaseUrlGw() with /my/GetServerTime.
     */
    public String getGetServerTime() {
        return getBasePassPort() + passportTPath;
    }

    public String getNewConfigs() {
        return getBaseUrlGw() + sysConfigsPath;
    }

    /**
     * Every endpoint built on getBaseUrlLh takes its scheme from the session's https switch at
     * call time.
     */
    public String getTaskRewardInfo() {
        return getBaseUrlLh() + taskRewardInfoPath;
    }

    public String getRedBagConvert() {
        return getBaseUrlGw() + redBagInfoPath;
    }

    public String getBindShareEarn() {
        return getBaseUrlGw() + bindShareEarnPath;
    }

    public String getAccountStatus() {
        return getBaseUrlGw() + accountStatusPath;
    }

    public String getSearchHotWord() {
        return getBaseUrlGw() + hotSearchingsPath;
    }

    public String getAddTrackCartChannel() {
        return getBaseUrlGw() + addTrackCartChannelPath;
    }

    /**
     * Uses getHttpProtocal() with a host written into the string, so it does not follow
     * FhHostSwitch. keyword is appended as the token value without URL encoding.
     */
    public String getZhuanJiFen(String keyword, String key) {
        return getHttpProtocal() + "lh.rebate.example/Home/IntegralPark?token=" + keyword;
    }

    /**
     * Static, so it works without the singleton. userId and id are appended back to back with no
     * separator. For example, chaogaoUrl x?a=1, userId 42 and id 7 give x?a=1&unid=427. A null
     * userId or id is written as the text null.
     */
    public static String getChaoGaoFanUrl(String chaogaoUrl, String userId, String id) {
        return new StringBuffer().append(chaogaoUrl).append("&unid=").append(String.valueOf(userId)).append(id).toString();
    }

    /**
     * Always https, with the host from FhHostSwitch's gw web host. Unlike getBaseUrlLh, it ignores
     * the session https switch.
     */
    private String getBaseGwWebUrl() {
        return new StringBuffer().append("https://").append(FhHostSwitch.Companion.getInstance().getGwWebHost()).toString();
    }

    private String getBaseUrlLh() {
        StringBuffer urlBuffer = new StringBuffer();
        if (session.isOpenHttpsSwitch()) {
            urlBuffer.append("https://");
            urlBuffer.append(FhHostSwitch.Companion.getInstance().getLhHost());
        } else {
            urlBuffer.append("http://");
            urlBuffer.append(FhHostSwitch.Companion.getInstance().getLhHost());
        }

        return urlBuffer.toString();
    }

    public String getPushid() {
        return getBaseUrlGw() + pushIdPath;
    }

    /**
     * getHtml5SuperMember() already ends in '?', so token= becomes the first query parameter and
     * the token is not encoded.
     */
    public String superMember(String token) {
        return getHtml5SuperMember() + "token=" + token;
    }


    public String getHtml5SuperMember() {
        return getBaseUrlM() + superMemberPath;
    }

    public String getHomeBanners() {
        return getBaseUrlGw() + homeBannersPath;
    }

    public String getMyHome() {
        return getBaseUrlGw() + myHomePath;
    }

    public String getLoginOut() {
        return getBasePassPort() + loginOutPath;
    }

    /**
     * myMoneyPath ends in '?', and getMyMoneyUrl depends on that because it appends token=
     * immediately after this URL.
     */
    public String getHtml5MyMoney() {
        return getBaseUrlM() + myMoneyPath;
    }

    public String getFHMYCidCollect() {
        return getBaseUrlGw() + fhmyCidCollectPath;
    }

    public String getFMOpenPush() {
        return getBaseUrlGw() + fmOpenPushPath;
    }

    public String getFMPushInfo() {
        return getBaseUrlGw() + fmPushInfoPath;
    }

    /**
     * Delegates with an empty fromMark. The four-argument form appends from only when
     * StringCheckUtil.isValidText accepts that value.
     */
    public String getMyMoneyUrl(String monerAccountToken, String sign, String encryptedDeviceId) {
        return getMyMoneyUrl(monerAccountToken, sign, encryptedDeviceId, "");
    }

    public String getMyMoneyUrl(String monerAccountToken, String sign, String encryptedDeviceId, String fromMark) {
        StringBuffer urlBuffer = new StringBuffer();
        // Starts as the raw value, so an input that isValidText rejects goes into deviceid
        // unchanged. Only accepted input is Base64-encoded through StringUtils.
        String advertisingIdBase64 = encryptedDeviceId;
        if (StringCheckUtil.isValidText(encryptedDeviceId)) {
            advertisingIdBase64 = StringUtils.getBase64Encode(encryptedDeviceId);
        }
        // Both branches write the same token, sign and deviceid pairs. Only the branch where
        // isEmptyExp() returns true also adds securitytoken, taken from SecurityUtil.securityExp at
        // the time of the call.
        if (SecurityUtil.isEmptyExp()) {
            urlBuffer.append(getHtml5MyMoney());
            urlBuffer.append("token=");
            urlBuffer.append(monerAccountToken);
            urlBuffer.append("&sign=");
            urlBuffer.append(sign);
            urlBuffer.append("&deviceid=");
            urlBuffer.append(advertisingIdBase64);
            urlBuffer.append("&securitytoken=");
            urlBuffer.append(SecurityUtil.securityExp);
        } else {
            urlBuffer.append(getHtml5MyMoney());
            urlBuffer.append("token=");
            urlBuffer.append(monerAccountToken);
            urlBuffer.append("&sign=");
            urlBuffer.append(sign);
            urlBuffer.append("&deviceid=");
            urlBuffer.append(advertisingIdBase64);
        }
        // from is always the last parameter and is added only for a fromMark that isValidText
        // accepts. Like the other values, it is not URL-encoded.
        if (StringCheckUtil.isValidText(fromMark)) {
            urlBuffer.append("&from=");
            urlBuffer.append(fromMark);
        }
        return urlBuffer.toString();
    }


    public String getGoodBar() {
        return getBaseUrlGw() + goodBarPath;
    }

    public String getFullPopAdNew() {
        return getBaseUrlGw() + fullPopAdPath;
    }

    public String getInterceptUrl() {
        return getBaseUrlGw() + interceptLinksPath;
    }

    /**
     * Fixed https host. It does not follow FhHostSwitch or the https switch.
     */
    public String getSearchResult() {
        return "https://m.rebate.example" + fhSearchPath;
    }

    /**
     * A logged-out user sends token=0. The keyword is concatenated as given, with no URL encoding
     * applied here, after the fixed https host of getSearchResult.
     */
    public String getSearchResultUrl(Context context, String keyword) {
        String token = Session.newInstance(context).isLogin() ? Session.newInstance(context).getToken() : "0";
        return getSearchResult() + "keyword=" + keyword + "&token=" + token;
    }

    public String getSearchTaobaoResult() {
        return getBaseUrlGw() + searchTaobaoV3Path;
    }

    public String getSaveDeviceVersion() {
        return getBaseUrlGw() + deviceVersionPath;
    }


    /**
     * The token is sent under the name key, not token.
     */
    public String getNewFavoritesMalls(String token) {
        return getBaseUrlGw() + favoriteMallsPath + "key=" + token;
    }

    public String getRecommendMallsUrl() {
        return getBaseUrlGw() + recommendMallsPath;
    }

    public String getMyIntoHongbao() {
        return getBaseUrlM() + myBonusPath;
    }

    /**
     * getMyIntoHongbao() ends in '?', so token= opens the query.
     */
    public String getMyRedPocket(String token) {
        return getMyIntoHongbao() + "token=" + token;
    }

    public String getUserTraceRecord() {
        return getBaseUrlGw() + userTraceRecordPath;
    }

    public String getUserTraceMallUrl() {
        return getBaseUrlGw() + userTraceMallPath;
    }

    public String getUserVerifyStatus() {
        return getBaseUrlGw() + userAdditiveAuditStatusPath;
    }

    public String getCreditLevel() {
        return getBaseUrlGw() + tabsFromSettingPath;
    }

    public String getHtml5Taobao() {
        return getBaseUrlM() + taobaoPath;
    }

    /**
     * Built on getBaseTbSearch(), not on the gw base used by the surrounding getters.
     */
    public String getTbsearchKeywordUrl() {
        return getBaseTbSearch() + checkCommonSearchKeywordPath;
    }

    /**
     * goodinfo is appended as given. These two getters differ only in path, while the V2 getters
     * below put no goodinfo in the URL.
     */
    public String getCheckCollectionStatus(String goodinfo) {
        return getBaseUrlGw() + checkCollectionStatusQueryPath + "goodinfo=" + goodinfo;
    }

    public String getAddOrCancelCollection(String goodinfo) {
        return getBaseUrlGw() + updateCollectionQueryPath + "goodinfo=" + goodinfo;
    }

    public String getDeleteMvpUserAboutAd() {
        return getBaseUrlGw() + removeUserPopUpPath;
    }

    public String getNativeCheckCollectionStatus() {
        return getBaseUrlGw() + checkCollectionStatusV2Path;
    }

    public String getNativeAddOrCancelCollection() {
        return getBaseUrlGw() + updateCollectionV2Path;
    }

    public String getShowOrderFav() {
        return getBaseUrlGw() + updateRelFavPath;
    }

    /**
     * labelPath ends in '?', so the caller supplies the whole query.
     */
    public String getLabel() {
        return getBaseUrlGw() + labelPath;
    }

    public String getTaskCoinAccount() {
        return getBaseUrlLh() + taskCoinAccountPath;
    }

    /**
     * getTaskCoinAccount() is on the lh base and ends in '?'. For example, token abc yields the lh
     * base followed by /home/taskcoinaccount?token=abc.
     */
    public String getTaskAccountUrl(String token) {
        return getTaskCoinAccount() + "token=" + token;
    }

    /**
     * Like getZhuanJiFen, this uses getHttpProtocal() with a fixed host, so FhHostSwitch has no
     * effect on it.
     */
    public String getTaskUrl() {
        return getHttpProtocal() + "lh.rebate.example/Home/taskcenter";
    }

    public String getTaskHome() {
        return getBaseUrlLh() + taskHomePath;
    }

    public String getTaskList() {
        return getBaseUrlLh() + taskListPath;
    }

    public String getNativeTaskRules() {
        return getBaseUrlLh() + taskRulePath;
    }

    public String getTaskSimpleInfo() {
        return getBaseUrlLh() + taskSimpleInfoPath;
    }

    public String getSignStatusUrl() {
        return getBaseUrlLh() + signStatusPath;
    }

    public String getNativeTaskReceiveJinBi() {
        return getBaseUrlLh() + receiveJinBiPath;
    }

    public String getTaskSignIn() {
        return getBaseUrlLh() + signInPath;
    }

    public String getAwardRule() {
        return getBaseUrlM() + rewardRulesPath;
    }

    public String getInformAward() {
        return getBaseUrlM() + reportPath;
    }

    /**
     * uid is sent under the name bid, and none of the values are encoded. For example, cid 1, mid
     * 2 and uid 3 end in report?cid=1&mid=2&bid=3.
     */
    public String getInformAwardUrl(String cid, String mid, String uid) {
        return getInformAward() + "cid=" + cid + "&mid=" + mid + "&bid=" + uid;
    }

    public String getHtml5PicDetail() {
        return getBaseUrlM() + picDetailPath;
    }

    public String getProductsDetailShare() {
        return getBaseUrlM() + productsDetailSharePath;
    }

    /**
     * These two getters return fixed third-party pages that ignore every host switch. Both end in
     * '?' so the caller can append parameters.
     */
    public String getTaobaoCarUrl() {
        return "https://h5.m.taobao.com/mlapp/cart.html?";
    }

    public String getTaobaoOrderUrl() {
        return "https://h5.m.taobao.com/mlapp/olist.html?";
    }

    public String getCommonGetProductDetailinfo() {
        return getBaseUrlGw() + productDetailInfoPath;
    }

    public String getDetail() {
        return getBaseUrlGw() + detailPath;
    }

    /**
     * getDetail and getDetailV2 share the gw base but use different path prefixes.
     */
    public String getDetailV2() {
        return getBaseUrlGw() + detailV2Path;
    }

    public String getHyBridCategoryInfo() {
        return getBaseUrlGw() + hybridListPath;
    }


    public String getMessageCountInfo() {
        return getBaseUrlGw() + messageCountInfoPath;
    }

    public String setUserMessageRecord() {
        return getBaseUrlGw() + setUserMessageRecordPath;
    }

    public String getMessageList() {
        return getBaseUrlGw() + messageListPath;
    }

    public String getTbGuessUserLike() {
        return getBaseUrlGw() + tbGuessUserLikePath;
    }

    public String getGetSearchingWord() {
        return getBaseUrlGw() + searchingWordPath;
    }

    /**
     * trackClickPath is a static final constant declared further down. Java allows this because
     * the method can only run after class initialization.
     */
    public String getTrackClick() {
        return getBaseUrlGw() + trackClickPath;
    }

    public String getUploadImg() {
        return getBaseUrlGw() + postFilePath;
    }

    public String getPushTags() {
        return getBaseUrlGw() + pushTagsPath;
    }

    public String getPushStateInfoUrl() {
        return getBaseUrlGw() + statInfoPath;
    }

    public String getReceiveThirdPartyDatas() {
        return getBaseUrlGw() + receiveThirdPartyDatasPath;
    }

    /**
     * The endpoints built on getBaseGwWebUrl always use https, whatever the session switch says.
     */
    public String getBannerRebateOrderListUrl() {
        return getBaseGwWebUrl() + bannerRebateOrderListPath;
    }

    public String getDeleteOrderGwUrl() {
        return getBaseGwWebUrl() + deleteOrderPath;
    }

    public String deleteLatelyMalls() {
        return getBaseUrlGw() + deleteLatelyMallsPath;
    }

    public String getDeleteOrder() {
        return getBaseUrlGw() + deleteOrderV3Path;
    }

    public String getLatelyMalls() {
        return getBaseUrlGw() + latelyMallPath;
    }

    /**
     * homeBannersPath ends in '?', so the fixed search-position query comes first. key is added
     * only for a token that isValidText accepts. For example, token t gives
     * GetHomeBanners460?positionKeys=search&source=2&category=6&key=t.
     */
    public String getSearchBanner(String token) {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(getHomeBanners());
        urlBuffer.append("positionKeys=search&source=2&category=6");
        if (StringCheckUtil.isValidText(token)) {
            urlBuffer.append("&key=");
            urlBuffer.append(token);
        }
        return urlBuffer.toString();
    }

    private static final String trackClickPath = "/good/trackclick";

    public String getFavoriteMallsGroupedUrl() {
        return getBaseUrlGw() + favoriteMallsGroupedPath;
    }

    public String getMallRecomand() {
        return getBaseUrlGw() + vipListPath;
    }

    public String getMallBottomtipMsg() {
        return getBaseUrlGw() + bottomBarPath;
    }

    public String getServerTime() {
        return getBaseUrlGw() + serverTimePath;
    }

    /**
     * unid is the only parameter and is not encoded.
     */
    public String getSouQuanSearchUrl(String unid) {
        return getBaseUrlM() + souquanSearchPath + "unid=" + unid;
    }

    /**
     * token comes before unid, and neither is encoded.
     */
    public String getPriceQueryUrl(String token, String unid) {
        return getBaseUrlM() + priceQueryPath + "token=" + token + "&unid=" + unid;
    }

    /**
     * For example, type 2 gives the m base followed by /my/privacy?type=2.
     */
    public String getPrivacyProtocolUrl(int type) {
        return getBaseUrlM() + privacyPath + type;
    }

    /**
     * Built on getBaseUserService().
     */
    public String getSuperUserInfo() {
        return getBaseUserService() + superUserInfoPath;
    }

    public String getSearchRecommend() {
        return getBaseUrlGw() + searchRecommendPath;
    }

    public String getOrderList() {
        return getBaseUrlGw() + ordersPath;
    }

    public String getHtml5MyOrder() {
        return getBaseUrlM() + myNewOrderPath;
    }

    /**
     * Reads the token and the order tips from a Session built on the given Context. Only the token
     * is URL-encoded, through the single-argument URLEncoder.encode, which uses the platform
     * default charset. When isValidText rejects the token, encodeToken stays null, and
     * StringBuffer.append writes it as the four letters null.
     */
    public String getMyOrder(Context context) {
        String userToken = Session.newInstance(context).getToken();
        String orderTips = Session.newInstance(context).getMyOrderTips();
        StringBuffer orderURlBuffer = new StringBuffer();
        String encodeToken = null;
        if (StringCheckUtil.isValidText(userToken)) {
            encodeToken = URLEncoder.encode(userToken);
        }
        return orderURlBuffer.append(getHtml5MyOrder())
                .append("category=all")
                .append("&token=").append(encodeToken)
                .append("&tips=").append(orderTips).toString();
    }

    public String getOrder() {
        return getBaseUrlGw() + orderPath;
    }

    public String getSignin() {
        return getBaseUrlGw() + signinPath;
    }

    /**
     * Parameters are written in the order unid, tid, id, which differs from the argument order
     * unid, id, tid.
     */
    public String getNoticeBuyUrl(String unid, String id, String tid) {
        return getHtml5NoticeBuy() + "unid=" + unid + "&tid=" + tid + "&id=" + id;
    }

    public String getHtml5NoticeBuy() {
        return getBaseUrlM() + noticeBuyPath;
    }

    /**
     * Built on getBaseUrlGw(), not on getBaseUrlM().
     */
    public String getHtml5NomalQuestion() {
        return getBaseUrlGw() + questionPath;
    }

    public String getRemoveMall() {
        return getBaseUrlGw() + deleteFavoriteMallPath;
    }

    /**
     * imgUrl, fl, linkUrl and shopname go through the deprecated default-charset
     * URLEncoder.encode, which throws NullPointerException on null, so those four arguments must
     * be non-null. For example, fl 5% is sent as 5%25. mallCode, status and isjifen are written
     * raw.
     */
    public String getMallDetail(String mallCode, String mallImgUrl, String fl, int mallStatus, String linkUrl, String mallName, int isJiFen) {
        return getMallDetail() + "mallCode=" + mallCode + "&imgUrl=" + URLEncoder.encode(mallImgUrl) + "&fl=" + URLEncoder.encode(fl) + "&status=" + mallStatus + "&linkUrl=" + URLEncoder.encode(linkUrl) + "&shopname=" + URLEncoder.encode(mallName) + "&isjifen=" + isJiFen;
    }

    /**
     * mallNewQueryPath holds the same text as mallNewPath. This getter adds webPageDetailType=1
     * after the mall code.
     */
    public String getMallDetailByCode(String mallCode) {
        return getBaseUrlM() + mallNewQueryPath + "mallCode=" + mallCode + "&" + "webPageDetailType" + "=1";
    }

    public String getMallDetail() {
        return getBaseUrlM() + mallNewPath;
    }

    /**
     * Same construction as getMyOrder, with the given category in place of all. The same
     * null-token rule applies.
     */
    public String getMyOrderByCategory(Context context, String category) {
        String token = Session.newInstance(context).getToken();
        String orderTips = Session.newInstance(context).getMyOrderTips();
        StringBuffer orderBuffer = new StringBuffer();
        String encodeToken = null;
        if (StringCheckUtil.isValidText(token)) {
            encodeToken = URLEncoder.encode(token);
        }
        return orderBuffer.append(getHtml5MyOrder())
                .append("category=").append(category)
                .append("&token=").append(encodeToken)
                .append("&tips=").append(orderTips).toString();
    }

    public String getRealMallListUrl() {
        return getBaseUrlGw() + instantDiscountListPath;
    }

    public String getNativeAddTask() {
        return getBaseUrlLh() + addTaskPath;
    }

    /**
     * Built on the https gw web host, like the user asset and phone and cash record getters that
     * follow.
     */
    public String getCreateTljUrl() {
        return getBaseGwWebUrl() + createProductTljPath;
    }

    public String getUserAssetInfo() {
        return getBaseGwWebUrl() + userAssetInfoPath;
    }

    public String queryUserPhoneAndCashRecord() {
        return getBaseGwWebUrl() + queryPhoneCashRecordPath;
    }

    public String getMallClickUrl() {
        return getBaseUrlGw() + instantDiscountRecordPath;
    }

    public String getXRBaiWanBuTieList() {
        return getBaseUrlGw() + xrBaiWanBuTiePath;
    }

    public String getUserIsNewUser() {
        return getBaseUrlLh() + userIsNewUserPath;
    }

    public String getTljSendUrlV3() {
        return getBaseUrlLh() + tljSendUrlV3Path;
    }

    public String getStartAppInfo() {
        return getBaseUrlGw() + startUpInfoPath;
    }

    public String getHtmlInviteShareLogo() {
        return inviteShareLogo;
    }

    public String getJdSearchPromotionGoods() {
        return getBaseUrlGw() + jdCartPromotionGoodsPath;
    }

    public String getConverLinkPddUrl() {
        return getBaseUrlGw() + convertToLinkPddPath;
    }

    public String getUserProductId(String userId, String productId) {
        return getBaseUrlGw() + "userid=" + userId + "&productId=" + productId;
    }

    public String getJDHomeUrl() {
        return getBaseUrlM() + jdHomePath;
    }


    /**
     * Phone login goes to the passport base, while phone binding below goes to the gw base.
     */
    public String getPhoneLoginUrl() {
        return getBasePassPort() + validateTokenLoginPath;
    }

    public String getPhoneBindUrl() {
        return getBaseUrlGw() + validateTokenToBindPath;
    }

    public String getUploadPromotionClickUrl() {
        return getBaseGwWebUrl() + reportPromotionClickPath;
    }

    public String getPromotionFeedback() {
        return getBaseUrlGw() + promotionFeedbackPath;
    }

    public String getPromotionWorthFeedback() {
        return getBaseUrlGw() + worthFeedbackPath;
    }

    public String getPromotionCommitThumbsUp() {
        return getBaseUrlGw() + commitThumbsUpPath;
    }

    public String getPromotionDetail() {
        return getBaseUrlGw() + promotionDetailPath;
    }

    public String getPromotionV2Detail() {
        return getBaseGwWebUrl() + productDetailPath;
    }

    public String getPromotionCommentList() {
        return getBaseUrlGw() + commentListPath;
    }

    public String getPromotionCommitComment() {
        return getBaseUrlGw() + commitCommentPath;
    }

    public String getLastReturnedOrderList() {
        return getBaseUrlGw() + lastReturnedOrderListPath;
    }

    /**
     * Takes the token from Session.getInstance(), not from the session this manager was built
     * with. mallId fills params= and neither value is encoded.
     */
    public String getH5MyFeedback(String mallId) {
        return getBaseUrlM() + feedbackPath + mallId + "&token=" + Session.getInstance().getToken();
    }

    public String getHelpAndFeedbackDefUrl() {
        return getBaseUrlM() + customerHomePath;
    }

    /**
     * Both policy getters return the URL that PrivacyUrlManager currently reports.
     */
    public String getPolicyUrl() {
        return PrivacyUrlManager.Companion.getInstance().getPrivacyUrl();
    }

    public String getPopPolicyUrl() {
        return PrivacyUrlManager.Companion.getInstance().getPrivacyUrl();
    }

    public String getProtocalUrl() {
        return getBaseUrlM() + "/my/userprotocol";
    }

    /**
     * The upload methods below pass mContext to NetUtil.isNetworkAvailable, so this is the Context
     * they check with. On the shared singleton it replaces any earlier value for every caller.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * reportRewardPath is an instance field declared below. Its initializer runs during
     * construction, so it is set before any caller holding the instance can reach this method.
     */
    public String getReportRewardUrl() {
        return getBaseGwWebUrl() + reportRewardPath;
    }

    private final String reportRewardPath = "/api/outsiteReward/reportReward";

    /**
     * Forwards to recordClickData with null in the third, sixth and seventh positions and an empty
     * string as the eighth argument.
     */
    @Deprecated
    public void uploadSimpleClickEvent(String mid, String kw, String mixid, String itemid) {
        recordClickData(mid, kw, null, mixid, itemid, null, null, "");
    }

    /**
     * Passes its seven arguments through in order and adds an empty string as the eighth.
     */
    @Deprecated
    public void uploadDetailedClickEvent(String mid, String kw, String mixid, String pogid, String index, String productid, String label) {
        recordClickData(mid, kw, mixid, pogid, index, productid, label, "");
    }

    /***
     * 网络可用时上报点击事件
     */
    @Deprecated
    public void uploadClickEvent2(String mid, String kw, String mixid, String pogid,
                                  String index, String productid, String label, String platform, String itemid) {
        // When the network check fails, the event is dropped, not queued. The map keys follow the
        // puts below rather than the parameter names. For example, the productid argument is sent
        // under index, and itemid is sent under productid.
        if (NetUtil.isNetworkAvailable(mContext, true)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", mid);
            params.put("uid", kw);
            params.put("itemid", mixid);
            params.put("mixid", pogid);
            params.put("position", index);
            params.put("index", productid);
            params.put("productid", itemid);
            params.put("label", label);
            UploadStaticsUtil.getInstance().uploadClickEvent(params);
        }
    }

    @Deprecated
    public void uploadExposureEvent(String action, String uid, String mixId, String label) {
        // The action value is always the literal exposure. The arguments shift one key along:
        // action goes under uid, uid under items and mixId under position.
        if (NetUtil.isNetworkAvailable(mContext, true)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "exposure");
            params.put("uid", action);
            params.put("items", uid);
            params.put("position", mixId);
            params.put("label", label);
            UploadStaticsUtil.getInstance().uploadClickEvent(params);
        }
    }

    public String getSetImPushConnectStatusUrl() {
        return getBaseGwWebUrl() + setImPushConnectStatusPath;
    }

    public String getRecordRewardShowUrl() {
        return getBaseGwWebUrl() + recordRewardShowPath;
    }

    public String getRewardInfoUrl() {
        return getBaseGwWebUrl() + getRewardInfoPath;
    }

    public String getCancelAccountUrl() {
        return getBaseGwWebUrl() + cancelAccountPath;
    }

    public String getResetNewUserWelfareUrl() {
        return getBaseGwWebUrl() + resetNewUserWelfarePath;
    }

    /***
     * 上报搜索相关的点击数据，网络不可用时不上报
     */
    public void recordSearchClickData(String action, String uid, String keyword, String itemId,
                                      String productId, String mixId, String source, String index,
                                      String platform, String searchCount, String productType,
                                      String finallyPrice, String preferPrice) {
        // productid is put twice, and HashMap keeps the later value. The map therefore sends
        // itemId under productid, and the productId argument is not sent.
        if (NetUtil.isNetworkAvailable(mContext, true)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", action);
            params.put("uid", uid);
            params.put("kw", keyword);
            params.put("productid", productId);
            params.put("mixid", mixId);
            params.put("index", index);
            params.put("ProductType", productType);
            params.put("FinallyPrice", finallyPrice);
            params.put("PreferPrice", preferPrice);
            params.put("productid", itemId);
            // Calling equals on the literal tolerates a null source. Any other source, including
            // null, takes the topsearch branch.
            if ("search_pop".equals(source)) {
                params.put("position", caiNiSearchKey);
            } else {
                params.put("position", topSearchKey);
                // A null action is fine here as long as the static searchKey has not been set to
                // null. Only a search action outside search_pop adds search_count and itemid. For
                // example, action search with source top yields position topsearch plus both extra
                // keys.
                if (searchKey.equals(action)) {
                    params.put("search_count", searchCount);
                    params.put("itemid", itemId);
                }
            }
            UploadStaticsUtil.getInstance().uploadClickEvent(params);
        }
    }
}
