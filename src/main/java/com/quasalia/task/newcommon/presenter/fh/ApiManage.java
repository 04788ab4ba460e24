/*
 * Builds the request and page URLs that screens across the app call, each as a fresh string made
 * of a base host plus a fixed path, and sometimes query pairs. The base hosts come from three
 * places: BaseApiManage helpers such as getBaseUrlGw and getBaseUrlM, FhHostSwitch, or fixed
 * strings. The gw-web host from FhHostSwitch is always https, while the lh host takes its scheme
 * from the session's HTTPS switch. Hosts are resolved on every call, so a host or switch change
 * applies to the next URL built and to none already returned. One lazily created instance is
 * shared through getInstance, and it also uploads search click events, which needs setContext to
 * have run first. Only getMallDetail, getMyOrder and getMyOrderByCategory URL-encode their
 * arguments; every other method appends values as given.
 */
package com.quasalia.task.newcommon.presenter.fh;

import android.content.Context;

import com.talvotix.common.BaseApiManage;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.http.FhHostSwitch;
import com.talvotix.http.UploadStaticsUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 任务中心所有接口和地址
 */
public class ApiManage extends BaseApiManage{

    /**
     * Private, so instances come only from getInstance. It hands BaseApiManage a Session built
     * from the application that AppContextHolder returns, not from a screen's context. Session
     * reads made through the inherited session field, such as the HTTPS switch in getBaseUrlLh,
     * therefore come from that application-level session.
     */
    private ApiManage() {
        super(Session.newInstance(AppContextHolder.getApplication()));
    }

    /**
     * getInstance reads this outside the lock. Because it is volatile, other threads see a fully
     * constructed object once it is assigned, which double-checked locking relies on.
     */
    private static volatile ApiManage mInstance = null;

    /**
     * Path constants are appended straight after a base host. Paths ending in '?' expect query
     * pairs to follow with no leading '&', as getSearchBanner does after GET_HOME_BANNERS. Paths
     * without '?' are used as complete paths. Each path starts with '/', because the base helpers
     * add no trailing slash.
     */
    private static final String FAVORITE_MALLS_GROUPED = "/quasalia/favorite_malls_grouped";
    public static final String GET_MALL_BOTTOMTIP_MSG = "/ChaoGao/GetBottomBar?";
    private static final String GET_TBSEARCH_KEYWORD = "/api/FCKeyWord?";
    public static final String HTML5_SUPER_MEMBER = "/quasalia/supermember?";
    public static final String NATIVE_TASK_RULES = "/home/taskrule";
    public static final String SEARCH_HOT_WORD = "/Seek/GetHotSeachings";
    public static final String SIGNIN = "/my/signin";
    private static final String TRACK_CLICK = "/good/trackclick";

    //域名
    private final String TAOBAO_SEARCH_KEYWORD = "https://suggest.taobao.com/sug?";

    public final String FAVORITES_MALLS_NEW = "/quasalia/FavoriteMalls450?";
    private final String PUSHID = "/notification/save_userdevice_info";
    /**
     * Absolute image URL that getHtmlInviteShareLogo returns as is. It keeps its own scheme and
     * host whatever the session switches say.
     */
    private final String HTML5_INVITE_SHARE_LOGO = "http://image.shopportal.example/mobile/images/shareimg_hb.jpg";

    private final String HTML5_PIC_DETAIL = "/faxian/detail?id=107";
    /**
     * Already carries a query string, so any further pair added to the result of
     * getProductsDetailShare must start with '&'.
     */
    private final String PRODUCTS_DETAIL_SHARE = "/quasalia/detail?usertype=1&paraname=token";
    private final String HTML5_Taobao = "/home/tbsearchi270?";
    private final String HTML5_NOMOL_QUESTION = "/my/question";
    private final String HTML5_MY_ORDER = "/my/neworder?";
    private final String Notice_Buy = "/faxian/grabremind?";

    private final String UPLOADIMG = "/my/PostFile";
    private final String MY = "/my/home420";
    private final String LOGINOUT = "/login/LoginOut";
    private final String HTML5_MY_MONEY = "/my/AvailableBalance?";
    private final String SEARCH_RESULT = "/quasalia/fhsearch?";
    private final String SERVER_TIME = "/my/GetServerTime";

    private final String INFORM_AWARD = "/home/report?";

    private final String AWARD_RULE = "/home/rewardrules";


    private final String COMMON_GET_PRODUCT_DETAILINFO = "/Common/GetProductDetailInfo?";
    private final String GET_GOOD_BAR = "/Good/GetGoodBar?";

    private final String FULL_POP_AD_NEW = "/chaogao/FullpopAdV2";

    private final String GET_INTERCEPT_URL = "/faxian/GetInterceptLinks";

    private final String SAVE_DEVICE_VERSION = "/notification/deviceversion";
    private final String MY_INTO_HONGBAO = "/my/mybouns?";

    private final String DELETE_MVP_USER_ABOUT_AD = "/chaogao/RemoveUserPopUpCapacity?";

    private final String GET_SECURITY_NEW = "/SecurityToken/New";
    private final String GET_SECURITY_EXPIRE = "/SecurityToken/Expire";
    private final String GET_HOME_TAB_INFOS = "/common/getconfigbycode?code=tabinfoandroid";
    private final String GET_SERVER_TIME = "/login/t";
    private final String GET_NEW_CONFIGS = "/Common/getsysconfigs?";
    /**
     * Unlike its neighbours, this path is a non-final instance field. It can be reassigned at run
     * time, and getCreditLevel uses whatever value it holds when called.
     */
    private String creditLevel = "/my/GetTabsFromSetting";//信用等级

    /**
     * Public, non-final instance fields that recordSearchClickData sends as the position value:
     * SEARCH_POP_ACTION_TYPE for the search_pop source, SEARCH_ACTION_TYPE otherwise. Reassigning
     * either one changes what every later click event reports.
     */
    public String SEARCH_ACTION_TYPE = "topsearch";
    public String SEARCH_POP_ACTION_TYPE = "cainixiangsou";
    private final String SUO_QUAN_SEARCH = "/home/souquansearch?";
    private final String PRICE_QUERY = "/quasalia/pricequery?";
    private final String MALL_POP_DESCRIPTION = "/quasalia/mallnew?";
    private final String UPLOAD_START_APP_INFO = "/API/StartUpInfo";
    private final String PRIVACY_PROTOCOL_DETAIL = "/my/privacy?type=";

    /**
     * A single static list shared by every user of this class. It is a plain ArrayList, so
     * additions or reads from several threads need coordination outside the list.
     */
    public static ArrayList<WebAdJsInfo> javaScriptList = new ArrayList<>();
    private final String SUPER_INFO = "/superuser/superinfo";

    private final String PUSH_STATE_INFO = "/common/statinfo";

    private final String API_BASE_URL_LH = "lh.shopportal.example";
    private final String GET_TASK_LIST = "/JinBiTask/TaskList";
    private final String FH_GET_TASK_LIST = "/JinBiTask/GetJinBiTaskList";
    private final String OPEN_TASK_COIN_ACCOUNT = "/home/taskcoinaccount?";
    private final String NATIVE_ADD_TASK = "/JinBiTask/AddTask";
    private final String NATIVE_RECEIVE_JIN_BI = "/JinBiTask/ReceiveJinBi";
    private final String USER_ASSETINFO = "/api/user/getUserAssetInfo";
    private final String USER_PHONE_CASH_RECORD = "/api/user/queryUserPhoneAndCashRecord";
    private final String REPORT_PROMOTION_CLICK_EVENT = "/api/promotion/reportPromotionClickEvent";

