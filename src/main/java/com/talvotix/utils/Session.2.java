package com.talvotix.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.talvotix.presf.PreferencesUtilEx;
import com.talvotix.protocol.ISession;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * 会话类
 * <p>
 * 用于在控制前后台交互时存储一些常用变量以及公有数据
 */
public class Session {
    public static final String SUBSCRIBE_TOPIC = "subscribe_topic"; //订阅主题 flag
    public static final String TAB_INFO_DATA = "tab_info_data";
    public static final String TAB_COMMON_NEWS = "tab_common_news";
    public static final String TAOBAO_PRODUCT_ID = "taobao_product_id";
    public static final String STORE_LIST_DATA = "store_list_data";
    public static final String STOP_ANIMATION = "stop_animation";
    public static final String SHOW_VIEW_ORDER = "show_view_order";
    public static final String SHOW_TB_ORDER_PAGE_ENTER = "show_Tb_Order_Page_Enter";
    private static final String SILENT_CLIPBORAD_TEXT = "silent_clipboard_text";
    public static final String STATUSBAR_COLOR = "StatusBarColor";  //状态栏颜色
    public static final String USERNAME = "username";
    public static final String USERICON = "userIcon"; //用户头像
    public static final String USERNICK = "userNick"; //用户昵称
    public static final String USERID = "userId"; //用户ID
    public static final String TOKEN = "token";
    public static final String UN_LOGIN_IS_SIGNED = "un_login_is_signed";// 未登录签到状态
    public static final String XY_MALL_ID = "xyMallId";
    public static final String SUCCESSIONNUM = "succession_num";    //连续签到天数
    public static final String TIP = "tip"; //可领的返利红包个数
    public static final String WEIBO_LOGIN = "weibo_login"; //是否微博登录
    public static final String TIME_CURRENT = "time_current";
    public static final String TB_AUTHORIZATION_EARLIER = "tb_authorization_earlier";
    public static final String UPDATE_APP = "update_app";
    public static final String TIME_TO_GET_PERMISSION_OFF_LOATING_WINDOW = "time_to_get_permission_off_loating_window";
    public static final String TB_CONFIGS = "tb_configs";
    public static final String TB_LINK_WHITE_LIST = "tbLinkWhiteList";
    public static final String TOP_SEARCHRESULT_TYPE_KEY = "top_searchresult_type_key";
    public static final String TOP_SEARCHRESULT_WITH_H5_TYPE_KEY = "top_searchresult_with_h5_type_key";
    public static final String SWITCH_KEY = "switch_key";
    public static final String SORT_AD_KEYS = "sort_ad_keys";
    public static final String SORT_AD_CACHE = "sort_ad_cache";
    private static final String TB_NEW_USER_GUIDE_LIGHT_IMG = "tb_new_user_guide_light_img";
    private static final String TAB_SHADOW_COLOR = "tab_shadow_color";
    private static final String TAB_SHADOW_ALPHA = "tab_shadow_alpha";
    public static final String TAB_INFO_PLAN = "tab_info_plan";
    public static final String TB_URL_FOR_BIND_SPECIAL_ID = "tb_url_for_bind_specialid";
    public static final String USER_MALL_CLICK_INFO = "user_mall_click_info";
    public static final String SIGN_IN_SETTING_TYPE = "sign_in_setting_type";
    public static final String SIGN_IN_SETTING_LINK = "sign_in_setting_link";
    public static final String SIGN_IN_SETTING_IMG = "sign_in_setting_img";
    public static final String SING_IN_SETING_IMG_HEIGHT = "sign_in_setting_img_height";
    public static final String SING_IN_SETING_IMG_WIDTH = "sign_in_setting_img_width";
    private static String SEARCH_BANNER_KEY = "search_banner_key";
    private static String SEARCH_BANNER_DATA = "search_banner_data";
    public static final String USER_SWITCH_RED_PACKET_TIP = "user_switch_red_packet_tip";
    private static String USER_RED_BAG_NO_FAN_MALLS = "user_red_bag_no_fan_malls";

    private static String MALL_INFO_CONFIG = "mall_info_config";

    private static Session mInstance;
    /**
     * 上下文语境
     */
    private Context mContext;

    private PreferencesUtilEx mPreferencesUtils;
    /**
     * 用户名
     */
    private String username;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 登录时的TOKEN
     */
    private String token;