    /**
     * Public static and non-final, so other classes can read or replace it. getHomeBanners and
     * getSearchBanner use whatever value it holds at call time.
     */
    public static String GET_HOME_BANNERS = "/chaogao/GetHomeBanners460?";
    private static String GET_DETAIL = "/quasalia/GetDetail";
    private static String GET_DETAIL_V2 = "/fanhuan/GetDetailV2";
    public static String GET_HYBRID_CATEGORY_LIST = "/HybridInfo/GetListV2";

    public static String GET_MESSAGE_COUNT_INFO = "/UserMessage/MessageCountInfo";
    public static String Set_User_Message_Record = "/UserMessage/SetUserMessageRecord";
    public static String GET_MESSAGE_LIST = "/UserMessage/GetList";

    public static String GET_TB_GUESS_USER_LIKE = "/HybridInfo/GetTbGuessUserLike";
    public static String GET_SEARCHING_WORD = "/Seek/GetSearchingWord";

    public static String ADDTRACKCARTCHANNEL = "/my/AddTrackCartChannel";

    public static String GET_PUSH_TAGS = "/Common/GetPushTags";

    public static String GET_RECEIVE_THIRDPARTY_DATAS = "/My/ReceiveThirdPartyDatas";

    /**
     * Action and position names used in tracking. recordSearchClickData compares the incoming
     * action with the current SEARCH_ACTION value to decide whether to add the search_count and
     * itemid pairs.
     */
    public static String PRODUCT_CLICK_TYPE = "clickitem";
    public static String QUASALIA_TOOLS = "fhtools";
    public static String SEARCH_ACTION = "search";

    private static String GET_CHECK_COLLECTION = "/good/CheckCollectionStatus?";
    private static String GET_ADD_OR_CANCEL_COLLECTION = "/good/UpdateCollection?"; // 收藏商品
    private static String GET_NATIVE_CHECK_COLLECTION = "/good/CheckCollectionStatusV2";
    private static String GET_NATIVE_ADD_OR_CANCEL_COLLECTION = "/good/UpdateCollectionV2"; // 收藏商品

    private static String GET_SHOW_ORDER_FAV = "/Fav/UpdateRelFav";

    private static String GET_LABEL = "/quasalia/GetLabel?"; //带车衣卷 要查询标签
    private static String GET_SEARCH_TAOBAO_RESULT = "/quasalia/search_taobao_v3?"; //带车衣卷 淘宝搜券
    private static String USER_TRACE_MALL = "/Quasalia/UserTraceMall"; //自动返现 查询标签以及独家商品ID列表
    //签到
    public static String GET_TASK_HOME = "/JinBiTask/TaskHome";
    public static String TASK_SIGN_IN = "/JinBiTask/SignIn";
    public static String GET_EXCHANGE_RED_PACKET_LIST = "/api/goldCoins/getExchangeRedPacketList"; //红包兑换码列表页
    private static String TASK_REWARD_INFO = "/JinBiTask/TaskRewardInfo"; // 获取签到奖励信息
    public static String GET_IS_REDBAG_CONVERT = "/my/GetRedBagInfo"; //是否可以在红包兑换码页兑换

    public static String BIND_SHARE_EARN = "/ShareEarn/BindShareEarn"; //绑定拼团接口
    public static String ACCOUNT_STATUS = "/my/GetAccountStatus"; //阶梯返现进度查询

    public static String GET_MALL_RECOMMAND = "/hybridInfo/GetVipList"; //商家推荐
    public static String USER_TRACE_RECORD = "/api/UserTraceRecord";
    public static String HELP_AND_FEEDBACK = "/my/customerhome";
    public static String CONVER_LINK_PDD = "/Converlink/GetConvertToLinkPdd"; //获取拼多物的推广连接

    public static String PHONE_LOGIN_TOKEN_VALIDATE ="/Login/ValidateTokenLogin"; //手机号登录验证

    public static String PHONE_BIND_TOKEN_VALIDATE ="/my/ValidateTokenToBind"; //手机号绑定

    public static String LAST_RETURNED_ORDER_LIST ="/my/LastReturnedOrderList";

    public static String H5_MY_FEEDBACK ="/my/feedback?params="; //我的订单H5意见反馈

    public static String SEARCH_RECOMMEND ="/search/SearchRecommend"; //搜索页分类

    public static String ORDERS_ANDROID ="/my/orders_android"; //订单列表

    public static String GET_ORDER ="/my/GetOrder"; //订单详情

    public static String GET_DELORDERV3 ="/my/delorderv3"; //删除订单

    public static String DELETE_LATELY_MALLS = "/quasalia/DeleteLatelyMalls";
    public static String GET_LATELY_MALL = "/quasalia/GetLatelyMall";

    public static final String REMOVE_MALL = "/quasalia/delete_favorite_mall";

    public static String GET_XR_BAI_WAN_BU_TIE_LIST = "/HybridInfo/GetXRBaiWanBuTieList";

    public static String USER_IS_NEW_USER = "/Activity/UserIsNewUser";//判断是否是新用户

    public static String GET_TLJ_SEND_URL_V3 = "/Activity/GetTljSendUrlV3"; //发劵接口
    public static String SUBMIT_MALL_CODE_BY_CLICK = "/InstantDiscountInfo/Record";
    public static String INSTANT_DISCOUNT_INFO_LIST = "/InstantDiscountInfo/GetList";

    public static String JDSEARCH_GETJD_CARTPROMOTION_GOODSV2 = "/JdSearch/GetJdCartPromotionGoodsV2"; //频道页京东

    private static final String GET_RECOMMEND_MAllS = "/quasalia/GetRecommendMalls?";
    public static final String MALL_DETAIL = "/quasalia/mallnew?";
    /**
     * A complete path followed by an already percent-encoded query string. getJDHomeUrl appends it
     * to the M base without any encoding, so an edit must keep the existing escapes intact and
     * encode any new value by hand.
     */
    private static String JD_HOME_LINK = "/quasalia/mallnew?mallCode=360buy&imgUrl=https%3a%2f%2fimage.shopportal.example%2fmf%2fjd_ico_pop20180529145205%403x.png%3ft%3d1527605526111.92&fl=36%25&status=1&linkUrl=https%3A%2F%2Fgw.shopportal.example%2Fapi%2Fgojd%3Fa%3D1%26userId%3D%24UserID%26positionId%3D1898509746&shopname=%E4%BA%AC%E4%B8%9C%E5%95%86%E5%9F%8E&isjifen=0&usertype=4&paraname=userId&isFromSearch=1&needAuth=0&imycache_off=1";

    //第三方推送厂商接口
    private static String FHMY_CID_COLLECT = "/api/FHMYCidCollect";
    private static String FHMY_OPEN_PUSH = "/API/FHMYOpenPush";
    private static String FHMY_PUSH_INFO = "/API/FHMYPushInfo";