    /**
     * uuid
     */
    private String unidString;

    private String encryptUnid;

    private String userPhoneNum;
    /**
     * 当前版本的包名
     */
    private String packageName;
    /**
     * 临时token
     */
    String myVirtualToken;
    /**
     * 用户ID
     */
    long myVirtualUserId;
    private String myJifenTips;

    private LinkedHashSet<String> mTbWhiteList;
    /**
     * 是否签到：1.False：未签到2.True:已签到
     */
    private String isSigned;

    private int mSignStaus=-2;
    /**
     * 可领的返利红包个数
     */
    private int fanCreditsOfMall;
    /**
     * 连续签到天数
     */
    private int successionNum;
    /**
     * 当前版本号
     */
    private int versionCode;
    /**
     * 缓存版本号
     */
    private int cacheVersionCode;
    /**
     * 当前对外的版本名称
     */
    private String versionName;
    /**
     * 用户头像
     */
    private String userIcon;
    /**
     * 用户昵称
     */
    private String userNick;
    /**
     * 整形的设备宽度
     */
    private int devWidth;
    /**
     * 整形的设备高度
     */
    private int devHeight;
    /**
     * 设备密度
     */
    private float density;
    /**
     * 屏幕像素密度
     */
    private int densityDpi;

    private String userAgent; // 公用的User-Agent

    /**
     * 是不是第一次启动应用
     */
    private boolean isFirstLaunch;
    /**
     * 是否已更新应用
     */
    private boolean isUpdate;

    private Boolean isLogin;

    private String AdResponseJson;

    private boolean isAvoidMode;

    /**
     * 淘宝认证计划
     */
    private String tbAuthorizationPlan;
    /**
     * 是不是关闭声音提示
     */
    private boolean isSilentMode;

    private boolean isSoundNotification;

    /**
     * 是不是微博登录
     */
    private boolean weiboLogin;

    /**
     * 手机 用户最后一次 的 登录账号
     */
    private String lastUserName;

    /**
     * 手机用户最后一次登录方式
     */
    private String lastLoginMethod;

    /**
     * 第三方的绑定相关内容
     */
    private String relateTaobao;
    private String relateSina;
    private String relateWexin;
    private String relateQQ;

    private Map<String, String> categoryGoodInfoMap;
    private String clipBoardText;
    private String quasaliaStore;
    private boolean isHasNativeTaskTab;
    private boolean isHasNativeTbfh;
    private String isOpenRedPacketPayTip;
    private boolean isUpdateSkin;
    private String mIpAddress;
    private String mSortUpAdCache;
    private String mSortUpAdKey;
    private ArrayList<String> mallRedBag;
    private int myAwardSum;
    private int redPacketCount;
    private LinkedHashSet<String> searchHistory;
    private String searchHotWord;
    private String serverTime;
    private long showSignDialogTime;
    private long signInTime;
    private Map<String, String> sortAdKeyMap;
    public String sortUpAdFlag;
    private long startAppTime;
    private String storeList;
    private String tabInfos;
    private int tabPlan;
    private String unLoginSignFlag;
    private String useCashGift;
    private List<String> whiteLists;

    public String getAPlanSearchPageWithATB() {
        // Returns "0" when the plan flag was never stored.
        return mPreferencesUtils.getString("a_plan_search_page_with_atb", "0");
    }

    public String getAPlanSearchPageWithH5() {
        return mPreferencesUtils.getString("a_plan_search_page_with_h5", "0");
    }

    public String getAPlanBackGroundImgUrl() {
        return mPreferencesUtils.getString("a_plan_back_ground_img", "");
    }

    public String getAbTestData() {
        return mPreferencesUtils.getString("ab_test_data", "");
    }

    String abTestParams;

    public String getAbTestRequestParams() {
        // A non-empty in-memory value takes precedence over the stored one. The stored value is
        // read only when the field is empty or null.
        if (EmptyCheckUtil.isNotEmpty(abTestParams)) {
            return abTestParams;
        }
        return mPreferencesUtils.getString("ab_test_request_params_data", "");
    }

    String APP_LINK_WHITE_ARRAY = "app_link_white_array";

    public String getApplinkWhiteArry() {
        return mPreferencesUtils.getString(APP_LINK_WHITE_ARRAY, "");
    }

    String NINE_POINT_NINE_TITLE = "nine_point_nine_title";