    private static String PROMOTION_FEEDBACK = "/Promotion/Feedback"; //价格反馈
    private static String PROMOTION_WORTH_FEEDBACK = "/Promotion/WorthFeedback"; //是否值得买反馈
    private static String PROMOTION_COMMIT_THUMBS_UP = "/Promotion/CommitThumbsup"; //提交评论点赞
    private static String PROMOTION_DETAIL = "/Promotion/Detail"; //线报详情
    private static String PROMOTION_V2_DETAIL = "/api/product/getProductDetail"; //线报详情
    private static String PROMOTION_COMMENT_LIST = "/Promotion/CommentList"; //评论列表
    private static String PROMOTION_COMMIT_COMMENT = "/Promotion/CommitComent"; //提交评论

    private static String MY_USER_ADDITIVEAUDITSTATUS = "/my/UserAdditiveAuditStatus"; //检测实名认证状态

    private static String TASK_SIMPLE_INFO = "/JinBiTask/TaskSimpleInfo";

    //生成独家券
    private final String CREATE_PRODUCT_TLJ = "/api/product/createProductTlj"; //巨惠巨省

    /**
     * Double-checked locking. The unsynchronized first test skips the lock once the instance
     * exists. The second test inside the lock stops two threads that both saw null from each
     * building an instance. Whichever caller arrives first builds the shared object.
     */
    public static ApiManage getInstance() {
        if (mInstance == null) {
            synchronized (ApiManage.class) {
                if (mInstance == null) {
                    mInstance = new ApiManage();
                }
            }
        }
        return mInstance;
    }

    private String getBaseUrlLh() {
        StringBuffer mAppendBuffer = new StringBuffer();
        if (session.isOpenHttpsSwitch()) {
            mAppendBuffer.append("https://").append(FhHostSwitch.Companion.getInstance().getLhHost());
        } else {
            mAppendBuffer.append("http://").append(FhHostSwitch.Companion.getInstance().getLhHost());
        }
        return mAppendBuffer.toString();
    }

    /**
     * Always https, whatever the session switch says. The gw-web endpoints use it:
     * getPromotionV2Detail, getCreateTljUrl, getExchangeRedPacketList, getUserAssetInfo,
     * queryUserPhoneAndCashRecord and getUploadPromotionClickUrl.
     */
    public String getBaseGwWebUrl() {
        StringBuffer mAppendBuffer = new StringBuffer();
        mAppendBuffer.append("https://").append(FhHostSwitch.Companion.getInstance().getGwWebHost());
        return mAppendBuffer.toString();
    }

    /**
     * 拼接带 unid 参数的链接
     */
    public static String getChaoGaoFanUrl(String url, String unid, String extras) {
        // Static, so it works without the singleton. '&unid=' is appended directly, so url must
        // already contain a '?' query. extras is added verbatim, so any pairs in it need their own
        // leading '&'. Nothing is encoded, and a null unid becomes the text null through
        // String.valueOf. Example: url a?x=1, unid 7 and extras &y=2 give a?x=1&unid=7&y=2.
        StringBuffer mAppendBuffer = new StringBuffer();
        mAppendBuffer.append(url).append("&unid=").append(String.valueOf(unid)).append(extras);
        return mAppendBuffer.toString();
    }

    /**
     * 获取线报详情V2
     */
    public String getPromotionV2Detail() {
        StringBuffer mAppendBuffer = new StringBuffer();
        // Built on the always-https gw-web host, whereas getPromotionDetail and the other
        // promotion comment and feedback URLs below use getBaseUrlGw.
        mAppendBuffer.append(getBaseGwWebUrl()).append(PROMOTION_V2_DETAIL);
        return mAppendBuffer.toString();
    }

    public String getCreateTljUrl() {
        StringBuffer mAppendBuffer = new StringBuffer();
        // Also built on the gw-web host, so this URL ignores the session's HTTPS switch.
        mAppendBuffer.append(getBaseGwWebUrl()).append(CREATE_PRODUCT_TLJ);
        return mAppendBuffer.toString();
    }

    /**
     * 获取第三方推送厂商注册开关接口
     */
    public String getFMOpenPush() {
        StringBuffer mAppendBuffer = new StringBuffer();
        // The three push-vendor URLs share getBaseUrlGw from BaseApiManage and differ only in
        // path. Each returns a bare path with no query, so any parameters must be sent some other
        // way.
        mAppendBuffer.append(getBaseUrlGw()).append(FHMY_OPEN_PUSH);
        return mAppendBuffer.toString();
    }

    /**
     * 获取第三方推送厂商注册信息接口
     */
    public String getFMPushInfo() {
        StringBuffer mAppendBuffer = new StringBuffer();
        mAppendBuffer.append(getBaseUrlGw()).append(FHMY_PUSH_INFO);
        return mAppendBuffer.toString();
    }

    /**
     * 获取第三方推送厂商设备CID接口
     */
    public String getFHMYCidCollect() {
        StringBuffer mAppendBuffer = new StringBuffer();
        mAppendBuffer.append(getBaseUrlGw()).append(FHMY_CID_COLLECT);
        return mAppendBuffer.toString();
    }

    /**
     * 删除最近浏览的商家
     */
    public String deleteLatelyMalls() {
        StringBuffer mAppendBuffer = new StringBuffer();
        mAppendBuffer.append(getBaseUrlGw()).append(DELETE_LATELY_MALLS);
        return mAppendBuffer.toString();
    }

    /**
     * 获取拼多多转链地址
     */
    public String getConverLinkPddUrl() {
        StringBuffer mAppendBuffer = new StringBuffer();
        mAppendBuffer.append(getBaseUrlGw()).append(CONVER_LINK_PDD);
        return mAppendBuffer.toString();
    }

    public String getHelpAndFeedbackDefUrl() {
        StringBuffer mAppendBuffer = new StringBuffer();
        // Built on the M base from getBaseUrlM, the host that most getHtml5 page methods here also
        // use, not on the gateway base.
        mAppendBuffer.append(getBaseUrlM()).append(HELP_AND_FEEDBACK);
        return mAppendBuffer.toString();
    }

    public String getSearchBanner(String searchTag) {
        StringBuffer searchBannerBuffer = new StringBuffer();
        // Starts from the banner URL, whose path ends in '?', so the fixed pairs can follow it
        // directly with no separator.
        searchBannerBuffer.append(getHomeBanners());

        searchBannerBuffer = searchBannerBuffer.append("positionKeys=search&source=2&category=6");
        // The key pair is added only when TextUtil.isValidate accepts searchTag, and the tag is
        // not encoded. For searchTag shoes, the query becomes
        // positionKeys=search&source=2&category=6&key=shoes.
        if (TextUtil.isValidate(searchTag)) {
            searchBannerBuffer.append("&key=");
            searchBannerBuffer.append(searchTag);
        }
        return searchBannerBuffer.toString();
    }

    public String getHomeBanners() {
        StringBuffer homeBannersBuffer = new StringBuffer();
        // The result ends in '?', so getSearchBanner and any other caller append their first pair
        // without '&'.
        homeBannersBuffer.append(getBaseUrlGw()).append(GET_HOME_BANNERS);
        return homeBannersBuffer.toString();
    }

    public String getTaobaoSearchKeyWord() {
        return TAOBAO_SEARCH_KEYWORD;
    }

    public String getTaobaoCarUrl() {
        // Fixed absolute page URL ending in '?' for callers to extend. Like getTaobaoOrderUrl
        // below, it never goes through a base host.
        return "https://h5.m.taobao.com/mlapp/cart.html?";
    }