    private String TIME_ROLLER_DATA = "time_roller_data";
    private String MY_NOTI_TIPS_SWITCH = "my_noti_tips_switch";
    private String MESSAGE_LIST_NOTI_TIPS_SWITCH = "message_list_noti_tips_switch";

    private String myOrderTips;
    private final String MY_ORDER_TIPS = "my_order_tips";

    /**
     * Holds seven slots, all starting as empty strings.
     */
    private String[] productsDate = {"", "", "", "", "", "", ""};

    private boolean isOpenWifeMark = false;
    private boolean isOpenTuisong = true;

    private boolean isRefreshUserInfo = false;

    private boolean isReSetRoot = false;

    private boolean isNeedJumpSignDialog = false;

    private boolean isShareThirdPlatform = false;

    private boolean isVerifyCA = true;
    private boolean isVerifySSL = true;

    private String mLoadRequestTaeUserInfo;

    /**
     * 金币值
     */
    private String USER_GOLD = "user_gold";

    String deviceId = "";

    private boolean isShowShareTip;

    private int bigPicTag;

    /**
     * 全屏开屏广告的淘宝跳转
     */
    private String FULLSCREEN_WAKEUPTB = "fullscreen_wakeuptb";
    /**
     * 全屏开屏广告的跳转类型
     */
    private String FULLSCREEN_WAKEUP_TYPE = "fullscreen_wakeup_type";
    /**
     * 全屏开屏广告的客户端跳转类型
     */
    private String FULLSCREEN_WAKEUP_CLIENT = "fullscreen_wakeup_client";
    /**
     * 全屏开屏广告文案
     */
    private String FULLSCREEN_AD = "fullscreen_Ad";

    /**
     * 弹窗广告跳转类型
     */
    private String POP_AD_WAKEUP_TYPE = "pop_ad_wakeup_type";
    /**
     * 弹窗广告淘宝跳转
     */
    private String POP_AD_WAKEUP_TB = "pop_ad_wakeup_tb";
    /**
     * 弹窗广告客户端跳转类型
     */
    private String POP_AD_WAKEUP_CLIENT_TYPE = "pop_ad_wakeup_client_type";
    /**
     * CGF缓存开关的版本号(当前版本)
     */
    private String CGF_CACHE_VERSION_NOW = "cgf_cache_version_now";
    /**
     * CGF缓存开关的开关时间(当前版本)
     */
    private String CGF_CACHE_SHOW_TIME_NOW = "cgf_cache_show_time_now";
    /**
     * CGF缓存开关的版本号(新版本)
     */
    private String CGF_CACHE_VERSION_FUTURE = "cgf_cache_version_future";
    /**
     * CGF缓存开关的开关时间(新版本)
     */
    private String CGF_CACHE_SHOW_TIME_FUTURE = "cgf_cache_show_time_future";
    /**
     * CGF缓存开关的开关的缓存数据(当前版本)
     */
    private String CGF_CACHE_DATA_NOW = "cgf_cache_data_now";
    /**
     * CGF缓存开关的开关的缓存数据(新版本)
     */
    private String CGF_CACHE_DATA_FUTURE = "cgf_cache_data_future";
    /**
     * 网页需要拦截的外链数据
     */
    private String WEB_INTERCEPT_LINKS_DATA = "web_intercept_links_data";

    private final String USERPHONENUM = "userphonenum";

    /**
     * 是不是第一次加载
     */
    boolean isFirstLoad = true;

    private String homeHeaderTitleImg;

    public static final String TIME_LIST_CURRENT_POSITION = "time_list_current_position";
    public static final String TIME_LIST_CURRENT_POSITION_TIME = "time_list_current_position_time";

    private String LQJ_OPEN_TYPE = "lqj_open_type";

    boolean curHomePlan = true;
    String lastPopupWithRealTimePaidOrders;

    private int registerGuideId;
    private String mIsCopiedGoodTitle;
    private String lastPhoneNum;

    private String jsList;

    private String isOpenHttpsSwitch;

    private String isOpenAliBCSwitch;

    /**
     * Writes "1" to both the field and the stored "https_switch". cleanConfigKey writes "" to the
     * same key without touching the field.
     */
    public void cleanHttpSwitch(){
        isOpenHttpsSwitch="1";
        mPreferencesUtils.putString("https_switch",isOpenHttpsSwitch);
    }

    private String newRegisterEtText;

    private static String POP_SEARCH_KEYWORD = "pop_search_keyword";
    private static String APP_LINK_WHITE_ARRY_FOR_MALL = "app_link_white_arry_for_mall";
    private static String ALIBC_ANDROID_VERSION = "alibc_android_version";

    boolean isChangePolicyKeyStatus = false;

    /**
     * 默认搜索按钮文案
     */
    private final String DEF_SEARCH_BUTTON_TXT = "搜优惠";
    private final String DEF_SEARCH_SHOP_BUTTON_TXT = "搜商家";

    private String mNoviceHelpPlan;

    /**
     * Reads the shared file named after the package plus "_preferences". Every field is loaded
     * once here, so later writes made outside this class are not seen by the in-memory copies.
     */
    private Session() {
        synchronized (this) {
            mContext = AppContextHolder.getContext();
            mPreferencesUtils = new PreferencesUtilEx(mContext, mContext.getPackageName() + "_preferences");
            readSettings();
        }
    }

    /**
     * 这个方法最好不要使用了
     */
    @Deprecated
    public static Session newInstance(Context context) {
        // Shares mInstance with getInstance, so both return the same object. The context argument
        // is ignored and the application context is used instead.
        if (mInstance == null) {
            mInstance = new Session();
        }
        return mInstance;
    }

    /**
     * 这个方法最好不要使用了，使用ProtocolInterpreter.getDefault().create(ISession.class)
     */
    public static Session getInstance() {
        // The instance is created lazily on first call, and every later call returns that same
        // object.
        if (mInstance == null) {
            mInstance = new Session();
        }
        return mInstance;
    }

    /**
     * 获取配置文件信息
     */
    private void readSettings() {
        // Order matters: readPreference must load cacheVersionCode before getApplicationInfo
        // compares it with the installed version, and initDisplay runs last.
        readPreference();
        getApplicationInfo();
        initDisplay(mContext);
    }

    private void readPreference() {
        // Defaults apply when a key is absent: not logged in, first launch true, share tip shown,
        // counters 0, strings empty.
        isLogin = mPreferencesUtils.getBoolean("pref.isLogin", false);
        cacheVersionCode = mPreferencesUtils.getInt("pref.app.old.version.code", 0);
        isFirstLaunch = mPreferencesUtils.getBoolean("first_launch", true);
        isUpdate = mPreferencesUtils.getBoolean(UPDATE_APP, false);
        userId = mPreferencesUtils.getString(USERID, "");
        username = mPreferencesUtils.getString(USERNAME, "");
        userPhoneNum = mPreferencesUtils.getString(USERPHONENUM, "");
        userNick = mPreferencesUtils.getString(USERNICK, "");
        userIcon = mPreferencesUtils.getString(USERICON, "");
        token = mPreferencesUtils.getString(TOKEN, "");
        isSigned = mPreferencesUtils.getString("is_signed", "");
        fanCreditsOfMall = mPreferencesUtils.getInt(TIP, 0);
        successionNum = mPreferencesUtils.getInt(SUCCESSIONNUM, 0);
        serverTime = mPreferencesUtils.getString("server_time", "");// 初始化服务器时间
        isShowShareTip = mPreferencesUtils.getBoolean("cgf_show_share_friend_tip", true);
    }