    public String getTaobaoOrderUrl() {
        return "https://h5.m.taobao.com/mlapp/olist.html?";
    }

    public String getFavoriteMallsGroupedUrl() {
        StringBuffer favoriteMallsBuffer = new StringBuffer();
        favoriteMallsBuffer.append(getBaseUrlGw()).append(FAVORITE_MALLS_GROUPED);
        return favoriteMallsBuffer.toString();
    }

    public String getRecommendMallsUrl() {
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(getBaseUrlGw()).append(GET_RECOMMEND_MAllS);
        return mStringBuffer.toString();
    }


    public String getTbsearchKeywordUrl() {
        StringBuffer tbsearchKeywordBuffer = new StringBuffer();
        // Uses getBaseTbSearch from BaseApiManage as its host, a base that no other method here
        // uses.
        tbsearchKeywordBuffer.append(getBaseTbSearch()).append(GET_TBSEARCH_KEYWORD);
        return tbsearchKeywordBuffer.toString();
    }

    public String getPushid() {
        StringBuffer msgBuffer = new StringBuffer();
        msgBuffer.append(getBaseUrlGw()).append(PUSHID);
        return msgBuffer.toString();
    }

    public String getNewFavoritesMalls(String title) {
        StringBuffer favoriteMallsBuffer = new StringBuffer();
        favoriteMallsBuffer.append(getBaseUrlGw()).append(FAVORITES_MALLS_NEW);
        // title is appended raw after key=. A title holding '&', '=', spaces or non-ASCII text
        // must be encoded by the caller, or it will split or corrupt the query.
        favoriteMallsBuffer.append("key=").append(title);
        return favoriteMallsBuffer.toString();
    }

    /**
     * 首页频道接口
     */
    public String getHyBridCategoryInfo() {
        StringBuffer hybridcategoryBuffer = new StringBuffer();
        hybridcategoryBuffer.append(getBaseUrlGw()).append(GET_HYBRID_CATEGORY_LIST);
        return hybridcategoryBuffer.toString();
    }

    /**
     * 提交商家点击记录接口
     */
    public String getMallClickUrl() {
        StringBuffer mBuffer = new StringBuffer();
        mBuffer.append(getBaseUrlGw()).append(SUBMIT_MALL_CODE_BY_CLICK);
        return mBuffer.toString();
    }

    /**
     * 频道页京东
     */
    public String getJdSearchPromotionGoods() {
        StringBuffer jdSearchPromotionGoodsBuffer = new StringBuffer();
        jdSearchPromotionGoodsBuffer.append(getBaseUrlGw()).append(JDSEARCH_GETJD_CARTPROMOTION_GOODSV2);
        return jdSearchPromotionGoodsBuffer.toString();
    }

    /**
     * 淘宝猜你喜欢
     */
    public String getTbGuessUserLike() {
        StringBuffer getTbGuessUserLikeBuffer = new StringBuffer();
        getTbGuessUserLikeBuffer.append(getBaseUrlGw()).append(GET_TB_GUESS_USER_LIKE);
        return getTbGuessUserLikeBuffer.toString();
    }

    /**
     * 根据不同的商家来获取商家详情
     */
    public String getMallDetail(String mallCode, String imgUrl, String fl, int status, String linkUrl, String shopname, int isjifen) {
        StringBuffer mallDetailBuffer = new StringBuffer();
        // Builds on the no-argument getMallDetail, whose path ends in '?'. imgUrl, fl, linkUrl and
        // shopname go through URLEncoder.encode(String), which uses the platform default charset
        // and throws NullPointerException on null, so those four must be non-null. mallCode is
        // appended as given. Example: fl 5% is written as fl=5%25.
        mallDetailBuffer.append(getMallDetail());
        mallDetailBuffer.append("mallCode=").append(mallCode);
        mallDetailBuffer.append("&imgUrl=").append(URLEncoder.encode(imgUrl));
        mallDetailBuffer.append("&fl=").append(URLEncoder.encode(fl));
        // status and isjifen are ints written as decimal text. For status 1 and isjifen 0, the URL
        // gets &status=1 and ends with &isjifen=0.
        mallDetailBuffer.append("&status=").append(status);
        mallDetailBuffer.append("&linkUrl=").append(URLEncoder.encode(linkUrl));
        mallDetailBuffer.append("&shopname=").append(URLEncoder.encode(shopname));
        mallDetailBuffer.append("&isjifen=" + isjifen);
        return mallDetailBuffer.toString();
    }

    public String getMallDetail() {
        StringBuffer mallDetailBuffer = new StringBuffer();
        mallDetailBuffer.append(getBaseUrlM()).append(MALL_DETAIL);
        return mallDetailBuffer.toString();
    }

    public String getProductsDetailShare() {
        StringBuffer productsDetailShareBuffer = new StringBuffer();
        productsDetailShareBuffer.append(getBaseUrlM()).append(PRODUCTS_DETAIL_SHARE);
        return productsDetailShareBuffer.toString();
    }

    public String getHtml5PicDetail() {
        StringBuffer htmlPicDetailBuffer = new StringBuffer();
        htmlPicDetailBuffer.append(getBaseUrlM()).append(HTML5_PIC_DETAIL);
        return htmlPicDetailBuffer.toString();
    }

    public String getHtml5Taobao() {
        StringBuffer html5TaobaoBuffer = new StringBuffer();
        html5TaobaoBuffer.append(getBaseUrlM()).append(HTML5_Taobao);
        return html5TaobaoBuffer.toString();
    }

    public String getHtml5NoticeBuy() {
        StringBuffer noticeBuyBuffer = new StringBuffer();
        noticeBuyBuffer.append(getBaseUrlM()).append(Notice_Buy);
        return noticeBuyBuffer.toString();
    }

    public String getHtml5MyMoney() {
        StringBuffer html5MyMoneyBuffer = new StringBuffer();
        html5MyMoneyBuffer.append(getBaseUrlM()).append(HTML5_MY_MONEY);
        return html5MyMoneyBuffer.toString();
    }

    public String getHtml5SuperMember() {
        StringBuffer html5SuperMemberBuffer = new StringBuffer();
        html5SuperMemberBuffer.append(getBaseUrlM()).append(HTML5_SUPER_MEMBER);
        return html5SuperMemberBuffer.toString();
    }

    public String getLoginOut() {
        StringBuffer loginoutBuffer = new StringBuffer();
        // Logout uses the passport base from BaseApiManage, the same base as getGetServerTime and
        // getPhoneLoginUrl.
        loginoutBuffer.append(getBasePassPort()).append(LOGINOUT);
        return loginoutBuffer.toString();
    }

    public String getHtml5MyOrder() {
        StringBuffer html5MyOrderBuffer = new StringBuffer();
        html5MyOrderBuffer.append(getBaseUrlM()).append(HTML5_MY_ORDER);
        return html5MyOrderBuffer.toString();
    }

    public String getHtml5NomalQuestion() {
        StringBuffer html5NomalQuestionBuffer = new StringBuffer();
        // Unlike the other getHtml5 pages, this one is built on the gateway base rather than the M
        // base.
        html5NomalQuestionBuffer.append(getBaseUrlGw()).append(HTML5_NOMOL_QUESTION);
        return html5NomalQuestionBuffer.toString();
    }


    public String getSearchResult() {
        StringBuffer searchResultBuffer = new StringBuffer();
        // Scheme and host are fixed here, so this URL follows neither the host switching nor the
        // HTTPS switch used by the other bases.
        searchResultBuffer.append("http://m.shopportal.example").append(SEARCH_RESULT);
        return searchResultBuffer.toString();
    }

    public String getSearchResultUrl(Context context, String encodeKeyword) {
        StringBuffer searchResultBuffer = new StringBuffer();
        // The token defaults to the literal 0, so the token pair is always present. The session's
        // token replaces it only when the session reports a login, and Session.newInstance is
        // called again for each read.
        String token = "0";
        if (Session.newInstance(context).isLogin()) {
            token = Session.newInstance(context).getToken();
        }
        // encodeKeyword goes in unchanged, so the caller must encode it beforehand. Logged out
        // with keyword abc, the query becomes keyword=abc&token=0.
        searchResultBuffer.append(getSearchResult()).append("keyword=").append(encodeKeyword).append("&token=").append(token);
        return searchResultBuffer.toString();
    }

    public String getTaskHome(){
        StringBuffer taskHomeBuffer = new StringBuffer();
        // Task endpoints such as this one use the lh base, whose scheme follows the session's
        // HTTPS switch at call time.
        taskHomeBuffer.append(getBaseUrlLh()).append(GET_TASK_HOME);
        return taskHomeBuffer.toString();
    }

    public String getSearchTaobaoResult(){
        StringBuffer taobaoResultBuffer = new StringBuffer();
        taobaoResultBuffer.append(getBaseUrlGw()).append(GET_SEARCH_TAOBAO_RESULT);
        return taobaoResultBuffer.toString();
    }

    public String getLabel(){
        StringBuffer getLabelBuffer = new StringBuffer();
        getLabelBuffer.append(getBaseUrlGw()).append(GET_LABEL);
        return getLabelBuffer.toString();
    }

    public String getUserTraceMallUrl() {
        StringBuffer userTraceMallBuffer = new StringBuffer();
        userTraceMallBuffer.append(getBaseUrlGw()).append(USER_TRACE_MALL);
        return userTraceMallBuffer.toString();
    }

    /**
     * 获取兑换红包码列表
     */
    public String getExchangeRedPacketList() {
        StringBuffer exchangeBuffer = new StringBuffer();
        // The red-packet exchange list is served from the always-https gw-web host.
        exchangeBuffer.append(getBaseGwWebUrl()).append(GET_EXCHANGE_RED_PACKET_LIST);
        return exchangeBuffer.toString();
    }

    public String getServerTime() {
        StringBuffer serverTimeBuffer = new StringBuffer();
        serverTimeBuffer.append(getBaseUrlGw()).append(SERVER_TIME);
        return serverTimeBuffer.toString();
    }

    public String getShowOrderFav() {
        StringBuffer showOrderFavBuffer = new StringBuffer();
        showOrderFavBuffer.append(getBaseUrlGw()).append(GET_SHOW_ORDER_FAV);
        return showOrderFavBuffer.toString();
    }

    public String getTaskRewardInfo() {
        StringBuffer taskRewardInfoBuffer = new StringBuffer();
        // Built on the lh base like the other task-reward methods, so the scheme follows the HTTPS
        // switch.
        taskRewardInfoBuffer.append(getBaseUrlLh()).append(TASK_REWARD_INFO);
        return taskRewardInfoBuffer.toString();
    }

    /**
     * 判断是否是新用户
     */
    public String getUserIsNewUser() {
        StringBuffer newUserBuffer = new StringBuffer();
        newUserBuffer.append(getBaseUrlLh()).append(USER_IS_NEW_USER);
        return newUserBuffer.toString();
    }

    /**
     * 获取线报详情
     */
    public String getPromotionDetail() {
        StringBuffer promotionDetailBuffer = new StringBuffer();
        // Bare path on the gateway base. The V2 detail in getPromotionV2Detail uses the gw-web
        // host and a different path.
        promotionDetailBuffer.append(getBaseUrlGw()).append(PROMOTION_DETAIL);
        return promotionDetailBuffer.toString();
    }

    /**
     * 获取线报评论列表
     */
    public String getPromotionCommentList() {
        StringBuffer promotionCommentListBuffer = new StringBuffer();
        promotionCommentListBuffer.append(getBaseUrlGw()).append(PROMOTION_COMMENT_LIST);
        return promotionCommentListBuffer.toString();
    }

    /**
     * 提交评论内容
     */
    public String getPromotionCommitComment() {
        StringBuffer promotionCommitCommentBuffer = new StringBuffer();
        promotionCommitCommentBuffer.append(getBaseUrlGw()).append(PROMOTION_COMMIT_COMMENT);
        return promotionCommitCommentBuffer.toString();
    }

    /**
     * 评论点赞
     */
    public String getPromotionCommitThumbsUp() {
        StringBuffer promotionCommitThumbsUpBuffer = new StringBuffer();
        promotionCommitThumbsUpBuffer.append(getBaseUrlGw()).append(PROMOTION_COMMIT_THUMBS_UP);
        return promotionCommitThumbsUpBuffer.toString();
    }

    /**
     * 提交‘是否值得买’数据
     */
    public String getPromotionWorthFeedback() {
        StringBuffer promotionWorthFeedbackBuffer = new StringBuffer();
        promotionWorthFeedbackBuffer.append(getBaseUrlGw()).append(PROMOTION_WORTH_FEEDBACK);
        return promotionWorthFeedbackBuffer.toString();
    }

    /**
     * 提交商品价格不对
     */
    public String getPromotionFeedback() {
        StringBuffer promotionFeedbackBuffer = new StringBuffer();
        promotionFeedbackBuffer.append(getBaseUrlGw()).append(PROMOTION_FEEDBACK);
        return promotionFeedbackBuffer.toString();
    }

    public String getTaskAccountUrl(String token) {
        StringBuffer taskAccountBuffer = new StringBuffer();
        // token is appended raw after the '?' that ends OPEN_TASK_COIN_ACCOUNT. Token T gives
        // .../home/taskcoinaccount?token=T on the lh base.
        taskAccountBuffer.append(getTaskCoinAccount()).append("token=").append(token);
        return taskAccountBuffer.toString();
    }

    public String getTaskCoinAccount() {
        StringBuffer taskCoinBuffer = new StringBuffer();
        taskCoinBuffer.append(getBaseUrlLh()).append(OPEN_TASK_COIN_ACCOUNT);
        return taskCoinBuffer.toString();
    }

    public String getH5MyFeedback(String token){
        StringBuffer mFeedbackBuffer = new StringBuffer();
        // The argument fills params=. The token pair is read separately from
        // Session.getInstance(), the shared session, rather than from a context. Neither value is
        // encoded.
        mFeedbackBuffer.append(getBaseUrlM()).append(H5_MY_FEEDBACK).append(token).append("&token=").append(Session.getInstance().getToken());
        return mFeedbackBuffer.toString();
    }

    public String getUserTraceRecord(){
        StringBuffer userTraceRecordBuffer = new StringBuffer();
        userTraceRecordBuffer.append(getBaseUrlGw()).append(USER_TRACE_RECORD);
        return userTraceRecordBuffer.toString();
    }