    private void getApplicationInfo() {
        PackageManager pm = mContext.getPackageManager();
        // If the package lookup throws, the version name, user agent, packageName and density are
        // all left unset, and density stays 0.
        try {
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
            setVersionCode(info.versionCode);
            // A stored code of 0 or below, the default when nothing was saved, marks a first
            // launch. A higher installed code marks an update, e.g. stored 120 and installed 121
            // gives isFirstLaunch false and isUpdate true. Equal codes change neither flag, so
            // both keep their stored values.
            if (cacheVersionCode <= 0) {
                setIsFirstLaunch(true);
                setFirstPlayNoviceHelp();
            } else if (versionCode > cacheVersionCode) {
                setIsFirstLaunch(false);
                setUpdate(true);
            }
            // The installed code is saved only after the comparison, so only the first start after
            // an install or upgrade sees a difference. From then on the codes are equal.
            setCacheVersionCode(versionCode);
            setVersionName(info.versionName);
            // The user agent wraps the version on both sides and fixes Scale at 2.00 whatever the
            // real density. E.g. version 5.2.0 on Android 10 gives
            // "rebateapp/5.2.0(Android;Android 10;Scale/2.00)rebateapp/5.2.0".
            String ua = "rebateapp/" + info.versionName;
            setUserAgent(ua + "(Android;Android " + android.os.Build.VERSION.RELEASE + ";Scale/2.00)" + ua);
            packageName = mContext.getPackageName();

            // 提取屏幕密度
            density = mContext.getResources().getDisplayMetrics().density;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 按“|”拆分字符串
     */
    private String[] getList(String value) {
        try {
            // split takes a regex, so the pipe must be escaped. "a||b" gives ["a","","b"], and
            // trailing empty parts are dropped. A null value throws inside the try and returns
            // null.
            return value.split("\\|");
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    private String getRecommnedSwitchNewKey() {
        // The key is scoped to the current user id read through the singleton. With no user id
        // set, all logged-out use shares "personalized_recommend_switch_".
        return "personalized_recommend_switch_" + getInstance().getUserId();
    }

    /**
     * 读取屏幕尺寸，宽度始终取较短的一边
     */
    private void initDisplay(Context context) {
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            devWidth = widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            devHeight = heightPixels;
            densityDpi = displayMetrics.densityDpi;
            // Forces portrait orientation: the shorter side becomes devWidth. E.g. a 2340x1080
            // landscape reading gives devWidth 1080 and devHeight 2340.
            if (widthPixels > heightPixels) {
                devHeight = widthPixels;
                devWidth = heightPixels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects null, blank, and the literal text "null" after trimming. E.g. " null " is invalid,
     * while "0" is valid.
     */
    public static boolean isValidate(String value) {
        return value != null && !"".equals(value.trim()) && !"null".equals(value.trim());
    }

    private void setCacheVersionCode(int cacheVersionCode) {
        this.cacheVersionCode = cacheVersionCode;
        mPreferencesUtils.putInt("pref.app.old.version.code", cacheVersionCode);
    }

    public void cleanAllBannerRemindId() {
        mPreferencesUtils.putString("Banner_remind_id", null);
    }

    public void cleanAllCacheData() {
        // Clears config caches, home and search banner data, and all sort ad keys and caches in
        // one call.
        cleanCgfCache();
        cleanConfigKey();
        setTimeAndDataCache("");
        setHomeBannerCache("");
        setHomeBannerKey("");
        cleanHmoeData();
        cleanAllHomeBannerAdKeyAndCache();
        setSearchBannerData("");
        setSearchBannerKey("");
    }

    public void cleanAllHomeBannerAdKeyAndCache() {
        // Per-key ad caches are cleared only for keys held in the in-memory map. When the map is
        // null, only the sort-up key and cache are reset.
        Map<String, String> sortAdKeyMap = this.sortAdKeyMap;
        if (sortAdKeyMap != null) {
            for (Map.Entry<String, String> entry : sortAdKeyMap.entrySet()) {
                setSortAdCache(entry.getKey(), "");
            }
            // The key list is emptied after its entries are cleared, and the map is dropped so no
            // stale keys are reused.
            mPreferencesUtils.putString(SORT_AD_KEYS, "");
            this.sortAdKeyMap = null;
        }
        cleanAllSortUpAdKeyAndCache();
    }

    public void cleanAllSortUpAdKeyAndCache() {
        setSortUpAdKey("");
        setSortUpAdCache("");
    }

    public void cleanBannerKey() {
        setHomeBannerCache("");
        setHomeBannerKey("");
    }

    public void cleanCgfCache() {
        setCgfCacheVersionFuture(0L);
        setCgfCacheShowTimeFuture("");
        setCgfCacheVersionNow(0L);
        setCgfCacheShowTimeNow("");
        setCgfCacheDataFuture("");
        setCgfCacheDataNow("");
    }

    public void cleanConfigKey() {
        LogUtil.d("Session:cleanConfigKey");
        setSwitchKey("");
        setBottomMenuKey("");
        // Written directly rather than through a setter, so isOpenHttpsSwitch in memory keeps its
        // previous value.
        mPreferencesUtils.putString("https_switch", "");
        setInterceptKey("");
        setSearchTabKey("");
        setHomeKey("");
        setNewConfigCommonKey("");
        setNewConfigShareKey("");
        setNewConfigHomeKey("");
        setNewConfigJingpinKey("");
        setNewConfigMyKey("");
    }

    public void cleanHmoeData() {
        setTimeAndDataCache("");
    }

    public void cleanMYSessionLoginOut() {
        // Resets every authentication field to null, empty, or 0.
        setMYAuthenticationInfo(null, "");
        setMYAuthentication("");
        setMYCurrentAt(0L);
        setMYExpiresAt(0L);
        setMYNickName("");
        setMYRefreshToken("");
        setMYUserId(0L);
        setMYAvatar("");
    }

    public void cleanMYVirtualUserInfo() {
        setMYVirtualUserId(0L);
        setMYVirtualToken("");
        setMYVirtualInfo("");
    }

    public void cleanStoreData() {
        // The store data clean is delegated to the ISession implementation resolved at call time.
        // Only the favorite-malls group is cleared here.
        ProtocolInterpreter.getDefault().create(ISession.class).cleanStoreData();
        setFavoriteMallsGroupData("");
    }

    public void cleanUser() {
        setUsername("");
        setUserIcon("");
        setUserNick("");
        setUserId("");
        setToken("");
        setFanCreditsOfMall(0);
        // Signed-in state is reset to "False", one of the two values documented for isSigned,
        // rather than to empty.
        setIsSigned("False");
        setSuccessionNum(0);
        setMyOrderTips("");
        setUnidString("");
        setEncryptUnid("");
        setUserInfo(null);
    }

    /**
     * 某些PopAd显示了就不显示了
     */
    public String gePopAdIdHasShow(String mIsShowPopAdId) {
        // The key is built from the ad id, so each ad has its own flag. A null id produces the key
        // "popad_id_has_show_null".
        return mPreferencesUtils.getString("popad_id_has_show_" + mIsShowPopAdId, "");
    }

    public String getActivityNewerUrl() {
        // Returns this default address until a value is stored.
        return mPreferencesUtils.getString("activity_newer_url", "http://m.rebate.example/tuiguang/guideDown");
    }

    public String getAdPopupFhrelationtransferurl() {
        return mPreferencesUtils.getString("ad_popup_fhrelationtransferurl", "");
    }

    public String getAdPopupHrefurl2() {
        return mPreferencesUtils.getString("ad_popup_hrefurl2", "");
    }

    public Object getAdPopupInfo() {
        return mPreferencesUtils.getObject("ad_popupinfo");
    }

    public String getAliBCVersionString() {
        // Falls back to "8.0.0" when no version has been stored.
        return mPreferencesUtils.getString(ALIBC_ANDROID_VERSION, "8.0.0");
    }

    public ArrayList<String> getAppLinkWhiteArryForMall() {
        ArrayList<String> data = null;
        try {
            String webList = mPreferencesUtils.getString(APP_LINK_WHITE_ARRY_FOR_MALL, "");
            // An empty or "null" setting returns null rather than an empty list, so callers must
            // handle null.
            if (!isValidate(webList)) return null;
            data = new ArrayList<String>();
            String[] arryData = webList.split(",");
            // split never returns null, but a value made only of commas such as ",,," yields
            // length 0 and returns null. "a,,b" keeps the empty middle entry.
            if (arryData == null || arryData.length <= 0) return null;
            for (int i = 0; i < arryData.length; i++) {
                data.add(arryData[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }

    /**
     * 获取返回的json数据
     */
    public String getAdResponseJson() {
        return AdResponseJson;
    }

    /**
     * 获取版本名称
     */
    public String getAppVersionName() {
        // Queries the package manager on each call instead of using versionName. Returns "" if the
        // lookup fails.
        PackageManager pm = mContext.getPackageManager();
        PackageInfo info;
        String appVersionName = "";
        try {
            info = pm.getPackageInfo(mContext.getPackageName(), 0);
            appVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    public boolean getAlibcDetailSwitch() {
        // Returns true when the stored value is 0 or was never written. Any other integer turns it
        // off.
        return mPreferencesUtils.getInt("fh_alibc_detail_switch", 0) == 0;
    }

    public String getAuthInfoPageUrl() {
        String info = mPreferencesUtils.getString("authInfoPageUrl", "");
        return info;
    }

    public String getBannerRemindId() {
        // Returns null, not "", when no remind id is stored.
        String name = mPreferencesUtils.getString("Banner_remind_id", null);
        return name;
    }
}