    public String getTaskUrl() {
        StringBuffer taskCenterBuffer = new StringBuffer();
        // Built from getHttpProtocal in BaseApiManage plus a fixed host and path. It does not use
        // FhHostSwitch, so it does not follow the lh host that getBaseUrlLh resolves.
        taskCenterBuffer.append(getHttpProtocal()).append("lh.shopportal.example/Home/taskcenter");
        return taskCenterBuffer.toString();
    }

    public String getZhuanJiFen(String token, String uid) {
        StringBuffer integralParkBuffer = new StringBuffer();
        // Same fixed host as getTaskUrl. Only the token argument is added to the query, unencoded.
        integralParkBuffer.append(getHttpProtocal()).append("lh.shopportal.example/Home/IntegralPark?token=").append(token);
        return integralParkBuffer.toString();
    }

    //阶梯返现需要token
    public String getMyMoneyUrl(String token, String uid, String deviceId) {
        // Delegates with an empty isFromJd, so the from pair appears only if TextUtil.isValidate
        // accepts an empty string.
        return getMyMoneyUrl(token, uid, deviceId, "");
    }

    public String getMyMoneyUrl(String token, String uid, String deviceId, String isFromJd) {
        StringBuffer myMoneyBuffer = new StringBuffer();
        // A value that TextUtil.isValidate accepts is Base64-encoded through StringUtils before
        // use. Any other value is appended as is, and StringBuffer writes a null reference as the
        // text null.
        String tempDeviceId = deviceId;
        if (TextUtil.isValidate(deviceId)) {
            tempDeviceId = StringUtils.getBase64Encode(deviceId);
        }
        // The securitytoken pair carrying MD5Util.exp is added only when MD5Util.isEmptyExp()
        // returns true. Otherwise the branches build the same token, sign and deviceid pairs, with
        // uid sent as the sign value.
        if (MD5Util.isEmptyExp()) {
            myMoneyBuffer.append(getHtml5MyMoney());
            myMoneyBuffer.append("token=").append(token)
                    .append("&sign=").append(uid)
                    .append("&deviceid=").append(tempDeviceId)
                    .append("&securitytoken=").append(MD5Util.exp);
        } else {
            myMoneyBuffer.append(getHtml5MyMoney());
            myMoneyBuffer.append("token=").append(token)
                    .append("&sign=").append(uid)
                    .append("&deviceid=").append(tempDeviceId);
        }
        // Appended last, so the URL ends with the from pair when there is one. Example: token T,
        // uid U, an accepted device id, isEmptyExp false and isFromJd 1 give
        // ...AvailableBalance?token=T&sign=U&deviceid=<base64>&from=1.
        if (TextUtil.isValidate(isFromJd)) {
            myMoneyBuffer.append("&from=").append(isFromJd);
        }
        return myMoneyBuffer.toString();
    }

    public String getMyOrder(Context context) {
        // The token and the tips value both come from a session built on the given context, each
        // through its own Session.newInstance call.
        String token = Session.newInstance(context).getToken();
        String createTime = Session.newInstance(context).getMyOrderTips();
        StringBuffer myorderBuffer = new StringBuffer();
        // Stays null when TextUtil.isValidate rejects the token, and StringBuffer then writes
        // token=null. An accepted token is URL-encoded with the default charset.
        String encodeToken = null;
        if (TextUtil.isValidate(token)) {
            encodeToken = URLEncoder.encode(token);
        }
        // category is fixed to all here. getMyOrderByCategory builds the same URL with a category
        // from the caller, which it appends unencoded.
        myorderBuffer.append(getHtml5MyOrder()).append("category=all")
                .append("&token=").append(encodeToken)
                .append("&tips=").append(createTime);
        return myorderBuffer.toString();
    }

    //跳转"我的订单"页面，可传参数指定跳转指定订单类型"已返现","已返现"等
    public String getMyOrderByCategory(Context context, String category) {
        String token = Session.newInstance(context).getToken();
        String createTime = Session.newInstance(context).getMyOrderTips();
        StringBuffer myorderBuffer = new StringBuffer();
        String encodeToken = null;
        if (TextUtil.isValidate(token)) {
            encodeToken = URLEncoder.encode(token);
        }
        myorderBuffer.append(getHtml5MyOrder()).append("category=").append(category)
                .append("&token=").append(encodeToken)
                .append("&tips=").append(createTime);
        return myorderBuffer.toString();
    }

    public String getPriceQueryUrl(String token, String orderId) {
        StringBuffer priceBuffer = new StringBuffer();
        // Neither value is encoded, and orderId goes into the unid pair after the token.
        priceBuffer.append(getBaseUrlM()).append(PRICE_QUERY).append("token=").append(token).append("&unid=").append(orderId);
        return priceBuffer.toString();
    }

    public String getSouQuanSearchUrl(String keyWord) {
        StringBuffer searchBuffer = new StringBuffer();
        // keyWord is sent as the unid value, unencoded, directly after the '?' of SUO_QUAN_SEARCH.
        searchBuffer.append(getBaseUrlM()).append(SUO_QUAN_SEARCH).append("unid=").append(keyWord);
        return searchBuffer.toString();
    }

    public String getNoticeBuyUrl(String unid, String name, String price) {
        StringBuffer buyBuffer = new StringBuffer();
        // All three values are appended without encoding after the '?' that ends the notice-buy
        // path from getHtml5NoticeBuy.
        buyBuffer.append(getHtml5NoticeBuy()).append("unid=").append(unid).append("&tid=").append(price).append("&id" + "="+name);
        return buyBuffer.toString();
    }

    /**
     * 实名认证接口
     */
    public String getUserVerifyStatus() {
        StringBuffer verifyStatusBuffer = new StringBuffer();
        verifyStatusBuffer.append(getBaseUrlGw()).append(MY_USER_ADDITIVEAUDITSTATUS);
        return verifyStatusBuffer.toString();
    }

    public String getInformAwardUrl(String iconId, String wid, String unid) {
        StringBuffer awardBuffer = new StringBuffer();
        // iconId, wid and unid become the cid, mid and bid pairs, unencoded, after the '?' of
        // INFORM_AWARD that getInformAward supplies.
        awardBuffer.append(getInformAward()).append("cid=").append(iconId).append("&mid=").append(wid).append("&bid=").append(unid);
        return awardBuffer.toString();
    }

    public String getHtmlInviteShareLogo() {
        return HTML5_INVITE_SHARE_LOGO;
    }

    public String getMallBottomtipMsg() {
        StringBuffer bottomBuffer = new StringBuffer();
        bottomBuffer.append(getBaseUrlGw()).append(GET_MALL_BOTTOMTIP_MSG);
        return bottomBuffer.toString();
    }

    public String getCommonGetProductDetailinfo() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUrlGw()).append(COMMON_GET_PRODUCT_DETAILINFO);
        return buffer.toString();
    }

    public String getGoodBar() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUrlGw()).append(GET_GOOD_BAR);
        return buffer.toString();
    }

    public String getTrackClick() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUrlGw()).append(TRACK_CLICK);
        return buffer.toString();
    }

    public String getAddOrCancelCollection(String goodInfo) {
        StringBuffer buffer = new StringBuffer();
        // goodInfo is appended raw after goodinfo=. The V2 collection methods below take no
        // argument and return a bare path.
        buffer.append(getBaseUrlGw()).append(GET_ADD_OR_CANCEL_COLLECTION).append("goodinfo=").append(goodInfo);
        return buffer.toString();
    }

    public String superMember(String token){
        StringBuffer buffer = new StringBuffer();
        // Builds on getHtml5SuperMember, so the token pair follows its trailing '?' directly.
        buffer.append(getHtml5SuperMember()).append("token=").append(token);
        return buffer.toString();
    }

    public String getNativeAddTask(){
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUrlLh()).append(NATIVE_ADD_TASK);
        return buffer.toString();
    }

    public String getNativeTaskReceiveJinBi(){
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUrlLh()).append(NATIVE_RECEIVE_JIN_BI);
        return buffer.toString();
    }

    public String getCheckCollectionStatus(String goodinfo) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUrlGw()).append(GET_CHECK_COLLECTION).append("goodinfo=").append(goodinfo);
        return buffer.toString();
    }

    public String getNativeCheckCollectionStatus() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUrlGw()).append(GET_NATIVE_CHECK_COLLECTION);
        return buffer.toString();
    }

    public String getNativeAddOrCancelCollection() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUrlGw()).append(GET_NATIVE_ADD_OR_CANCEL_COLLECTION);
        return buffer.toString();
    }

    public String getMyRedPocket(String token) {
        StringBuffer redPocketBuffer = new StringBuffer();
        // Builds on getMyIntoHongbao, whose path ends in '?', so token is the first pair. It is
        // not encoded.
        redPocketBuffer.append(getMyIntoHongbao()).append("token=").append(token);
        return redPocketBuffer.toString();
    }

    public String getMyIntoHongbao() {
        StringBuffer redPocketBuffer = new StringBuffer();
        redPocketBuffer.append(getBaseUrlM()).append(MY_INTO_HONGBAO);
        return redPocketBuffer.toString();
    }

    public String getInformAward() {
        StringBuffer awardsBuffer = new StringBuffer();
        awardsBuffer.append(getBaseUrlM()).append(INFORM_AWARD);
        return awardsBuffer.toString();
    }

    public String getFullPopAdNew() {
        StringBuffer awardsBuffer = new StringBuffer();
        awardsBuffer.append(getBaseUrlGw()).append(FULL_POP_AD_NEW);
        return awardsBuffer.toString();
    }

    public String getInterceptUrl() {
        StringBuffer interceptBuffer = new StringBuffer();
        interceptBuffer.append(getBaseUrlGw()).append(GET_INTERCEPT_URL);
        return interceptBuffer.toString();
    }

    public String getSaveDeviceVersion() {
        StringBuffer interceptBuffer = new StringBuffer();
        interceptBuffer.append(getBaseUrlGw()).append(SAVE_DEVICE_VERSION);
        return interceptBuffer.toString();
    }

    public String getDeleteMvpUserAboutAd() {
        StringBuffer awardsBuffer = new StringBuffer();
        awardsBuffer.append(getBaseUrlGw()).append(DELETE_MVP_USER_ABOUT_AD);
        return awardsBuffer.toString();
    }

    public String getSecurityNew() {
        StringBuffer getSecurityBuffer = new StringBuffer();
        getSecurityBuffer.append(getBaseUrlGw()).append(GET_SECURITY_NEW);
        return getSecurityBuffer.toString();
    }

    public String getSecurityExpire() {
        StringBuffer getSecurityBuffer = new StringBuffer();
        getSecurityBuffer.append(getBaseUrlGw()).append(GET_SECURITY_EXPIRE);
        return getSecurityBuffer.toString();
    }

    public String getHomeTabInfos() {
        StringBuffer example = new StringBuffer();
        // GET_HOME_TAB_INFOS already carries its code pair, so any added pair must start with '&'.
        example.append(getBaseUrlGw()).append(GET_HOME_TAB_INFOS);
        return example.toString();
    }

    public String getGetServerTime() {
        StringBuffer example = new StringBuffer();
        // This server-time URL uses the passport base with its own path, while getServerTime uses
        // the gateway base with a different path.
        example.append(getBasePassPort()).append(GET_SERVER_TIME);
        return example.toString();
    }

    public String getNewConfigs() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(GET_NEW_CONFIGS);
        return example.toString();
    }

    public String getRealMallListUrl(){
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(INSTANT_DISCOUNT_INFO_LIST);
        return example.toString();
    }

    public String getPopPolicyUrl() {
        StringBuffer privacyPolicyBuffer = new StringBuffer();
        privacyPolicyBuffer.append(getBaseUrlM()).append("/my/userpolicypop");
        return privacyPolicyBuffer.toString();
    }

    public String getPrivacyProtocolUrl(int type) {
        StringBuffer privacyPolicyBuffer = new StringBuffer();
        // type is appended as decimal text right after type=, so type 2 gives /my/privacy?type=2
        // on the M base.
        privacyPolicyBuffer.append(getBaseUrlM()).append(PRIVACY_PROTOCOL_DETAIL).append(type);
        return privacyPolicyBuffer.toString();
    }


    public String getProtocalUrl() {
        StringBuffer protocalBuffer = new StringBuffer();
        protocalBuffer.append(getBaseUrlM()).append("/my/userprotocol");
        return protocalBuffer.toString();
    }

    public String getPolicyUrl() {
        StringBuffer privacyPolicyBuffer = new StringBuffer();
        privacyPolicyBuffer.append(getBaseUrlM()).append("/my/userpolicy");
        return privacyPolicyBuffer.toString();
    }

    public String getAwardRule() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlM()).append(AWARD_RULE);
        return example.toString();
    }


    public String getCreditLevel() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(creditLevel);
        return example.toString();
    }

    public String getStartAppInfo(){
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(UPLOAD_START_APP_INFO);
        return example.toString();
    }

    public String getSuperUserInfo() {
        StringBuffer example = new StringBuffer();
        // The only URL here built on getBaseUserService from BaseApiManage.
        example.append(getBaseUserService()).append(SUPER_INFO);
        return example.toString();
    }

    public String getPushStateInfoUrl() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(PUSH_STATE_INFO);
        return example.toString();
    }

    public String getPhoneLoginUrl() {
        StringBuffer example = new StringBuffer();
        example.append(getBasePassPort()).append(PHONE_LOGIN_TOKEN_VALIDATE);
        return example.toString();
    }

    public String getPhoneBindUrl() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(PHONE_BIND_TOKEN_VALIDATE);
        return example.toString();
    }

    public String getLastReturnedOrderList() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(LAST_RETURNED_ORDER_LIST);
        return example.toString();
    }

    public String getSearchRecommend() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(SEARCH_RECOMMEND);
        return example.toString();
    }

    public String getOrderList() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(ORDERS_ANDROID);
        return example.toString();
    }

    public String getOrder() {

        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(GET_ORDER);
        return example.toString();
    }

    public String getDeleteOrder() {

        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(GET_DELORDERV3);
        return example.toString();
    }

    public String getLatelyMalls(){
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(GET_LATELY_MALL);
        return example.toString();
    }

    public String getXRBaiWanBuTieList() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(GET_XR_BAI_WAN_BU_TIE_LIST);
        return example.toString();
    }

    public String getTljSendUrlV3() {
        StringBuffer example = new StringBuffer();
        // The coupon-sending URL uses the lh base, so its scheme follows the session's HTTPS
        // switch.
        example.append(getBaseUrlLh()).append(GET_TLJ_SEND_URL_V3);
        return example.toString();
    }

    /**
     * 独家优惠劵顶部信息展示
     */
    public String getTaskSimpleInfo() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlLh()).append(TASK_SIMPLE_INFO);
        return example.toString();
    }

    public String getJDHomeUrl() {
        StringBuffer example = new StringBuffer();
        // Joins the M base to the pre-encoded JD_HOME_LINK. The result is a full page URL that
        // needs no further parameters.
        example.append(getBaseUrlM()).append(JD_HOME_LINK);
        return example.toString();
    }

    public String getMessageList() {
        StringBuffer messageListBuffer = new StringBuffer();
        messageListBuffer.append(getBaseUrlGw()).append(GET_MESSAGE_LIST);
        return messageListBuffer.toString();
    }

    public String getMessageCountInfo() {
        StringBuffer messageCountInfoBuffer = new StringBuffer();
        messageCountInfoBuffer.append(getBaseUrlGw()).append(GET_MESSAGE_COUNT_INFO);
        return messageCountInfoBuffer.toString();
    }

    public String setUserMessageRecord() {
        // Plain string concatenation gives the same result as the StringBuffer pattern used
        // elsewhere, with the gateway base resolved on each call.
        return  getBaseUrlGw() + Set_User_Message_Record;
    }

    public String getNativeTaskRules() {
        // Uses the lh base. NATIVE_TASK_RULES is public static final, so other classes can read
        // the bare path without the instance.
        return getBaseUrlLh() + NATIVE_TASK_RULES;
    }

    public String getUserAssetInfo() {
        StringBuffer buffer = new StringBuffer();
        // Uses the always-https gw-web host, as do the phone-and-cash-record and promotion-click
        // URLs below.
        buffer.append(getBaseGwWebUrl()).append(USER_ASSETINFO);
        return buffer.toString();
    }

    public String getFhTaskList() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUrlLh()).append(FH_GET_TASK_LIST);
        return buffer.toString();
    }

    public String queryUserPhoneAndCashRecord() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseGwWebUrl()).append(USER_PHONE_CASH_RECORD);
        return buffer.toString();
    }

    public String getUploadPromotionClickUrl() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseGwWebUrl()).append(REPORT_PROMOTION_CLICK_EVENT);
        return buffer.toString();
    }

    public String getGetSearchingWord() {
        return getBaseUrlGw() + GET_SEARCHING_WORD;
    }

    public String getAddTrackCartChannel() {
        return getBaseUrlGw() + ADDTRACKCARTCHANNEL;
    }

    public String getPushTags() {
        return getBaseUrlGw() + GET_PUSH_TAGS;
    }
    public String getReceiveThirdPartyDatas(){
        return getBaseUrlGw() + GET_RECEIVE_THIRDPARTY_DATAS;
    }

    public String getDetail() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(GET_DETAIL);
        return example.toString();
    }

    public String getDetailV2() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(GET_DETAIL_V2);
        return example.toString();
    }

    public String getSearchHotWord() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(SEARCH_HOT_WORD);
        return example.toString();
    }

    public String getMyHome() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(MY);
        return example.toString();
    }

    public String getUploadImg() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append(UPLOADIMG);
        return example.toString();
    }

    public String getUserProductId(String userId, String productId) {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlGw()).append("userid=").append(userId).append("&productId=").append(productId);
        return example.toString();
    }

    /**
     * 签到接口
     */
    public String getSignin() {
        StringBuffer signinBuffer = new StringBuffer();
        signinBuffer.append(getBaseUrlGw()).append(SIGNIN);
        return signinBuffer.toString();
    }

    public String getAccountStatus() {
        StringBuffer accountBuffer = new StringBuffer();
        accountBuffer.append(getBaseUrlGw()).append(ACCOUNT_STATUS);
        return accountBuffer.toString();
    }

    public void setContext(Context context) {
        // Writes the static context that lives in BaseApiManage, so the change is visible to
        // everything that reads that field. recordSearchClickData uses it for its network check,
        // so this must run before any event is recorded.
        BaseApiManage.mContext = context;
    }

    public String getTaskList() {
        StringBuffer example = new StringBuffer();
        example.append(getBaseUrlLh()).append(GET_TASK_LIST);
        return example.toString();
    }

    public String getTaskSignIn() {
        StringBuffer signInBuffer = new StringBuffer();
        signInBuffer.append(getBaseUrlLh()).append(TASK_SIGN_IN);
        return signInBuffer.toString();
    }

    public String getRedBagConvert() {
        StringBuffer signInBuffer = new StringBuffer();
        signInBuffer.append(getBaseUrlGw()).append(GET_IS_REDBAG_CONVERT);
        return signInBuffer.toString();
    }

    public String getBindShareEarn() {
        StringBuffer shareBuffer = new StringBuffer();
        shareBuffer.append(getBaseUrlGw()).append(BIND_SHARE_EARN);
        return shareBuffer.toString();
    }

    public String getMallRecomand() {
        StringBuffer shareBuffer = new StringBuffer();
        shareBuffer.append(getBaseUrlGw()).append(GET_MALL_RECOMMAND);
        return shareBuffer.toString();
    }

    public String getRemoveMall() {
        StringBuffer removeBuffer = new StringBuffer();
        removeBuffer.append(getBaseUrlGw()).append(REMOVE_MALL);
        return removeBuffer.toString();
    }

    public void recordSearchClickData(String action, String mySign, String searchKey, String productId, String imgId, String extends1, String newSource, String index, String items, String productCount, String productTypes, String newPrice, String mPrice) {
        // Checks the network with the context stored by setContext. When no network is reported,
        // the event is discarded; nothing here queues or retries it.
        boolean isNetworkConnected = NetUtil.isNetworkAvailable(BaseApiManage.mContext, true);
        if (isNetworkConnected) {
            // A new map is built for each event, and its values are sent as given, without
            // encoding or null checks.
            HashMap<String, Object> mSearchTrackMap = new HashMap<>();
            mSearchTrackMap.put("action", action);
            mSearchTrackMap.put("uid", mySign);
            mSearchTrackMap.put("kw", searchKey);
            mSearchTrackMap.put("productid", imgId);
            mSearchTrackMap.put("mixid", extends1);
            mSearchTrackMap.put("index", index);
            mSearchTrackMap.put("ProductType", productTypes);
            mSearchTrackMap.put("FinallyPrice", newPrice);
            mSearchTrackMap.put("PreferPrice", mPrice);
            mSearchTrackMap.put("productid", productId);

            // The comparison is called on the literal, so a null newSource safely takes the else
            // branch. With newSource search_pop, the position is the current
            // SEARCH_POP_ACTION_TYPE and no count is added. With action search from any other
            // source, the position is SEARCH_ACTION_TYPE, plus search_count and itemid.
            if ("search_pop".equals(newSource)) {
                mSearchTrackMap.put("position", SEARCH_POP_ACTION_TYPE);
            } else {
                mSearchTrackMap.put("position", SEARCH_ACTION_TYPE);
                // Runs only in the non-pop branch. search_count carries productCount, and itemid
                // repeats productId.
                if (SEARCH_ACTION.equals(action)) {
                    mSearchTrackMap.put("search_count", productCount);
                    mSearchTrackMap.put("itemid", productId);
                }
            }
            // Sends the finished map through UploadStaticsUtil's shared instance. This method
            // checks no result and returns nothing, so callers cannot tell whether the upload
            // happened.
            UploadStaticsUtil.getInstance().uploadClickEvent(mSearchTrackMap);
        }
    }

}
