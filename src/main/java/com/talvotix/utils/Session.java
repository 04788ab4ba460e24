/*
 * Keeps the app's session and settings state in one shared instance that other code gets through
 * getInstance. The constructor opens a PreferencesUtilEx file named after the package plus
 * "_preferences". It then loads the login and user fields, compares the installed version code
 * with the cached one to set the first-launch and update flags, and records the screen size. Most
 * getters read storage on every call and fall back to a fixed default. Some prefer a field that a
 * setter filled or that was loaded lazily on first use. Structured values such as menus, configs,
 * addresses and user info are handed to the ISession implementation that ProtocolInterpreter
 * creates. The clean methods reset groups of keys by calling the matching setters with empty or
 * zero values.
 */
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
import android.annotation.SuppressLint;
import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.sdk.core.UniqueIdUtils;
import java.util.HashMap;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import android.text.TextUtils;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import android.support.annotation.Nullable;
import com.google.gson.Gson;
import java.lang.reflect.Type;

/**
 * 会话类
 * <p>
 * 用于在控制前后台交互时存储一些常用变量以及公有数据
 * <p>
 * String key constants used to store and look up session and preference values.
 * <p>
 * This class gathers app-wide state. Most getters read PreferencesUtilEx on every call. A few keep
 * a copy in a field, and each of those has its own rule for when storage is read again.
 * <p>
 * Holds session values. Some live only in fields; the rest are read from PreferencesUtilEx on each
 * call. Several getters prefer a non-empty in-memory field and fall back to the stored value.
 * Every getter that reads storage dereferences mPreferencesUtils, so it must be set before any of
 * them is called.
 * <p>
 * Keeps session state in two ways. Some values live only in fields of this instance, and others go
 * through PreferencesUtilEx. Getters backed by preferences read storage on every call and fall
 * back to a fixed default when the key is absent.
 * <p>
 * Holds user, login, switch and home-page settings. Most setters write straight to
 * mPreferencesUtils. Some also keep a copy in a field, and a few only set a field, so those values
 * live only as long as this instance.
 * <p>
 * This class keeps session and config state. Most setters write a field and a preference together
 * so the two stay in step; some only persist and some only set the field. Every persisting setter
 * dereferences mPreferencesUtils, so it must be assigned before any of them runs.
 */
public class Session {

    /**
     * The constants from here on are preference key names. Many methods below spell the key as a
     * string literal equal to the constant's value, so changing a constant's value alone does not
     * change what those methods read or write.
     */
    public static final String AB_TEST_DATA = "ab_test_data";
    public static final String AB_TEST_REQUEST_PARAMS_DATA = "ab_test_request_params_data";
    /**
     * Stored as an int. getAlibcDetailSwitch reports true when the stored value is 0, which is
     * also the default, so an unset key counts as on.
     */
    public static final String ALIBC_DETAIL_SWITCH = "fh_alibc_detail_switch";
    /**
     * Holds the version code recorded on the previous start. getApplicationInfo compares it with
     * the installed code to choose between first install and update, then overwrites it.
     */
    public static final String CACHE_VERSION_CODE="pref.app.old.version.code";
    /**
     * Stored as an int. getCloseBCWebviewSwitch reports true only for exactly 1, so the default of
     * 0 and any other value count as off.
     */
    public static final String ALIBC_OPEN_BY_URL_SWITCH = "fh_alibc_open_by_url_switch";
    /**
     * This key is package-private, so only classes in com.talvotix.utils can refer to it by name.
     */
    static final String FH_DEVICE_SERIAL_CACHE = "fh_device_serial_cache";
    /**
     * 安装标志
     */
    public static final String INSTALL_MARK = "update_mark";
    /**
     *alibc开关
     */
    public static final String ALIBC_SWITCH = "alibc_switch";
    /**
     * Raw string saved by setControlByArryAndDevice. getControlByArryAndDevice does not parse it
     * itself and passes it on to the ISession implementation.
     */
    public static final String CONTROL_BY_ARRY_AND_DEVICE = "controlByArryAndDevice";
    /**
     * CDN domain text that setDomain saves and getDomain returns unchanged. It is empty when
     * nothing has been stored.
     */
    public static final String SAVE_CDN_DOMAIN = "save_cdn_domain";
    /**
     * Stored as the text "1" or "0". getLoadRequestTaeUserInfo loads it into a field once and
     * reports true only for "1".
     */
    public static final String Load_Request_Tae_User_Info = "load_request_tae_user_info";
    /**
     * The four shopping-video keys fall back to built-in defaults when absent. The URL and
     * thumbnail have fixed addresses, and the size defaults to width 1140 and height 2416.
     */
    public static final String FH_SHOPPING_VIDEO_URL = "fh_shopping_video_url";
    public static final String FH_SHOPPING_THUMB_NAIL_URL = "fh_shopping_thumb_mail_url";
    public static final String FH_SHOPPING_VIDEO_HEIGHT = "fh_shopping_video_height";
    public static final String FH_SHOPPING_VIDEO_WIDTH = "fh_shopping_video_width";
    /**
     * setEncryptUnid writes both the encryptUnid field and this key, but getEncryptUnid always
     * reads the key, so the stored value is what callers see.
     */
    public static final String ENCRYPTION_UNID = "encryption_unid";
    /**
     * The URL and the two switches below are independent keys. openAuthInfoSwitch and
     * openPhoneTBSwitch are stored as ints, and getOpenAuthInfoSwitch defaults to 0.
     */
    public static final String AUTHINFOPAGE_URL = "authInfoPageUrl";
    public static final String OPEN_AUTHINFO_SWITCH = "openAuthInfoSwitch";
    public static final String OPEN_PHONE_TB_SWITCH = "openPhoneTBSwitch";
    /**
     * 最新的抓取用户下单数据的链接
     */
    public static final String FETCH_TB_ORDER_LINK = "fetch_tb_order_link";
    /**
     * 抓取下单开关
     */
    public static final String FETCH_TB_ORDER_SWITCH = "fetch_tb_order_switch";
    /**
     * 最新的抓取用户购物车数据的链接
     */
    public static final String FETCH_TB_SHOPPING_CART_LINK = "fetch_tb_shopping_cart_link";
    /**
     * 抓取购物车开关
     */
    public static final String FETCH_TB_SHOPPING_CART_SWITCH = "fetch_tb_shopping_cart_switch";
    /**
     * 最新的抓取用户购物车数据的链接
     */
    public static final String FETCH_JD_SHOPPING_CART_LINK = "fetch_jd_shopping_cart_link";
    /**
     * 抓取购物车开关
     */
    public static final String FETCH_JD_SHOPPING_CART_SWITCH = "fetch_jd_shopping_cart_switch";
    /**
     * 广告位1的id标记
     */
    public static final String FULLGREENAD_ID_HAS_SHOW = "fullgreenad_id_has_show";
    /**
     * 广告位1的id标记, 累加个数
     */
    public static final String FULLGREENAD_ID_HAS_SHOW_COUNT = "fullgreenad_id_has_show_count";
    /**
     * 广告位1的类型
     */
    public static final String FULLGREENAD_SERVICE_TYPE = "fullgreenad_service_type";
    /**
     * 广告位1的id
     */
    public static final String FULLGREENAD_ID = "fullgreenad_id";
    /**
     * 广告位1的最新的id
     */
    public static final String FULLGREENAD_LAST_ID = "fullgreenad_last_id";
    /**
     * 广告位1的点击跳转链接
     */
    public static final String FULLGREENAD_HREFURL = "fullgreeenad_hrefurl";
    /**
     * 广告位1的需要登录情况
     */
    public static final String FULLGREENAD_ISNEEDLOGIN = "fullgreenad_isneedlogin";
    /**
     * 广告位1的配置状态下分享场景点击跳转链接
     */
    public static final String FULLGREENAD_BACKTARGETURL = "fullgreenad_sharebacktargeturl";
    /**
     * 广告位1的本次出现机率
     */
    public static final String FULLGREENAD_NUM = "fullgreenad_num";
    /**
     * Share settings of ad slot 1. The text keys default to an empty string, and the platform and
     * type keys, stored as ints, default to -1.
     */
    public static final String FULLGREENAD_SHARECONTENT= "fullgreenad_sharecontent";
    public static final String FULLGREENAD_SHAREIMG= "fullgreenad_shareimg";
    public static final String FULLGREENAD_SHAREPLATFORM= "fullgreenad_shareplatform";
    public static final String FULLGREENAD_SHARETITLE= "fullgreenad_sharetitle";
    public static final String FULLGREENAD_SHARETYPE= "fullgreenad_sharetype";
    public static final String FULLGREENAD_SHAREURL = "fullgreenad_shareurl";
    /**
     * 返利商家数据的KEY
     */
    public static final String FAN_HUAN_STORE_DATA = "fan_huan_store_data";
    /**
     * Plain text saved and returned as is by the remember-click-ids getter and setter, empty when
     * unset.
     */
    public static final String REMEMBER_CLICK_IDS = "remember_click_ids";
    /**
     * 弹屏广告的最新的id
     */
    public static final String POPAD_LAST_ID = "popad_last_id";
    /**
     * 弹屏广告是否需要登录
     */
    public static final String POPAD_ISNEEDLOGIN = "popad_isneedlogin";
    /**
     * 弹屏广告是否点击跳转重新加载
     */
    public static final String ISRELOAD_AD = "isreload_ad";
    /**
     * 弹屏广告的点击跳转链接
     */
    public static final String POPAD_HREFURL = "popad_hrefurl";
    /**
     * 弹屏广告的id
     */
    public static final String POPAD_ID = "popad_id";
    /**
     * 弹屏广告id已经显示的
     */
    public static final String POPAD_ID_HAS_SHOW = "popad_id_has_show";
    /**
     * 弹屏广告已经显示过的ids
     */
    public static final String POPAD_IDS_HAS_SHOW = "popad_ids_has_show";
    /**
     * 弹屏广告的类型
     */
    public static final String POPAD_SERVICE_TYPE = "popad_service_type";

    /**
     * The pop-up ad keys mirror the slot-1 keys: ints default to -1, except POPAD_LAST_ID, which
     * defaults to -2 so an unset last id never equals an unset current id.
     */
    public static final String POPAD_NUM = "popad_num";
    public static final String POPAD_SHARECONTENT= "popad_sharecontent";
    public static final String POPAD_SHAREIMG= "popad_shareimg";
    public static final String POPAD_SHAREPLATFORM= "popad_shareplatform";
    public static final String POPAD_SHARETITLE= "popad_sharetitle";
    public static final String POPAD_SHARETYPE= "popad_sharetype";
    public static final String POPAD_SHAREURL = "popad_shareurl";
    /**
     * Text alias saved by setPopAdABTestAlias and returned as stored, empty when absent.
     */
    public static final String POPAD_AB_TEST_ALIAS = "pop_ad_abtest_alias";

    /**
     * 弹屏广告的配置状态下分享场景点击跳转链接
     */
    public static final String POPAD_BACKTARGETURL = "popad_sharebacktargeturl";
    /**
     * AD_POPUPINFO holds an object through putObject and getObject rather than a string. The two
     * keys after it hold plain URL text.
     */
    public static final String AD_POPUPINFO = "ad_popupinfo";
    public static final String AD_POPUP_HREFURL2 = "ad_popup_hrefurl2";
    public static final String AD_POPUP_FHRELATIONTRANSFERURL = "ad_popup_fhrelationtransferurl";
    public static final String SHOW_GUESS_YOU_LIKE_SINGLE_FINGER = "show_guess_you_like_single_finger";
    /**
     * Whole pop-up ad info as text, returned unchanged by getPopAdInfo and empty when unset.
     */
    public static final String POP_AD_INFO = "fh_pop_ad_info";
    public static final String OPEN_GUESS_YOU_POPUP = "open_gusee_you_popup";
    /**
     * PLAN_AB is an int defaulting to 0. The two A-plan search page keys after it are text
     * defaulting to "0".
     */
    public static final String PLAN_AB = "plan_ab";
    public static final String A_PLAN_SEARCH_PAGE_WITH_H5 = "a_plan_search_page_with_h5";
    public static final String A_PLAN_SEARCH_PAGE_WITH_ATB = "a_plan_search_page_with_atb";
    /**
     * 控制进入原有的节省模式
     */
    public static final String SAVE_DATA_MODE = "save_data_mode";
    /**
     * 控制老系统的进入搜索结果页方式
     */
    private static final String LINK_TO_ORIGINAL_SEARCH_RESULT_PAGE = "link_to_original_search_result_page";
    /**
     * Both link-to-original page keys default to "1" when nothing is stored.
     */
    private static final String LINK_TO_ORIGINAL_JIUJIU_PAGE= "link_to_original_jiujiu_page";
    public static final String OUTER_IP_ADDRESS_URL = "outer_ip_address_url";
    /**
     * These three keys back setters that skip the write when the in-memory flag already equals the
     * new value. readPreference does not load them, so each flag starts false on every launch.
     */
    public static final String P_NOTIFICATION_IS_OPEN_PROMPT_VOICE = "pref.notification.is.open.prompt.voice";
    public static final String P_AVOID_MODE = "pref.avoid.mode";
    public static final String P_SOUND_SILENT_MODE = "pref.sound.silent.mode";
    /**
     * JSON text saved by setNativeTaobaoFhSearchContent and returned as stored, empty when absent.
     */
    private static final String NATIVE_TAOBAO_FH_SEARCH_CONTENT = "native_taobao_fh_search_content";

    /**
     * Stored as a string set through putStringSet and getStringSet rather than as text.
     */
    public static final String SEARCH_HISTORY = "search_history";
    public static final String JS_LIST_DATA = "js_list_data";
    public static final String NATIVE_9K9_CATEGORY_LIST_CURRENT_CODE = "native_9k9_category_list_current_code";
    /**
     * The category list and 9k9 category keys hold the current position or code as text, empty
     * when unset.
     */
    public static final String CATEGORY_LIST_CURRENT_NUMBER = "category_list_current_number";
    public static final String BRAND_SALE_NEWS = "brand_sale_news";
    public static final String CHAO_GAO_FAN_NEWS = "chao_gao_fan_news";
    /**
     * 生态新闻
     */
    public static final String ECO_NEWS = "eco_news";
    /**
     * Holds a String-to-String map serialised as JSON. setCategoryGoodInfoMap writes it with Gson
     * and getCategoryGoodInfoMap parses it with JsonUtil.
     */
    public static final String CATEGORY_GOODINFO_KEY = "category_goodinfo_key";
    /**
     * Used as a prefix followed by a slot index 0 to 6, for example "product_data3".
     */
    public static final String PRODUCT_DATA = "product_data";
    /**
     * 位置信息
     */
    public static final String LOCATION_STRING_DATA = "location_string_data";
    /**
     * 商城数据
     */
    public static final String FAVORITE_MALL_DATA_INFO = "favorite_mall_group_data";
    public static final String POP_AD_DIALOG_IMG_URL = "pop_ad_dialog_img_url";
    public static final String MY_IMG_URL = "my_img_url";
    /**
     * 切换我的中心的新的图标背景
     */
    public static final String NEW_MY_IMG_URL = "new_my_img_url";
    /**
     * Last login method text, reloaded into lastLoginMethod each time getLastLoginMethod runs.
     */
    public static final String LATEST_LOGIN_METHOD = "latest_login_method";
    public static final String CUR_MY_IMG_URL = "cur_my_img_url";
    /**
     * 首页的头部的背景图片
     */
    public static final String HOMEHEADER_BACKGROUND_IMG = "homeHeaderBackgroundImg";
    /**
     * Text handed to ISession.getHomeHeaderRightImgArry, which turns it into the list that
     * getHomeHeaderRightImgArry returns.
     */
    public static final String HOMEHEADER_RIGHT_IMG = "homeHeaderRightImg";


    public static final String HOMEHEADER_TITLE_IMG = "homeHeaderTitleImg";
    public static final String HOMEHEADER_TITLE_IMG_A = "homeHeaderTitleImgA";
    public static final String HOMEBHEADER_RIGHT_IMG = "homeBHeaderRightImg";
    /**
     * Raw text handed to ISession.getHomeTopSearchData, which builds the object
     * getHomeTopSearchData returns.
     */
    public static final String HOMETOPSEARCH_KEY = "hometop_search_key";
    public static final String BOTTOM_POP_UP_PLAN = "bottom_pop_up_plan";
    /**
     * Defaults to true, so a new install reports its first search until setIsFirstSearch stores
     * false.
     */
    public static final String ISFIRSTSEARCH = "isfirstsearch";
    private static final String SEARCH_CONTENT = "search_content";
    private static final String SEARCH_LINK = "search_link";
    private static final String SEARCH_BUTTON_TXT = "search_button_txt";
    private static final String SEARCH_COURSE_COUNT = "search_course_count";
    private static final String SEARCH_SHOP_BUTTON_TXT = "shop_search_txt";
    private static final String A_PLAN_BACK_GROUND_IMG = "a_plan_back_ground_img";
    /**
     * 商城请求服务器图标的配置
     */
    private static final String MALL_ICON_CONFIG = "mall_icon_config";
    /**
     * Flow model stored as an int that defaults to 0.
     */
    public static final String FLOW_MODEL = "flow_model";
    private static final String MY_AUTHENTICATION = "my_authentication";
    /**
     * setIsPolicyContentChange writes this flag; it is false when the incoming key equals the
     * stored policy key and true otherwise. isPolicyContentChange defaults to true.
     */
    public static final String KEY_IS_POLICY_CONTENT_CHANGE = "policy_content_change";
    /**
     * The expiry and current timestamps are stored as longs defaulting to 0, and
     * cleanMYSessionLoginOut resets both to 0.
     */
    private static final String MY_EXPIRES_AT = "my_expires_at";
    private static final String MY_CURRENT_AT = "my_current_at";
    public static final String HAS_SHOWN_ACCOUNT_LOGIN = "has_shown_account_login";
    public static final String HAS_SHOWN_MAIN_LOGIN_BAR = "has_shown_main_login_bar";
    public static final String HAS_SHOWN_SMS_LOGIN = "has_shown_sms_login";
    private static final String MY_REFRESH_TOKEN = "my_refresh_token";
    private static final String MY_AUTHENTICATION_TOKEN = "my_authentication_token";
    /**
     * The two money keys store their amounts as text, empty when unset.
     */
    public static final String KEY_LAST_WITHDRAW_ABLE_MONEY = "withdraw_able_money";
    public static final String KEY_LAST_FAN_ALL_MONEY = "fan_all_money";
    public static final String LAST_PRIVATE_POLICY_CHANGED = "last_private_policy_changed";
    /**
     * Boolean defaulting to true, so with nothing stored the last notification permission status
     * reads as granted.
     */
    public static final String LAST_NOTIFY_PERMISSION_STATUS = "last_notify_permissiont_status";
    /**
     * Without a suffix this is the key readPreference loads into serverTime. setServerTime and
     * getServerTime append a caller-supplied suffix to it.
     */
    public static final String SERVER_TIME = "server_time";
    /**
     * 是否已签到
     */
    public static final String IS_SIGNED = "is_signed";
    /**
     * The MY user id is appended to this key, so each account keeps its own notification setting;
     * the default is true.
     */
    public static final String SETTING_NOTIFICATION_STATE = "setting_notification_state";
    /**
     * Read once at construction into the isLogin field, which gates the recommend-switch
     * migration. The isLogin() method does not consult it.
     */
    public static final String ISLOGIN = "pref.isLogin";
    public static final String ISSHOWSIGNDIALOG = "isshowsigndialog";
    public static final String ISSTOPPUSH = "isstoppush";
    /**
     * The award sum and red packet count keys take a caller-supplied prefix in front, such as a
     * user id.
     */
    public static final String MYAWARDSUM = "myawardsum";
    public static final String REDPACKETCOUNT = "redpacketcount";


    /**
     * Text saved by setIsUseCashGift together with the useCashGift field.
     */
    public static final String IS_USE_CASH_GIFT = "is_use_cash_gift";
    /**
     * 获取red_packet_tip_swtich，决定是否弹窗
     */
    public static final String RED_PACKET_TIP_SWITCH = "red_packet_tip_switch";
    /**
     * 获取红包弹窗展示的内容面板1的内容
     */
    public static final String RED_PACKET_TIP_CONTENT1 = "red_packet_tip_content1";
    /**
     * 获取红包弹窗展示的内容面板2的内容
     */
    public static final String RED_PACKET_TIP_CONTENT2 = "red_packet_tip_content2";
    /**
     * 历史拒绝通知权限次数
     */
    public static final String REFUSE_OPEN_NOTIFY_PERMISSION_COUNT = "refuse_open_notify_persmission_count";
    /**
     * 上次拒绝授予通知权限时间
     */
    public static final String REFUSE_OPEN_NOTIFY_PERMISSION_TIME = "refuse_notify_permission_time";

    /**
     * 历史拒绝浮窗权限次数
     */
    public static final String REFUSE_FLOAT_VIEW_PERMISSION_COUNT = "refuse_float_view_permission_count";
    /**
     * 上次拒绝授予浮窗权限时间
     */
    public static final String REFUSE_FLOAT_VIEW_PERMISSION_TIME = "refuse_float_view_permission_time";

    /**
     * Used as a prefix: setFirstPlayNoviceHelp marks indexes 0, 1 and 3 on a first install, which
     * gives keys such as "is_first_play_novice_help_0".
     */
    private static final String IS_FIRST_PLAY_NOVICE_HELP = "is_first_play_novice_help";
    /**
     * Defaults to true until setFirstLaunchOrUpdate stores another value.
     */
    public static final String IS_FIRST_LAUNCH_OR_UPDATE = "is_first_launch_or_update";
    /**
     * Boolean defaulting to false; isSaveNative and setIsSaveNative use it.
     */
    public static final String IS_SAVE_NATIVE_INFO = "is_save_native_info";
    public static final String NOVICE_HELP_PLAN = "novice_help_plan";
    public static final String OPEN_JD_APP = "open_jd_app";


    /**
     * Stored as text. getHomePlan maps "1" to 1 and any other value, including the default "0", to
     * 0.
     */
    public static final String OPEN_HOME_PLAN = "open_home_plan";
    public static final String OPEN_SEARCH_GOODS_A_PLAN = "open_search_goods_a_plan";
    /**
     * The current and new sign circle types are ints defaulting to 0. setCurSkinConfig and
     * setNewSkinConfig write them with the other skin keys.
     */
    public static final String CUR_SIGN_CIRCLE_TYPE = "cur_sign_circle_type";
    public static final String NEW_SIGN_CIRCLE_TYPE = "new_sign_circle_type";
    /**
     * 顶部整体图片背景图
     */
    public static final String CUR_TOP_IMG_URL = "cur_top_img_url";
    /**
     * 顶部整体图片背景图
     */
    public static final String NEW_TOP_IMG_URL = "new_top_img_url";
    /**
     * 整体盒子的颜色和透明度
     */
    public static final String CUR_BOX_BG_COLOR = "cur_box_bg_color";
    /**
     * Alpha percent values are stored as text and default to null when absent.
     */
    public static final String CUR_BOX_BG_ALPHA_PERCENT = "cur_box_bg_alpha_percent";
    public static final String NEW_BOX_BG_COLOR = "new_box_bg_color";
    public static final String NEW_BOX_BG_ALPHA_PERCENT = "new_box_bg_alpha_percent";
    public static final String NEW_BOX_BG_COLOR_B = "new_box_bg_color_b";
    public static final String NEW_BOX_BG_ALPHA_PERCENT_B = "new_box_bg_alpha_percent_b";
    public static final String NEW_TOP_BG_COLOR_B = "new_top_bg_color_b";

    /**
     * Image URL text saved and returned as is, empty when absent.
     */
    public static final String SEARCH_BG_IMG_B_URL = "search_bg_img_b_url";
    public static final String SEARCH_02_A_FAN_TAG_IMG = "search_02_a_fan_tag_img";

    /**
     * Text saved by setOpenHomeOldHeaderPlan. That method reads the first value it receives into
     * curHomePlan.
     */
    private static final String HOME_OLD_HEADER_PLAN = "home_old_header_plan";
    private static final String HOME_NEW_HEADER_RIGHT_IMG_B1 = "home_new_header_right_imgb1";
    private static final String HOME_NEW_HEADER_RIGHT_URL_B1 = "home_new_header_right_urlb1";
    private static final String HOME_NEW_HEADER_RIGHT_IMG_B2 = "home_new_header_right_imgb2";
    private static final String HOME_NEW_HEADER_RIGHT_URL_B2 = "home_new_header_right_urlb2";
    /**
     * Text "1" or "0" read lazily into lastPopupWithRealTimePaidOrders.
     */
    public static final String POPUP_WITH_REALTIME_PAID_ORDERS = "popup_with_realtime_paid_orders";
    public static final String MY_YAOQING_NEWS = "my_yaoqing_news";
    public static final String PUT_DOWN_IMG = "put_down_img";
    /**
     * Image URL saved and returned as text, empty by default.
     */
    private static final String NEW_PUT_DOWN_IMG = "new_putdown_img";
    /**
     * URL text returned as stored, empty when absent.
     */
    public static final String KIDS_PROTECT_URL = "kids_protect_url";
    /**
     * 首页版本的公共配置
     */
    private static final String NEWCONFIG_COMMON_KEY = "newconfig_common_key";
    /**
     * 首页版本的首页配置
     */
    private static final String NEWCONFIG_HOME_KEY = "newconfig_home_key";
    /**
     * 首页版本的分享配置
     */
    private static final String NEWCONFIG_SHARE_KEY = "newconfig_share_key";
    /**
     * 首页版本的精品配置
     */
    private static final String NEWCONFIG_JINGPIN_KEY = "newconfig_jingpin_key";
    /**
     * 首页版本的我的中心配置
     */
    private static final String NEWCONFIG_MY_KEY = "newconfig_my_key";
    /**
     * Raw search tab config text, null when absent. getSearchTabConfigs takes its list from
     * ISession rather than from this key.
     */
    public static final String SEARCH_TAB_CONFIG = "search_tab_config";
    /**
     * 精品下方广告
     */
    private static final String JINGPIN_ABOVEBAR_IMG= "jingpin_abovebar_img";
    /**
     * Popup height stored as an int, default 0.
     */
    private static final String LQJ_POPUP_HIGHT_SETTING= "lqj_popup_hight_setting";
    private static final String OPEN_LQJ_POPUP_APLAN = "open_lqj_popup_aplan";
    /**
     * 默认的搜索框的内容
     */
    private static final String DEFAULT_SEARCH_CONTENT= "default_search_content";
    /**
     * Bubble image URL text, null when absent.
     */
    public static final String BUBBLE_IMG_URL= "bubble_img_url";
    /**
     * Search count stored as an int, default 0.
     */
    private static final String SEARCHED_COUNT= "searched_count";
    /**
     * 维护开关
     */
    private static final String MAINTENANCE_SETTING = "maintence_setting";
    /**
     * getActivityNewerUrl falls back to a built-in URL when this key is absent.
     */
    private static final String ACTIVITY_NEWER_URL = "activity_newer_url";
    /**
     * 判断我的中心页面是否有修改过头像或昵称
     */
    private static final String MY_HAS_NICKNAME_CHANGE = "my_has_nickname_change";
    /**
     * Avatar and nick name text for the MY account; cleanMYSessionLoginOut blanks both.
     */
    private static final String MY_AVATAR = "my_avatar";
    private static final String MY_NICK_NAME = "my_nick_name";
    private static final String MY_USER_ID = "my_user_id";

    /**
     * Holds the user's own choice, with "-1" meaning none. getCurHomeGoodsDisplayModel falls back
     * to HOME_GOODS_DISPLAY_MODEL in that case.
     */
    private static final String HOME_GOODS_DISPLAY_MODEL_BY_USER = "home_goods_display_model_by_user";
    private static final String HOME_GOODS_DISPLAY_MODEL = "home_goods_display_model";
    private static final String HOME_GOODS_DISPLAY_BUTTON = "home_goods_display_button";
    /**
     * 获取a方案商品
     */
    private static final String HOME_GOODS_INFO_APLAN = "HOME_GOODS_INFO_APLAN";

    /**
     * Holds ids appended by setBannerRemindId, each followed by ";". getBannerRemindId returns
     * null when nothing is stored.
     */
    public static final String BANNER_REMIND_ID = "Banner_remind_id";

    /**
     * Both flags are written by their setters, but their fields start from literal defaults on
     * each launch.
     */
    public static final String OPEN_TUISONG = "open_tuisong";
    public static final String OPEN_WIFI = "open_wifi";
    /**
     * Raw image config text handed to ISession.getImgConfig.
     */
    private static final String IMG_CONFIG = "img_config";
    public static final String CLIP_BOARD_TEXT = "clip_board_text";
    public static final String IS_CLICK_KNOW = "is_click_know";
    /**
     * Defaults to true; setPolicyDialogAndroidKey resets it to false when the dialog key changes.
     */
    public static final String IS_CLICK_PRAVICY_UPDATE_KNOW = "is_click_pravicy_update_know";
    public static final String IS_COPIED_GOOD_TITLE = "is_copied_good_title";
    public static final String IS_SHOW_HELP_PERMISSIONS_DIALOG = "is_show_help_permissions_dialog";
    public static final String IS_SHOW_QiYU_PERMISSIONS_DIALOG = "is_show_qiyu_permissions_dialog";
    public static final String IS_SHOW_LOCATION_PERMISSION_DIALOG = "is_show_location_permission_dialog";
    public static final String IS_SHOW_OTHER_LOGIN = "show_other_login";
    public static final String IS_SHOW_OPEN_NOTIFY_DIALOG = "is_show_open_notify_dialog";

    /**
     * Defaults to true, so the disk cache clean counts as needed until false is stored.
     */
    public static final String CLEAN_GLIDE_DISK_CACHE = "clean_glide_disk_cache";
    public static final String IS_SHOW_POLICY_CHANGED = "is_show_policy_changed";
    /**
     * The policy key drives setIsPolicyContentChange. The dialog key defaults to "default", which
     * setPolicyDialogAndroidKey treats as never set.
     */
    public static final String KEY_POLICY_ANDROID_KEY = "policy_android_key";
    public static final String KEY_POLICY_DIALOG_ANDROID_KEY = "key_policy_dialog_android_key";
    public static final String IS_MAIN_SHOW_PROTOCOL = "is_main_show_protocol";
    /**
     * Boolean defaulting to false, saved by setRealSuperVip.
     */
    public static final String IS_REAL_SUPPER_VIP = "is_real_super_vip";



    /**
     * The bottom menu key and config are text that default to null. The config list itself comes
     * from ISession.
     */
    public static final String BOTTOM_MENU_KEY="bottom_menu_key";
    public static final String BOTTOM_MENU_CONFIGS="bottom_menu_configs";
    /**
     * Cache text blanked by cleanAllCacheData and cleanHmoeData.
     */
    public static final String HOME_TIMEANDDATA_CACHA="home_time_and_data_cache";
    public static final String HOME_HAOJIA_NEWS="home_haojia_news";
    public static final String NINE_POINT_NINE_NEWS="nine_point_nine_news";
    public static final String MY_ORDER_NEWS="my_order_news";
    public static final String MY_REDBAG_NEWS="my_redbag_news";
    public static final String FACE_KEY="face_key";
    /**
     * Stored as text; getGoTmallApp reports true only for "1".
     */
    public static final String GO_TMALL_SWITCH = "goTmallApp";
    /**
     * Int defaulting to 0, saved by setGoH5OrdersPage.
     */
    public static final String GO_H5_ORDERS_PAGE = "go_h5_orders_page";
    public static final String GO_MOBILE_TAOBAO_TYPE_OF_LQJ= "goMobileTabaoTypeOfLQJ";
    public static final String GO_MOBILE_TAOBAO_TYPE_OF_PTF= "goMobileTabaoTypeOfPTF";
    public static final String GO_MOBILE_TAOBAO_TYPE_OF_CGF= "goMobileTabaoTypeOfCGF";
    public static final String GO_MOBILE_TAOBAO_TYPE_OF_ZK= "goMobileTabaoTypeOfZK";
    /**
     * Defaults to true at construction and is mirrored in the isShowShareTip field.
     */
    public static final String CGF_SHOW_SHARE_FRIEND_TIP = "cgf_show_share_friend_tip";
    /**
     * Int defaulting to 0; getBigPic reloads it into bigPicTag each call.
     */
    public static final String CGF_ISBIGPIC_TAG = "cgf_isbigpic_tag";
    public static final String HOME_SEARCH_DEFAULT_TAB = "home_search_default_tab";
    public static final String JIU_JIU_SEARCH_DEFAULT_TAB = "jiu_jiu_search_default_tab";
    /**
     * Int switch defaulting to 0.
     */
    public static final String PRICE_CHART_SWITCH = "price_chart_switch";
    public static final String MY_JIFEN_TIPS = "my_jifen_tips";
    /**
     * The old single switch key. isOpenPersonalizedRecommendSwitch moves its value to a per-user
     * key and then removes it.
     */
    private static final String PERSONALIZED_RECOMMEND_SWITCH = "personalized_recommend_switch";
    private static final String CURRENT_RECOMMEND_SWITCH_STATUS = "current_recommend_switch_status";
    /**
     * Virtual user info, id and token. cleanMYVirtualUserInfo resets all three, with the id set to
     * 0.
     */
    public static final String MY_VIRTUAL_USER_INFO = "my_virtual_user_info";
    public static final String MY_VIRTUAL_USER_ID = "my_virtual_user_id";
    public static final String MY_VIRTUAL_USER_TOKEN = "my_virtual_user_token";

    /**
     * Used as a suffix after a caller-supplied prefix by the store general red tip getter and
     * setter.
     */
    public static final String SHANG_CHENG_FAN_NEWS = "shang_cheng_fan_news";
    private static final String IS_SHOW_TB_NEW_USER_GUIDE = "is_show_tb_new_user_guide";
    private static final String IS_SHOW_TAB_CAR_GUIDE = "is_show_tab_car_guide";
    private static final String IS_SHOW_TAB_TASK_GUIDE = "is_show_tab_task_guide";
    /**
     * setCollectionPlan and setCommonShowViewOrder write these keys as text.
     */
    public static final String COLLECTION_PLAN = "collection_plan";
    public static final String COMMON_INTERCEPT_CONFIG = "common_intercept_config";
    public static final String COMMON_SHOW_VIEW_ORDER = "common_show_view_order";

    /**
     * setVersionCode writes the installed version code here during each getApplicationInfo run.
     */
    public static final String APP_VERSION_CODE = "app_version_code";
    public static final String APP_VERSION_NAME = "app_version_name";

    public static final String POPWINDOW_SHOW_OK_BUTTON= "popwindow_show_ok_button";
    /**
     * Face config text saved by setFaceConfig.
     */
    public static final String FACE_CONFIG = "face_CONFIGconfig";
    public static final String SEARCH_MALL_HINT = "SearchMallHint";
    public static final String REPORT_OPEN_PUSH_RESULT = "report_open_push_result";
    /**
     * Hot word text; getSearchHotWord prefers the field that setSearchHotWord fills.
     */
    public static final String SEARCH_HOT_WORD = "search_hot_word";
    /**
     * OAID配置开关
     */
    public static final String OAID_SWITCH = "fh_android_oaid_switch";
    /**
     * Config key text stored as null by default; cleanConfigKey blanks it.
     */
    public static final String SEARCH_TAB_KEY = "search_tab_key";
    /**
     * Int written by setJiuJiuDisplayModel.
     */
    public static final String JIUJIU_DISPLAY_MODE = "jiuJiuDisplayModel";
    public static final String JIUJIU_CSS_KEY = "jiuJiu_css_key";
    /**
     * Raw text handed to ISession.getJiuJiuToSearchData.
     */
    public static final String JIUJIUTOSEARCH_KEY = "jiujiuto_search_key";
    public static final String JIUJIU_CSS_WITH_OLDKEY = "jiuJiu_css_with_old_key";
    public static final String HOME_KEY = "home_key";
    /**
     * Raw home config text; getHomeConfigs hands it to ISession.getHomeConfigs.
     */
    public static final String HOME_CONFIGS = "home_configs";
    public static final String HOME_BANNER_KEY = "home_banner_key";
    /**
     * Banner cache and key default to null; cleanBannerKey and cleanAllCacheData blank both.
     */
    public static final String HOME_BANNER_CACHE = "home_banner_cache";
    /**
     * Defaults to true when absent and is read into isFirstLaunch at construction.
     */
    public static final String FIRST_LAUNCH = "first_launch";
    /**
     * Text defaulting to "1"; getPostSearchBug reports true only for "1".
     */
    public static final String DOOR_POST_SEARCH_BUG = "door_post_search_bug";
    /**
     * Raw text handed to ISession.getGoodListBgConfig.
     */
    private static final String GOOD_LIST_BG_CONFIG = "good_list_bg_config";
    /**
     * Intercept config and key text; cleanConfigKey blanks the key.
     */
    public static final String INTERCEPT_CONFIG = "intercept_config";
    public static final String INTERCEPT_KEY  = "intercept_key";
    /**
     * The last phone number and user name are reloaded into fields each time their getters run.
     */
    public static final String LATEST_PHONE_NUM = "latest_phone_num";
    public static final String LATESTUSERNAME = "latest_username";
    /**
     * Holds "0" or "1" as text. isOpenHttpsSwitch counts only "0" as open and defaults to "1".
     */
    public static final String HTTPS_SWITCH = "https_switch";
    /**
     * Int; isCashOutNewPage reports true only for 1.
     */
    public static final String MY_CASH_OUT_NEW_PAGE = "cash_out_new_page";
    /**
     * Text defaulting to "1"; getOpenTbForShortKeyword reports true only for "1".
     */
    public static final String OPEN_TB_FOR_SHORT_KEYWORD = "open_tb_for_short_keyword";

    public static final String SUBSCRIBE_TOPIC = "subscribe_topic"; //订阅主题 flag

    /**
     * Tab info text; getTabInfos prefers the field that setTabInfos fills.
     */
    public static final String TAB_INFO_DATA = "tab_info_data";

    public static final String TAB_COMMON_NEWS = "tab_common_news";

    public static final String TAOBAO_PRODUCT_ID = "taobao_product_id";

    /**
     * Holds the whole store list answer; getStoreList prefers the in-memory copy.
     */
    public static final String STORE_LIST_DATA = "store_list_data";

    /**
     * Int defaulting to 0, saved by setStopAnimation.
     */
    public static final String STOP_ANIMATION = "stop_animation";

    public static final String SHOW_VIEW_ORDER = "show_view_order";

    /**
     * Written by setShowTaOrderPageEnter.
     */
    public static final String SHOW_TB_ORDER_PAGE_ENTER = "show_Tb_Order_Page_Enter";

    /**
     * Clipboard text kept only in storage, empty by default.
     */
    private static final String SILENT_CLIPBORAD_TEXT = "silent_clipboard_text";

    public static final String STATUSBAR_COLOR = "StatusBarColor";  //状态栏颜色

    /**
     * The user name, icon, nick and id keys are loaded into fields at construction and kept in
     * step by their setters.
     */
    public static final String USERNAME = "username";

    public static final String USERICON = "userIcon"; //用户头像

    public static final String USERNICK = "userNick"; //用户昵称

    public static final String USERID = "userId"; //用户ID

    /**
     * The token and user id fields together decide isLogin(). Both are loaded at startup and
     * updated by their setters.
     */
    public static final String TOKEN = "token";

    public static final String UN_LOGIN_IS_SIGNED = "un_login_is_signed";// 未登录签到状态

    /**
     * Int that defaults to 86 when unset.
     */
    public static final String XY_MALL_ID = "xyMallId";

    public static final String SUCCESSIONNUM = "succession_num";    //连续签到天数

    /**
     * Stored as an int and mirrored in fanCreditsOfMall; cleanUser resets it to 0.
     */
    public static final String TIP = "tip"; //可领的返利红包个数

    public static final String WEIBO_LOGIN = "weibo_login"; //是否微博登录

    /**
     * Long defaulting to 0.
     */
    public static final String TIME_CURRENT = "time_current";

    /**
     * Defaults to "1" and is cached in tbAuthorizationPlan on first read.
     */
    public static final String TB_AUTHORIZATION_EARLIER = "tb_authorization_earlier";

    /**
     * Read into isUpdate at construction; setUpdate(true) also sets INSTALL_MARK to 1.
     */
    public static final String UPDATE_APP = "update_app";

    /**
     * Written by setFloatViewTimeLimit.
     */
    public static final String TIME_TO_GET_PERMISSION_OFF_LOATING_WINDOW = "time_to_get_permission_off_loating_window";

    /**
     * Raw text handed to ISession.getTbConfigs.
     */
    public static final String TB_CONFIGS = "tb_configs";

    /**
     * Holds "|"-separated entries that getTbLinkWhiteList merges with its fixed entries.
     */
    public static final String TB_LINK_WHITE_LIST = "tbLinkWhiteList";

    /**
     * Int defaulting to 0, while the H5 variant below is text defaulting to "0".
     */
    public static final String TOP_SEARCHRESULT_TYPE_KEY = "top_searchresult_type_key";

    public static final String TOP_SEARCHRESULT_WITH_H5_TYPE_KEY = "top_searchresult_with_h5_type_key";

    /**
     * Switch key text defaulting to null; cleanConfigKey blanks it.
     */
    public static final String SWITCH_KEY = "switch_key";

    /**
     * SORT_AD_CACHE is a prefix followed by "_" and a position, as in "sort_ad_cache_top". Within
     * this class SORT_AD_KEYS is only blanked, by cleanAllHomeBannerAdKeyAndCache.
     */
    public static final String SORT_AD_KEYS = "sort_ad_keys";

    public static final String SORT_AD_CACHE = "sort_ad_cache";

    /**
     * Image URL defaulting to null when absent.
     */
    private static final String TB_NEW_USER_GUIDE_LIGHT_IMG = "tb_new_user_guide_light_img";

    /**
     * Shadow color and alpha are text, empty when unset.
     */
    private static final String TAB_SHADOW_COLOR = "tab_shadow_color";

    private static final String TAB_SHADOW_ALPHA = "tab_shadow_alpha";

    /**
     * Int defaulting to 0; setTabPlan also copies it to the tabPlan field.
     */
    public static final String TAB_INFO_PLAN = "tab_info_plan";

    /**
     * getTbUrlForBindSpecialId falls back to a built-in authorize URL when this is absent or
     * empty.
     */
    public static final String TB_URL_FOR_BIND_SPECIAL_ID = "tb_url_for_bind_specialid";

    /**
     * Prefixed with the stored user id, so each account keeps its own click info.
     */
    public static final String USER_MALL_CLICK_INFO = "user_mall_click_info";

    /**
     * The sign-in type, width and height are ints defaulting to 0; the link and image are text.
     */
    public static final String SIGN_IN_SETTING_TYPE = "sign_in_setting_type";

    public static final String SIGN_IN_SETTING_LINK = "sign_in_setting_link";

    public static final String SIGN_IN_SETTING_IMG = "sign_in_setting_img";

    public static final String SING_IN_SETING_IMG_HEIGHT = "sign_in_setting_img_height";

    public static final String SING_IN_SETING_IMG_WIDTH = "sign_in_setting_img_width";

    /**
     * Both search banner keys are private and non-final; cleanAllCacheData blanks them.
     */
    private static String SEARCH_BANNER_KEY = "search_banner_key";

    private static String SEARCH_BANNER_DATA = "search_banner_data";

    /**
     * Boolean defaulting to false; setOpenRedPacketPayTip forces it to false when the tip switch
     * is anything but "1".
     */
    public static final String USER_SWITCH_RED_PACKET_TIP = "user_switch_red_packet_tip";

    /**
     * Stores a comma-separated list that getUseRedBagNoFanMalls splits.
     */
    private static String USER_RED_BAG_NO_FAN_MALLS = "user_red_bag_no_fan_malls";

    /**
     * The same stored text feeds both ISession.getMallPopUp and ISession.getMallPopUpList.
     */
    private static String MALL_INFO_CONFIG = "mall_info_config";

    /**
     * The single shared instance, created on the first getInstance or newInstance call; both
     * return this same object afterwards.
     */
    private static Session mInstance;

    /**
     * 上下文语境
     */
    private Context mContext;

    /**
     * Backing store for almost every getter and setter. The constructor opens it before
     * readSettings runs.
     */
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

    /**
     * Written by setEncryptUnid; getEncryptUnid reads storage instead.
     */
    private String encryptUnid;

    /**
     * Loaded from "userphonenum" at construction and returned as is by getUserPhoneNum.
     */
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

    /**
     * Reloaded from storage on every getMyJifenTips call, with "on" as the default.
     */
    private String myJifenTips;

    /**
     * Built lazily by getTbLinkWhiteList and dropped by setTbLinkWhiteList.
     */
    private LinkedHashSet<String> mTbWhiteList;

    /**
     * 是否签到：1.False：未签到2.True:已签到
     */
    private String isSigned;

    /**
     * Sign status kept only in memory, -2 until setSignStaus sets it.
     */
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

    /**
     * Built in getApplicationInfo from the version name and OS release; getUserAgent rebuilds it
     * when empty.
     */
    private String userAgent; // 公用的User-Agent

    /**
     * 是不是第一次启动应用
     */
    private boolean isFirstLaunch;

    /**
     * 是否已更新应用
     */
    private boolean isUpdate;

    /**
     * Loaded from "pref.isLogin" at construction and not updated elsewhere in this class.
     */
    private Boolean isLogin;

    /**
     * Memory-only ad response text; a new launch starts with null.
     */
    private String AdResponseJson;

    /**
     * Starts false on each launch because readPreference does not load "pref.avoid.mode".
     */
    private boolean isAvoidMode;

    /**
     * 淘宝认证计划
     */
    private String tbAuthorizationPlan;

    /**
     * 是不是关闭声音提示
     */
    private boolean isSilentMode;

    /**
     * Starts false each launch; setIsOpenNotificationSound writes storage only when the value
     * changes.
     */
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

    /**
     * The third-party relation fields live only in memory and start null on each launch.
     */
    private String relateSina;

    private String relateWexin;

    private String relateQQ;

    /**
     * Loaded lazily from JSON by getCategoryGoodInfoMap and replaced by the setter.
     */
    private Map<String, String> categoryGoodInfoMap;

    /**
     * Preferred by getClipBoardText when non-empty.
     */
    private String clipBoardText;

    /**
     * Preferred by getQuasaliaStore when non-empty.
     */
    private String quasaliaStore;

    /**
     * The native tab flags live only in memory.
     */
    private boolean isHasNativeTaskTab;

    private boolean isHasNativeTbfh;

    /**
     * Cached text of the red packet tip switch, loaded lazily or set by either red packet tip
     * setter.
     */
    private String isOpenRedPacketPayTip;

    /**
     * Memory-only skin update flag.
     */
    private boolean isUpdateSkin;

    /**
     * Memory-only outer IP address, null until setOuterIpAddress runs.
     */
    private String mIpAddress;

    /**
     * The sort-up ad cache and key live only in memory; cleanAllSortUpAdKeyAndCache blanks both.
     */
    private String mSortUpAdCache;

    private String mSortUpAdKey;

    /**
     * Memory-only list filled by setUseRedBagNoFanMalls. getUseRedBagNoFanMalls reads storage, not
     * this list.
     */
    private ArrayList<String> mallRedBag;

    /**
     * Both counters are overwritten by their getters with the value read for the requested prefix.
     */
    private int myAwardSum;

    private int redPacketCount;

    /**
     * Overwritten on every getSearchHistory call with the stored set.
     */
    private LinkedHashSet<String> searchHistory;

    /**
     * Preferred by getSearchHotWord when non-empty.
     */
    private String searchHotWord;

    /**
     * Loaded from "server_time" at startup. setServerTime overwrites it whatever suffix it writes
     * under.
     */
    private String serverTime;

    /**
     * Both timestamps are refreshed by their getters for the requested prefix.
     */
    private long showSignDialogTime;

    private long signInTime;

    /**
     * Filled only through setSortAdKeys, which ignores null. cleanAllHomeBannerAdKeyAndCache walks
     * it and then sets it back to null.
     */
    private Map<String, String> sortAdKeyMap;

    public String sortUpAdFlag;

    /**
     * Refreshed from "StartAppTime" each time getStartAppTime runs.
     */
    private long startAppTime;

    /**
     * Preferred by getStoreList when non-empty.
     */
    private String storeList;

    private String tabInfos;

    /**
     * Written by setTabPlan, while getTabPlan reads storage.
     */
    private int tabPlan;

    /**
     * Refreshed from storage on every getUnLoginSignFlag call.
     */
    private String unLoginSignFlag;

    private String useCashGift;

    /**
     * Copy of mTbWhiteList handed to callers; null until the first getTbLinkWhiteList call after a
     * save.
     */
    private List<String> whiteLists;

    public String getAPlanSearchPageWithATB() {
        // Both A-plan search page values are text that defaults to "0" when absent.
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

    /**
     * Set by setABTestRequestParams along with storage. While it is empty, getAbTestRequestParams
     * falls back to the stored value, which covers a new launch before any set.
     */
    String abTestParams;

    public String getAbTestRequestParams() {
        // An empty field also falls back. For example, after setABTestRequestParams("") both the
        // field and storage hold "", and the result is "".
        if (EmptyCheckUtil.isNotEmpty(abTestParams)) {
            return abTestParams;
        }
        return mPreferencesUtils.getString("ab_test_request_params_data", "");
    }

    /**
     * Instance field holding a key name, used by getApplinkWhiteArry and setApplinkWhiteArry.
     */
    String APP_LINK_WHITE_ARRAY = "app_link_white_array";

    public String getApplinkWhiteArry() {
        return mPreferencesUtils.getString(APP_LINK_WHITE_ARRAY, "");
    }

    /**
     * Instance-held key names for the title, time roller data and the two notification tip
     * switches. The tip switches are stored as ints defaulting to 0.
     */
    String NINE_POINT_NINE_TITLE = "nine_point_nine_title";

    private String TIME_ROLLER_DATA = "time_roller_data";

    private String MY_NOTI_TIPS_SWITCH = "my_noti_tips_switch";

    private String MESSAGE_LIST_NOTI_TIPS_SWITCH = "message_list_noti_tips_switch";

    /**
     * Refreshed from "my_order_tips" on every getMyOrderTips call, defaulting to "on".
     */
    private String myOrderTips;

    private final String MY_ORDER_TIPS = "my_order_tips";

    /**
     * Memory copy of seven product slots, indexes 0 to 6. An empty slot makes getProductsData read
     * "product_data" plus the index from storage.
     */
    private String[] productsDate = {"", "", "", "", "", "", ""};

    /**
     * isOpenWifeMark and isOpenTuisong are also written to storage by their setters, but they
     * start from these literals on every launch because readPreference does not load them.
     */
    private boolean isOpenWifeMark = false;

    private boolean isOpenTuisong = true;

    /**
     * The remaining flags in this group live only in memory and reset to these literals on each
     * launch.
     */
    private boolean isRefreshUserInfo = false;

    private boolean isReSetRoot = false;

    private boolean isNeedJumpSignDialog = false;

    private boolean isShareThirdPlatform = false;

    private boolean isVerifyCA = true;

    private boolean isVerifySSL = true;

    /**
     * Null until getLoadRequestTaeUserInfo first reads storage or the setter assigns it.
     */
    private String mLoadRequestTaeUserInfo;

    /**
     * 金币值
     */
    private String USER_GOLD = "user_gold";

    /**
     * Empty until the first lookup in getDeviceId returns a non-empty id; later calls return this
     * field.
     */
    String deviceId = "";

    /**
     * Loaded at construction from "cgf_show_share_friend_tip" with default true.
     */
    private boolean isShowShareTip;

    /**
     * Overwritten by getBigPic with the stored value on each call.
     */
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

    /**
     * Key used by readPreference and setUserPhoneNum for the phone number.
     */
    private final String USERPHONENUM = "userphonenum";

    /**
     * 是不是第一次加载
     */
    boolean isFirstLoad = true;

    private String homeHeaderTitleImg;

    /**
     * The time list position defaults to -1 when absent; its companion key holds text.
     */
    public static final String TIME_LIST_CURRENT_POSITION = "time_list_current_position";

    public static final String TIME_LIST_CURRENT_POSITION_TIME = "time_list_current_position_time";

    /**
     * getLQJOpenType defaults to 1 when this key is absent.
     */
    private String LQJ_OPEN_TYPE = "lqj_open_type";

    /**
     * Captured from the first setOpenHomeOldHeaderPlan call only; isFirstLoad stops later calls
     * from changing it.
     */
    boolean curHomePlan = true;

    /**
     * Loaded lazily while empty, and set by setPopupWithRealTimePaidOrders.
     */
    String lastPopupWithRealTimePaidOrders;

    /**
     * Memory-only id that starts at 0.
     */
    private int registerGuideId;

    /**
     * Null until isCopiedGoodTitle first reads storage or the setter assigns it.
     */
    private String mIsCopiedGoodTitle;

    /**
     * Refreshed from storage on each getLastPhoneNum call.
     */
    private String lastPhoneNum;

    /**
     * Preferred by getJsList when non-empty.
     */
    private String jsList;

    /**
     * Refreshed from storage by isOpenHttpsSwitch() each time it runs.
     */
    private String isOpenHttpsSwitch;

    private String isOpenAliBCSwitch;

    /**
     * Writing "1" makes isOpenHttpsSwitch() report false, because only "0" counts as open.
     */
    public void cleanHttpSwitch(){
        isOpenHttpsSwitch="1";
        mPreferencesUtils.putString("https_switch",isOpenHttpsSwitch);
    }

    /**
     * Memory-only text returned by getNewRegisterEtText.
     */
    private String newRegisterEtText;

    /**
     * These three instance-visible key names are used by the matching getters and setters.
     * ALIBC_ANDROID_VERSION defaults to "8.0.0" in getAliBCVersionString.
     */
    private static String POP_SEARCH_KEYWORD = "pop_search_keyword";

    private static String APP_LINK_WHITE_ARRY_FOR_MALL = "app_link_white_arry_for_mall";

    private static String ALIBC_ANDROID_VERSION = "alibc_android_version";

    /**
     * Set true by setPolicyDialogAndroidKey when a stored dialog key is replaced by a different
     * one.
     */
    boolean isChangePolicyKeyStatus = false;

    /**
     * 默认搜索按钮文案
     */
    private final String DEF_SEARCH_BUTTON_TXT = "搜优惠";

    /**
     * The search button getters repeat both default texts as literals, as the storage default and
     * as the fallback for an empty stored value.
     */
    private final String DEF_SEARCH_SHOP_BUTTON_TXT = "搜商家";

    /**
     * Null until getNoviceHelpPlan first reads storage or setNoviceHelpPlan assigns it.
     */
    private String mNoviceHelpPlan;

    private Session() {
        synchronized (this) {
            // The context comes from AppContextHolder, so the holder must already have one here,
            // since the next line calls getPackageName on it.
            mContext = AppContextHolder.getContext();
            // The file name is the package name plus "_preferences". A package "a.b" gives
            // "a.b_preferences".
            mPreferencesUtils = new PreferencesUtilEx(mContext, mContext.getPackageName() + "_preferences");
            // Runs after mPreferencesUtils is assigned, because readPreference and the setters
            // inside getApplicationInfo all use it.
            readSettings();
        }
    }

    /**
     * 这个方法最好不要使用了
     */
    @Deprecated
    public static Session newInstance(Context context) {
        // The context argument is ignored; the instance always takes its context from
        // AppContextHolder.
        if (mInstance == null) {
            mInstance = new Session();
        }
        return mInstance;
    }

    /**
     * 这个方法最好不要使用了，使用ProtocolInterpreter.getDefault().create(ISession.class)
     */
    public static Session getInstance() {
        // Creates the shared instance on the first call; each later call returns the same object.
        if (mInstance == null) {
            mInstance = new Session();
        }
        return mInstance;
    }

    /**
     * 获取配置文件信息
     */
    private void readSettings() {
        // readPreference must come first so that cacheVersionCode is loaded before
        // getApplicationInfo compares it with the installed version.
        readPreference();
        getApplicationInfo();
        initDisplay(mContext);
    }

    private void readPreference() {
        // Stored under the same string as ISLOGIN. This Boolean gates only the recommend-switch
        // migration.
        isLogin = mPreferencesUtils.getBoolean("pref.isLogin", false);
        // 0 means no earlier start stored a code, which getApplicationInfo treats as a first
        // install.
        cacheVersionCode = mPreferencesUtils.getInt("pref.app.old.version.code", 0);
        // Defaults to true. getApplicationInfo may overwrite it, but when the codes match it keeps
        // this stored value.
        isFirstLaunch = mPreferencesUtils.getBoolean("first_launch", true);
        isUpdate = mPreferencesUtils.getBoolean(UPDATE_APP, false);
        userId = mPreferencesUtils.getString(USERID, "");
        username = mPreferencesUtils.getString(USERNAME, "");
        userPhoneNum = mPreferencesUtils.getString(USERPHONENUM, "");
        userNick = mPreferencesUtils.getString(USERNICK, "");
        userIcon = mPreferencesUtils.getString(USERICON, "");
        // The token and userId fields loaded here are what isLogin() tests, so a stored login
        // survives restarts.
        token = mPreferencesUtils.getString(TOKEN, "");
        // Empty when nothing is stored; cleanUser later writes "False".
        isSigned = mPreferencesUtils.getString("is_signed", "");
        fanCreditsOfMall = mPreferencesUtils.getInt(TIP, 0);
        successionNum = mPreferencesUtils.getInt(SUCCESSIONNUM, 0);
        // Unsuffixed key, while setServerTime writes under a caller-given suffix; an empty suffix
        // matches this key.
        serverTime = mPreferencesUtils.getString("server_time", "");// 初始化服务器时间
        isShowShareTip = mPreferencesUtils.getBoolean("cgf_show_share_friend_tip", true);
    }

    private void getApplicationInfo() {
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
            // Sets versionCode before the comparisons below read it, and also stores it under
            // "app_version_code".
            setVersionCode(info.versionCode);
            // First-install case: with no cached code (0), isFirstLaunch becomes true and the
            // novice help flags 0, 1 and 3 are set.
            if (cacheVersionCode <= 0) {
                setIsFirstLaunch(true);
                setFirstPlayNoviceHelp();
            } else if (versionCode > cacheVersionCode) {
                setIsFirstLaunch(false);
                setUpdate(true);
            }
            // Storing the installed code makes the next start see equal codes and take neither
            // branch, so isFirstLaunch and isUpdate keep their stored values.
            setCacheVersionCode(versionCode);
            setVersionName(info.versionName);
            // With version name "5.2.0" and OS release "10", this builds
            // "rebateapp/5.2.0(Android;Android 10;Scale/2.00)rebateapp/5.2.0".
            String ua = "rebateapp/" + info.versionName;
            setUserAgent(ua + "(Android;Android " + android.os.Build.VERSION.RELEASE + ";Scale/2.00)" + ua);
            // Cached for this instance only.
            packageName = mContext.getPackageName();

            // 提取屏幕密度
            density = mContext.getResources().getDisplayMetrics().density;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, every step after it is skipped: versionName and
            // userAgent stay null and density stays 0.
            e.printStackTrace();
        }
    }

    /**
     * True only when the app context holds the permission at call time.
     */
    private boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 按“|”拆分字符串
     */
    private String[] getList(String value) {
        // The bar is escaped because split takes a regular expression. "a|b|" gives ["a", "b"],
        // since trailing empty parts are dropped.
        try {
            return value.split("\\|");
        } catch (Exception e) {
            // Covers a null value, where split throws.
            return null;
        }
    }

    @NonNull
    private String getRecommnedSwitchNewKey() {
        // Builds the per-user key from the stored user id. User "123" gives
        // "personalized_recommend_switch_123", and a logged-out user gives
        // "personalized_recommend_switch_".
        return "personalized_recommend_switch_" + getInstance().getUserId();
    }

    /**
     * 读取屏幕尺寸，宽度始终取较短的一边
     */
    private void initDisplay(Context context) {
        try {
            // A landscape 2340 by 1080 screen ends as devWidth 1080 and devHeight 2340. A portrait
            // one keeps its order.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            devWidth = widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            devHeight = heightPixels;
            densityDpi = displayMetrics.densityDpi;
            if (widthPixels > heightPixels) {
                devHeight = widthPixels;
                devWidth = heightPixels;
            }
        } catch (Exception e) {
            // On failure the size fields keep whatever they already held, 0 on a new instance.
            e.printStackTrace();
        }
    }

    public static boolean isValidate(String value) {
        // Text that is empty or "null" after trimming is rejected: "  null " and "   " give false,
        // and " x " gives true.
        return value != null && !"".equals(value.trim()) && !"null".equals(value.trim());
    }

    private void setCacheVersionCode(int cacheVersionCode) {
        // Keeps the field and storage in step so the next start compares against this code.
        this.cacheVersionCode = cacheVersionCode;
        mPreferencesUtils.putInt("pref.app.old.version.code", cacheVersionCode);
    }

    public void cleanAllBannerRemindId() {
        // Storing null makes getBannerRemindId return null again, and the next setBannerRemindId
        // starts a new list.
        mPreferencesUtils.putString("Banner_remind_id", null);
    }

    public void cleanAllCacheData() {
        // Clears the CGF caches, config keys, home and banner caches, sort ads and search banners
        // by writing empty values. Each step only blanks keys, so the order does not matter.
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
        // Only keys present in this instance's map are cleared. If setSortAdKeys was never called
        // since launch, only the sort-up values below are reset.
        Map<String, String> sortAdKeyMap = this.sortAdKeyMap;
        if (sortAdKeyMap != null) {
            for (Map.Entry<String, String> entry : sortAdKeyMap.entrySet()) {
                setSortAdCache(entry.getKey(), "");
            }
            // Blanking the key list and dropping the map happen only when the map was set.
            mPreferencesUtils.putString(SORT_AD_KEYS, "");
            this.sortAdKeyMap = null;
        }
        // Runs whether or not the map existed.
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
        // The version values go to 0 and the show times and data to empty text.
        setCgfCacheVersionFuture(0L);
        setCgfCacheShowTimeFuture("");
        setCgfCacheVersionNow(0L);
        setCgfCacheShowTimeNow("");
        setCgfCacheDataFuture("");
        setCgfCacheDataNow("");
    }

    public void cleanConfigKey() {
        // Logs the call to the debug log.
        LogUtil.d("Session:cleanConfigKey");
        setSwitchKey("");
        setBottomMenuKey("");
        // Writing "" directly makes isOpenHttpsSwitch() report false, because the stored value is
        // no longer "0"; the isOpenHttpsSwitch field is left as it was.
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
        // Clears only the time-and-data cache.
        setTimeAndDataCache("");
    }

    public void cleanMYSessionLoginOut() {
        // Passes null to ISession.setMYAuthenticationInfo and blanks the stored authentication
        // text.
        setMYAuthenticationInfo(null, "");
        setMYAuthentication("");
        setMYCurrentAt(0L);
        setMYExpiresAt(0L);
        setMYNickName("");
        setMYRefreshToken("");
        // The MY user id goes to 0, so keys built from getMYUserId, such as the notification
        // setting key, fall back to the 0 suffix.
        setMYUserId(0L);
        setMYAvatar("");
    }

    public void cleanMYVirtualUserInfo() {
        // Resetting the id to 0 and the token to "" makes their getters read storage again next
        // time.
        setMYVirtualUserId(0L);
        setMYVirtualToken("");
        setMYVirtualInfo("");
    }

    public void cleanStoreData() {
        // Delegates to ISession.cleanStoreData and then blanks the favorite mall data.
        ProtocolInterpreter.getDefault().create(ISession.class).cleanStoreData();
        setFavoriteMallsGroupData("");
    }

    public void cleanUser() {
        // Each setter updates both its field and storage. After this, isLogin() reports false
        // because token and userId are empty.
        setUsername("");
        setUserIcon("");
        setUserNick("");
        setUserId("");
        setToken("");
        setFanCreditsOfMall(0);
        // The signed flag becomes the text "False", not an empty string.
        setIsSigned("False");
        setSuccessionNum(0);
        setMyOrderTips("");
        // unidString lives only in memory, so this clears just the field.
        setUnidString("");
        setEncryptUnid("");
        // Passes null to ISession.setUserInfo.
        setUserInfo(null);
    }

    /**
     * 某些PopAd显示了就不显示了
     */
    public String gePopAdIdHasShow(String mIsShowPopAdId) {
        // The ad id is appended after "_", so id "7" reads "popad_id_has_show_7".
        return mPreferencesUtils.getString("popad_id_has_show_" + mIsShowPopAdId, "");
    }

    public String getActivityNewerUrl() {
        // Falls back to a built-in URL when the key is absent.
        return mPreferencesUtils.getString("activity_newer_url", "http://m.rebate.example/tuiguang/guideDown");
    }

    public String getAdPopupFhrelationtransferurl() {
        return mPreferencesUtils.getString("ad_popup_fhrelationtransferurl", "");
    }

    public String getAdPopupHrefurl2() {
        return mPreferencesUtils.getString("ad_popup_hrefurl2", "");
    }

    public Object getAdPopupInfo() {
        // Returns whatever object putObject stored under "ad_popupinfo".
        return mPreferencesUtils.getObject("ad_popupinfo");
    }

    public String getAliBCVersionString() {
        return mPreferencesUtils.getString(ALIBC_ANDROID_VERSION, "8.0.0");
    }

    public ArrayList<String> getAppLinkWhiteArryForMall() {
        ArrayList<String> data = null;
        try {
            String webList = mPreferencesUtils.getString(APP_LINK_WHITE_ARRY_FOR_MALL, "");
            // A value that is empty or "null" yields null rather than an empty list.
            if (!isValidate(webList)) return null;
            data = new ArrayList<String>();
            // "a,b,," gives ["a", "b"], because split drops trailing empty parts. A middle gap
            // such as "a,,b" keeps an empty entry.
            String[] arryData = webList.split(",");
            if (arryData == null || arryData.length <= 0) return null;
            for (int i = 0; i < arryData.length; i++) {
                data.add(arryData[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception also yields null.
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
        // Reads the package info on every call instead of using versionName, and returns "" if the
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
        // Inverted mapping: the stored 0, which is also the default, gives true, and any other
        // value gives false.
        return mPreferencesUtils.getInt("fh_alibc_detail_switch", 0) == 0;
    }

    public String getAuthInfoPageUrl() {
        String info = mPreferencesUtils.getString("authInfoPageUrl", "");
        return info;
    }

    public String getBannerRemindId() {
        // Null means nothing is stored, the state cleanAllBannerRemindId restores.
        String name = mPreferencesUtils.getString("Banner_remind_id", null);
        return name;
    }

    private static final JoinPoint.StaticPart DEVICE_ID_JOIN_POINT = null;


    public int getBigPic() {
        // Refreshes bigPicTag from storage and returns it, with 0 as the default.
        bigPicTag = mPreferencesUtils.getInt("cgf_isbigpic_tag", 0);
        return bigPicTag;
    }


    public String getBottomMenuConifg() {
        return mPreferencesUtils.getString("bottom_menu_configs", null);
    }

    public List getBottomMenuConifgs() {
        // The list comes from ISession, not from parsing the stored config text.
        return ProtocolInterpreter.getDefault()
                .create(ISession.class).getBottomMenuConifg();
    }

    public String getBottomMenuKey() {
        return mPreferencesUtils.getString("bottom_menu_key", null);
    }

    public int getBottomPopUpPlan() {
        return mPreferencesUtils.getInt("bottom_pop_up_plan", 0);
    }

    public int getBrandSaleNews(String day) {
        // The caller's text is placed directly before the suffix, so "u1" reads
        // "u1brand_sale_news". The same shape holds for the other news getters below.
        return mPreferencesUtils.getInt(day + "brand_sale_news", 0);
    }

    public String getBubbleImgUrl() {
        return mPreferencesUtils.getString("bubble_img_url", null);
    }

    public Map<String, String> getCategoryGoodInfoMap() {
        // Loaded only while the map is null. If storage holds nothing, the map stays null and the
        // next call reads storage again.
        if (categoryGoodInfoMap == null) {
            String data = mPreferencesUtils.getString("category_goodinfo_key", null);
            if (EmptyCheckUtil.isNotEmpty(data)) {
                // JsonUtil parses into a Map<String, String> through a TypeToken, the same type
                // setCategoryGoodInfoMap writes with Gson.
                categoryGoodInfoMap = (Map<String, String>) JsonUtil.fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());
            }
        }
        return categoryGoodInfoMap;
    }

    public String getCategoryListCpt() {
        return mPreferencesUtils.getString("category_list_current_number", "");
    }

    public String getCgfCacheDataFuture() {
        return mPreferencesUtils.getString(CGF_CACHE_DATA_FUTURE, "");
    }


    public String getCgfCacheDataNow() {
        return mPreferencesUtils.getString(CGF_CACHE_DATA_NOW, "");
    }


    public String getCgfCacheShowTimeFuture() {
        return mPreferencesUtils.getString(CGF_CACHE_SHOW_TIME_FUTURE, "");
    }


    public String getCgfCacheShowTimeNow() {
        return mPreferencesUtils.getString(CGF_CACHE_SHOW_TIME_NOW, "");
    }


    public long getCgfCacheVersionFuture() {
        return mPreferencesUtils.getLong(CGF_CACHE_VERSION_FUTURE, 0);
    }

    public long getCgfCacheVersionNow() {
        return mPreferencesUtils.getLong(CGF_CACHE_VERSION_NOW, 0);
    }

    public String getChannel() {
        return mPreferencesUtils.getString("fh_channel_key", "product");
    }

    public int getChaoGaoFanNews(String day) {
        return mPreferencesUtils.getInt(day + "chao_gao_fan_news", 0);
    }


    /**
     * 获取粘贴板的内容
     */
    public String getClipBoardText() {
        // The field wins when non-empty. Since setClipBoardText writes both, storage matters only
        // before the first set in this instance.
        if (EmptyCheckUtil.isNotEmpty(clipBoardText))
            return clipBoardText;
        return mPreferencesUtils.getString("clip_board_text", "");
    }

    public boolean getCloseBCWebviewSwitch() {
        // Only exactly 1 gives true.
        int flag = mPreferencesUtils.getInt("fh_alibc_open_by_url_switch", 0);
        return flag == 1 ? true : false;
    }

    public String getCommonInterceptConfig() {
        return mPreferencesUtils.getString("common_intercept_config", "");
    }

    public List getCommonInterceptConfigs() {
        return ProtocolInterpreter.getDefault()
                .create(ISession.class).getCommonInterceptConfigs();
    }

    public Object getControlByArryAndDevice() {
        String controlByArryAndDevice = mPreferencesUtils.getString("controlByArryAndDevice", "");
        // The raw stored text goes to ISession.getControlByArryAndDevice, which builds the
        // returned object.
        return ProtocolInterpreter.getDefault().create(ISession.class).getControlByArryAndDevice(controlByArryAndDevice);
    }


    public String getCurBoxAlphaPercent() {
        return mPreferencesUtils.getString("cur_box_bg_alpha_percent", null);
    }

    public String getCurBoxBgColor() {
        return mPreferencesUtils.getString("cur_box_bg_color", null);
    }

    public int getCurCircle() {
        return mPreferencesUtils.getInt("cur_sign_circle_type", 0);
    }

    public String getCurHomeGoodsDisplayModel() {
        // "-1" means the user has made no choice; setOpenHomeGoodsDisplayButton("0") writes that
        // value back.
        String userHomeGoodsDisplayModel = mPreferencesUtils.getString("home_goods_display_model_by_user", "-1");
        String abHomeGoodsDisplayModel = getHomeGoodsDisplayModel();
        // With no user choice and nothing stored, the result is getHomeGoodsDisplayModel's default
        // "0". With a user choice of "2", the result is "2".
        if ("-1".equals(userHomeGoodsDisplayModel)) return abHomeGoodsDisplayModel;
        return userHomeGoodsDisplayModel;
    }


    public String getCurMyImgUrl() {
        return mPreferencesUtils.getString("cur_my_img_url", null);
    }

    public String getCurTopImgUrl() {
        return mPreferencesUtils.getString("cur_top_img_url", null);
    }


    public boolean getCurrentRecommendSwitchStatus() {
        // Defaults to true when absent; hasCurrentRecommendSwitchStatus tells whether a value was
        // stored.
        return mPreferencesUtils.getBoolean("current_recommend_switch_status", true);
    }

    public String getCurrentServiceTime() {
        // Returns the memory field, last set by setServerTime under any suffix or loaded from
        // "server_time" at startup.
        return serverTime;
    }

    public String getDefaultSearchContent() {
        return mPreferencesUtils.getString("default_search_content", "");
    }


    public int getDevHeight() {
        return devHeight;
    }

    public int getDevWidth() {
        return devWidth;
    }

    @SuppressLint("MissingPermission")
    public String getDeviceId() {
        // A non-empty id found earlier is reused without a new lookup.
        if (EmptyCheckUtil.isNotEmpty(deviceId)) {
            return deviceId;
        }
        Context context = AppContextHolder.getContext();
        UniqueIdUtils.DEVICES_INFO info = UniqueIdUtils.DEVICES_INFO.IMEI;
        // Device info lookup routed through the AspectJ device-info advice
        JoinPoint point = Factory.makeJP(DEVICE_ID_JOIN_POINT, this, null, context, info);
        deviceId = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new Session$AjcClosure1(new Object[]{this, context, info, point}).linkClosureAndJoinPoint(4096));
        // If the lookup returns null or empty, the field stays empty and the next call tries
        // again.
        return deviceId;
    }

    public String getDeviceSerial() {
        // Written by setDeviceSerial and empty when unset.
        return mPreferencesUtils.getString("fh_device_serial_cache", "");
    }

    public String getDomain() {
        return mPreferencesUtils.getString("save_cdn_domain", "");
    }

    public int getEcoSaleNews(String day) {
        return mPreferencesUtils.getInt(day + "eco_news", 0);
    }

    public String getEncryptUnid() {
        // Reads storage rather than the encryptUnid field.
        return mPreferencesUtils.getString("encryption_unid", "");
    }

    public String getFaceKey() {
        return mPreferencesUtils.getString("face_key", null);
    }

    public int getFanCreditsOfMall() {
        // Returns the field loaded from "tip" at startup and kept in step by setFanCreditsOfMall.
        return fanCreditsOfMall;
    }

    public String getQuasaliaStore() {
        // The field wins when non-empty; otherwise the stored store data is returned.
        if (EmptyCheckUtil.isNotEmpty(quasaliaStore))
            return quasaliaStore;
        return mPreferencesUtils.getString("fan_huan_store_data", "");
    }

    public String getFavoriteMallsGroupData() {
        return mPreferencesUtils.getString("favorite_mall_group_data", "");
    }

    public int getFlowModel() {
        return mPreferencesUtils.getInt("flow_model", 0);
    }

    public String getFullGreenAd() {
        // Uses the FULLSCREEN_AD key, not a fullgreenad key.
        return mPreferencesUtils.getString(FULLSCREEN_AD, "");
    }

    public String getFullGreenAdBackTargetUrl() {
        return mPreferencesUtils.getString("fullgreenad_sharebacktargeturl", "");
    }

    public String getFullGreenAdHrefUrl() {
        return mPreferencesUtils.getString("fullgreeenad_hrefurl", "");
    }

    public int getFullGreenAdId() {
        // -1 means no ad id is stored.
        return mPreferencesUtils.getInt("fullgreenad_id", -1);
    }

    public String getFullGreenAdIdHasShow(String adPoistion) {
        // The position is appended after "_", so "top" reads "fullgreenad_id_has_show_top".
        return mPreferencesUtils.getString("fullgreenad_id_has_show_" + adPoistion, "");
    }


    public int getFullGreenAdIdHasShowCount(String adPoistion, int id) {
        // Position "top" and id 7 read "fullgreenad_id_has_show_count_top_7".
        // setFullGreenAdIdHasShowCount(position, id, value) writes the same key shape.
        return mPreferencesUtils.getInt("fullgreenad_id_has_show_count_" + adPoistion + "_" + id, 0);
    }

    public int getFullGreenAdIsNeedLogin() {
        return mPreferencesUtils.getInt("fullgreenad_isneedlogin", -1);
    }

    public int getFullGreenAdNum() {
        return mPreferencesUtils.getInt("fullgreenad_num", -1);
    }

    public String getFullGreenAdShareContent() {
        return mPreferencesUtils.getString("fullgreenad_sharecontent", "");
    }

    public String getFullGreenAdShareImg() {
        return mPreferencesUtils.getString("fullgreenad_shareimg", "");
    }

    public int getFullGreenAdSharePlatform() {
        return mPreferencesUtils.getInt("fullgreenad_shareplatform", -1);
    }

    public String getFullGreenAdShareTitle() {
        return mPreferencesUtils.getString("fullgreenad_sharetitle", "");
    }

    public int getFullGreenAdShareType() {
        return mPreferencesUtils.getInt("fullgreenad_sharetype", -1);
    }

    public String getFullGreenAdShareUrl() {
        return mPreferencesUtils.getString("fullgreenad_shareurl", "");
    }

    public int getFullGreenLastId() {
        // Defaults to -2, unlike getFullGreenAdId's -1, so an unset last id never equals an unset
        // current id.
        return mPreferencesUtils.getInt("fullgreenad_last_id", -2);
    }

    public int getFullScreenWakeUpClient() {
        // The wake-up client defaults to 1, the type to 0, and the wake-up flag to false.
        return mPreferencesUtils.getInt(FULLSCREEN_WAKEUP_CLIENT, 1);
    }

    public boolean getFullScreenWakeUpTb() {
        return mPreferencesUtils.getBoolean(FULLSCREEN_WAKEUPTB, false);
    }

    public int getFullScreenWakeUpType() {
        return mPreferencesUtils.getInt(FULLSCREEN_WAKEUP_TYPE, 0);
    }

    public int getFullgreenAdServiceType() {
        return mPreferencesUtils.getInt("fullgreenad_service_type", -1);
    }

    public int getGoH5OrdersPage() {
        return mPreferencesUtils.getInt("go_h5_orders_page", 0);
    }

    public boolean getGoTmallApp() {
        // Only the text "1" gives true.
        String jumpResultCode = mPreferencesUtils.getString("goTmallApp", "0");
        if ("1".equals(jumpResultCode)) return true;
        return false;
    }

    public Object getGoodListBgConfig() {
        String good_list_bg_config = mPreferencesUtils.getString("good_list_bg_config", "");
        // The stored config text is handed to ISession.getGoodListBgConfig.
        return ProtocolInterpreter.getDefault().create(ISession.class).getGoodListBgConfig(good_list_bg_config);
    }

    public boolean getHasNickNameChanged(long uid) {
        // The uid is appended without a separator, so uid 42 reads "my_has_nickname_change42".
        return mPreferencesUtils.getBoolean("my_has_nickname_change" + uid, false);
    }

    public boolean getHasShownAccountLogin() {
        return mPreferencesUtils.getBoolean("has_shown_account_login", false);
    }

    public boolean getHasShownMainLoginBar() {
        return mPreferencesUtils.getBoolean("has_shown_main_login_bar", false);
    }


    public boolean getHasShownSMSLogin() {
        return mPreferencesUtils.getBoolean("has_shown_sms_login", false);
    }

    public String getHomeBannerCache() {
        return mPreferencesUtils.getString("home_banner_cache", null);
    }

    public String getHomeBannerKey() {
        return mPreferencesUtils.getString("home_banner_key", null);
    }


    public String getHomeConfig() {
        return mPreferencesUtils.getString("home_configs", "");
    }

    public Object getHomeConfigs() {
        // Reads the stored config through getHomeConfig and hands it to ISession.
        return ProtocolInterpreter.getDefault()
                .create(ISession.class).getHomeConfigs(getHomeConfig());
    }

    public String getHomeGoodsDisplayModel() {
        // Defaults to "0"; getCurHomeGoodsDisplayModel falls back to this.
        return mPreferencesUtils.getString("home_goods_display_model", "0");
    }

    public String getHomeGoodsInfoAplan() {
        // Defaults to "1" when absent.
        return mPreferencesUtils.getString("HOME_GOODS_INFO_APLAN", "1");
    }

    public int getHomeHaojiaNews(String day) {
        return mPreferencesUtils.getInt(day + "home_haojia_news", 0);
    }

    public String getHomeHeaderBackgroundImg() {
        return mPreferencesUtils.getString("homeHeaderBackgroundImg", "");//首页顶部背景图
    }

    public List getHomeHeaderRightImgArry() {
        // The stored text is parsed by ISession, not by this class.
        String homeHeaderRightImg = mPreferencesUtils.getString("homeHeaderRightImg", "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getHomeHeaderRightImgArry(homeHeaderRightImg);
    }

    public String getHomeHeaderTitleImg() {
        return mPreferencesUtils.getString("homeHeaderTitleImg", "");//默认标题
    }

    public String getHomeKey() {
        return mPreferencesUtils.getString("home_key", "");
    }

    public int getHomePlan() {
        // Any value other than "1", including the default "0", maps to 0.
        String homePlan = mPreferencesUtils.getString("open_home_plan", "0");
        if ("1".equals(homePlan)) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getHomeSearchDefaultTab() {
        return mPreferencesUtils.getInt("home_search_default_tab", 0);
    }

    public Object getHomeTopSearchData() {
        String hometopSearchData = mPreferencesUtils.getString("hometop_search_key", "");
        // The stored text is handed to ISession, which builds the returned object.
        return ProtocolInterpreter.getDefault().create(ISession.class).getHomeTopSearchData(hometopSearchData);
    }

    public String getHomeheaderTitleImgA() {
        return mPreferencesUtils.getString("homeHeaderTitleImgA", "");//首页顶部A位
    }

    public Object getImgConfig() {
        String img_config = mPreferencesUtils.getString("img_config", "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getImgConfig(img_config);
    }

    public int getInstallMark() {
        // Set to 1 by setUpdate(true); nothing in this class resets it to 0.
        return mPreferencesUtils.getInt("update_mark", 0);
    }

    public String getInterceptConfig() {
        return mPreferencesUtils.getString("intercept_config", "");
    }


    public List getInterceptConfigs() {
        return ProtocolInterpreter.getDefault()
                .create(ISession.class).getInterceptConfigs();
    }

    public String getInterceptKey() {
        return mPreferencesUtils.getString("intercept_key", "");
    }

    public boolean getIsNeedFilter() {
        // Uses the literal key "IS_NEED_FILTER" and defaults to true.
        return mPreferencesUtils.getBoolean("IS_NEED_FILTER", true);
    }


    public boolean getIsOpenGuessYouPopup() {
        // Only "1" gives true, and the default is "0".
        String openGuessYouPopup = mPreferencesUtils.getString("open_gusee_you_popup", "0");
        if ("1".equals(openGuessYouPopup)) return true;
        return false;
    }

    public boolean getIsOpenJDApp() {
        String isOpenJDApp = mPreferencesUtils.getString("open_jd_app", "0");
        if ("1".equals(isOpenJDApp)) return true;
        return false;
    }

    public boolean getIsOpenRedPacketPayTip() {
        // Loaded once while null. If storage also holds null, the read repeats on later calls.
        if (isOpenRedPacketPayTip == null) {
            isOpenRedPacketPayTip = mPreferencesUtils.getString("red_packet_tip_switch", null);
        }
        // Only "1" gives true. Both setOpenRedPacketPayTip and setRedPacketPayTipConfig update the
        // field.
        return EmptyCheckUtil.isNotEmpty(isOpenRedPacketPayTip) && "1".equals(isOpenRedPacketPayTip);
    }

    public boolean getIsReSetRoot() {
        return isReSetRoot;
    }

    public boolean getIsReloadAd() {
        return mPreferencesUtils.getBoolean("isreload_ad", false);
    }

    public boolean getIsShowSignDialog() {
        return mPreferencesUtils.getBoolean("isshowsigndialog", false);
    }

    public String getIsSigned() {
        // Refreshes the field from storage on every call, with empty text as the default.
        isSigned = mPreferencesUtils.getString("is_signed", "");
        return isSigned;
    }

    public int getJinBi() {
        // The gold value is stored as an int defaulting to 0.
        return mPreferencesUtils.getInt(USER_GOLD, 0);
    }

    public String getJingPinAboveBarImg() {
        return mPreferencesUtils.getString("jingpin_abovebar_img", "");//首页
    }

    public int getJiuJiuCss() {
        return mPreferencesUtils.getInt("jiuJiu_css_key", 0);
    }

    public String getJiuJiuCssWithOld() {
        mPreferencesUtils.getString("jiuJiu_css_with_old_key", "1");
        return "1";
    }

    public int getJiuJiuSearchDefaultTab() {
        return mPreferencesUtils.getInt("jiu_jiu_search_default_tab", 0);
    }

    public Object getJiuJiuToSearchData() {
        String jiujiutoSearchData = mPreferencesUtils.getString("jiujiuto_search_key", "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getJiuJiuToSearchData(jiujiutoSearchData);
    }


    public String getJsList() {
        if (EmptyCheckUtil.isNotEmpty(jsList))
            return jsList;
        return mPreferencesUtils.getString("js_list_data", "");
    }

    public String getKidsProtectUrl() {
        return mPreferencesUtils.getString("kids_protect_url", "");
    }

    public int getLQJOpenType() {
        // Defaults to 1 when absent.
        return mPreferencesUtils.getInt(LQJ_OPEN_TYPE, 1);
    }

    public int getLQJPopupHeight() {
        return mPreferencesUtils.getInt("lqj_popup_hight_setting", 0);
    }

    public String getLastFanAllMoney() {
        return mPreferencesUtils.getString("fan_all_money", "");
    }


    public String getLastGeofenceStr() {
        return mPreferencesUtils.getString("location_string_data", "");
    }

    public String getLastLoginMethod() {
        // Refreshes the field from storage on every call.
        lastLoginMethod = mPreferencesUtils.getString("latest_login_method", "");
        return lastLoginMethod;
    }

    public boolean getLastNotifyPermissionStatus() {
        return mPreferencesUtils.getBoolean("last_notify_permissiont_status", true);
    }

    public String getLastPhoneNum() {
        // Refreshes the field from storage on every call.
        lastPhoneNum = mPreferencesUtils.getString("latest_phone_num", "");
        return lastPhoneNum;
    }

    public String getLastPrivatePolicyChanged() {
        return mPreferencesUtils.getString("last_private_policy_changed", "0");
    }

    public String getLastUserName() {
        lastUserName = mPreferencesUtils.getString("latest_username", "");
        return lastUserName;
    }

    public String getLastWithdrawAbleMoney() {
        return mPreferencesUtils.getString("withdraw_able_money", "");
    }

    public String getLinkToOriginalJiuJiuPage() {
        // Both link-to-original getters default to "1".
        return mPreferencesUtils.getString("link_to_original_jiujiu_page", "1");
    }

    public String getLinkToOriginalSearchResultPage() {
        return mPreferencesUtils.getString("link_to_original_search_result_page", "1");
    }

    public boolean getLoadRequestTaeUserInfo() {
        // Loaded once while null, with "0" as the default.
        if (mLoadRequestTaeUserInfo == null) {
            mLoadRequestTaeUserInfo = mPreferencesUtils.getString("load_request_tae_user_info", "0");
        }
        return "1".equals(mLoadRequestTaeUserInfo);
    }

    public String getMYAuthentication() {
        return mPreferencesUtils.getString("my_authentication_token", "");
    }

    public String getMYAuthenticationInfo() {
        return mPreferencesUtils.getString("my_authentication", "");
    }

    public Object getMYAuthenticationInfos() {
        // The object comes from ISession.getMYAuthenticationInfos, not from the stored text.
        return ProtocolInterpreter.getDefault()
                .create(ISession.class).getMYAuthenticationInfos();
    }

    public String getMYAvatar() {
        return mPreferencesUtils.getString("my_avatar", "");
    }

    public long getMYCurrentAt() {
        return mPreferencesUtils.getLong("my_current_at", 0L);
    }

    public long getMYExpiresAt() {
        return mPreferencesUtils.getLong("my_expires_at", 0L);
    }

    public String getMYNickName() {
        return mPreferencesUtils.getString("my_nick_name", "");
    }

    public String getMYRefreshToken() {
        return mPreferencesUtils.getString("my_refresh_token", "");
    }

    public long getMYUserId() {
        return mPreferencesUtils.getLong("my_user_id", 0L);
    }

    public String getMYVirtualInfo() {
        return mPreferencesUtils.getString("my_virtual_user_info", "");
    }


    public String getMYVirtualToken() {
        // Read again from storage while the field is empty, so a token set before a restart comes
        // back on first use.
        if (!EmptyCheckUtil.isNotEmpty(myVirtualToken))
            myVirtualToken = mPreferencesUtils.getString("my_virtual_user_token", "");
        return myVirtualToken;
    }

    public long getMYVirtualUserId() {
        // Reloaded while the field is 0 or negative. cleanMYVirtualUserInfo sets 0, which forces
        // the next read.
        if (myVirtualUserId <= 0)
            myVirtualUserId = mPreferencesUtils.getLong("my_virtual_user_id", 0L);
        return myVirtualUserId;
    }

    public String getMallIconConfig() {
        return mPreferencesUtils.getString("mall_icon_config", "");
    }

    public List getMallPopUp() {
        String mallPopUp = mPreferencesUtils.getString(MALL_INFO_CONFIG, "");
        // The stored mall info goes to ISession.getMallPopUp, and getMallPopUpList passes the same
        // text to a second method.
        return ProtocolInterpreter.getDefault().create(ISession.class).getMallPopUp(mallPopUp);
    }

    public HashMap getMallPopUpList() {
        String mallPopUplist = mPreferencesUtils.getString(MALL_INFO_CONFIG, "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getMallPopUpList(mallPopUplist);
    }

    public int getMessageListNotiTips() {
        return mPreferencesUtils.getInt(MESSAGE_LIST_NOTI_TIPS_SWITCH, 0);
    }

    public int getMode() {
        // Defaults to 1 when absent.
        return mPreferencesUtils.getInt("save_data_mode", 1);
    }

    public int getMyAwardSum(String day) {
        // The prefix goes before "myawardsum", and the field is overwritten with that prefix's
        // value.
        myAwardSum = mPreferencesUtils.getInt(day + "myawardsum", 0);
        return myAwardSum;
    }

    public String getMyImgUrl() {
        return mPreferencesUtils.getString("my_img_url", null);
    }

    public String getMyJifenTips() {
        // Refreshes the field on every call, with "on" as the default.
        myJifenTips = mPreferencesUtils.getString("my_jifen_tips", "on");
        return myJifenTips;
    }

    public int getMyNotiTip() {
        return mPreferencesUtils.getInt(MY_NOTI_TIPS_SWITCH, 0);
    }

    public int getMyOrderNews(String day) {
        return mPreferencesUtils.getInt(day + "my_order_news", 0);
    }

    public String getMyOrderTips() {
        // Refreshes the field on every call, with "on" as the default.
        myOrderTips = mPreferencesUtils.getString("my_order_tips", "on");
        return myOrderTips;
    }

    public int getMyRedBagNews(String day) {
        return mPreferencesUtils.getInt(day + "my_redbag_news", 0);
    }

    public int getMyYaoQingNews(String day) {
        return mPreferencesUtils.getInt(day + "my_yaoqing_news", 0);
    }

    public String getNativeTaobaoFhSearchContent() {
        return mPreferencesUtils.getString("native_taobao_fh_search_content", "");
    }


    public String getNav9k9CategoryListCp() {
        return mPreferencesUtils.getString("native_9k9_category_list_current_code", "");
    }

    public String getNewBoxAlphaPercent() {
        // The new-skin box values default to null when absent.
        return mPreferencesUtils.getString("new_box_bg_alpha_percent",null);
    }

    public String getNewBoxAlphaPercentB() {
        return mPreferencesUtils.getString("new_box_bg_alpha_percent_b",null);
    }

    public String getNewBoxBgColor() {
        return mPreferencesUtils.getString("new_box_bg_color",null);
    }

    public String getNewBoxBgColorB() {
        return mPreferencesUtils.getString("new_box_bg_color_b",null);
    }

    public int getNewCircle(){
        return mPreferencesUtils.getInt("new_sign_circle_type",0);
    }


    public String getNewConfigCommonKey() {
        return mPreferencesUtils.getString("newconfig_common_key", "");
    }


    public String getNewConfigHomeKey() {
        return mPreferencesUtils.getString("newconfig_home_key", "");
    }

    public String getNewConfigJingpinKey() {
        return mPreferencesUtils.getString("newconfig_jingpin_key", "");
    }

    public String getNewConfigMyKey() {
        return mPreferencesUtils.getString("newconfig_my_key", "");
    }

    public String getNewConfigShareKey() {
        return mPreferencesUtils.getString("newconfig_share_key", "");
    }

    public String getNewHomeHeaderRightImgB1() {
        return mPreferencesUtils.getString("home_new_header_right_imgb1", "");
    }

    public String getNewHomeHeaderRightImgB2() {
        return mPreferencesUtils.getString("home_new_header_right_imgb2", "");
    }

    public String getNewHomeHeaderRightUrlB1() {
        return mPreferencesUtils.getString("home_new_header_right_urlb1", "");
    }

    public String getNewHomeHeaderRightUrlB2() {
        return mPreferencesUtils.getString("home_new_header_right_urlb2", "");
    }

    public String getNewMyImgUrl() {
        return mPreferencesUtils.getString("new_my_img_url",null);
    }

    public String getNewPutDownImg() {
        return mPreferencesUtils.getString("new_putdown_img", "");
    }

    public String getNewRegisterEtText() {
        return newRegisterEtText;
    }

    /**
     * 获取B组顶部背景色
     */
    public String getNewTopBGColorB() {
        return mPreferencesUtils.getString("new_top_bg_color_b", "");
    }

    public String getNewTopImgUrl() {
        return mPreferencesUtils.getString("new_top_img_url",null);
    }

    public int getNinePointNineNews(String userId) {
        return mPreferencesUtils.getInt(userId + "nine_point_nine_news", 0);
    }

    public String getNinePointNineTitle() {
        return mPreferencesUtils.getString(NINE_POINT_NINE_TITLE, "");
    }

    public int getNoviceHelpPlan() {
        // Loaded once while null, with "0" as the default.
        if (mNoviceHelpPlan == null) {
            mNoviceHelpPlan =  mPreferencesUtils.getString("novice_help_plan", "0");
        }
        // Only "1" gives 1, and any other value gives 0.
        if("1".equals(mNoviceHelpPlan))
            return 1;
        return 0;
    }

    public int getOpenAuthInfoSwitch() {
        return mPreferencesUtils.getInt("openAuthInfoSwitch", 0);
    }

    public String getOpenHomeGoodsDisplayButton() {
        return mPreferencesUtils.getString("home_goods_display_button", "1");
    }

    public String getOpenJDCartLink() {
        return mPreferencesUtils.getString("fetch_jd_shopping_cart_link", "");
    }

    public boolean getOpenSearchGoodsAPlan() {
        // Defaults to "1", so the A plan counts as open until another value is stored.
        if ("1".equals(mPreferencesUtils.getString("open_search_goods_a_plan", "1"))) {
            return true;
        }
        return false;
    }

    public String getOpenTBCartLink() {
        return mPreferencesUtils.getString("fetch_tb_shopping_cart_link", "");
    }

    public String getOpenTBOrderLink() {
        return mPreferencesUtils.getString("fetch_tb_order_link", "");
    }

    public boolean getOpenTbForShortKeyword() {
        // Defaults to "1", so this is on until another value is stored.
        if ("1".equals(mPreferencesUtils.getString("open_tb_for_short_keyword", "1"))) {
            return true;
        }
        return false;
    }

    public String getOuterIpAddress() {
        // Memory-only, null until setOuterIpAddress runs.
        return mIpAddress;
    }

    public String getOuterIpAddressUrl() {
        // Falls back to a built-in lookup URL when the key is absent.
        return mPreferencesUtils.getString("outer_ip_address_url", "http://pv.sohu.com/cityjson?ie=utf-8");
    }

    public int getPlanAb() {
        return mPreferencesUtils.getInt("plan_ab", 0);
    }

    public String getPolicyAndroidKey() {
        return mPreferencesUtils.getString("policy_android_key", "");
    }


    public String getPolicyDialogAndroidKey() {
        // "default" means no dialog key has been stored, the case setPolicyDialogAndroidKey treats
        // as a first set.
        return mPreferencesUtils.getString(
                "key_policy_dialog_android_key", "default");
    }

    public String getPopAdABTestAlias() {
        return mPreferencesUtils.getString("pop_ad_abtest_alias", "");
    }

    public String getPopAdBackTargetUrl() {
        return mPreferencesUtils.getString("popad_sharebacktargeturl", "");
    }

    public String getPopAdDialogImgUrl() {
        return mPreferencesUtils.getString("pop_ad_dialog_img_url", "");
    }

    public String getPopAdHrefUrl() {
        return mPreferencesUtils.getString("popad_hrefurl", "");
    }

    public int getPopAdId() {
        return mPreferencesUtils.getInt("popad_id", -1);
    }

    public String getPopAdIdsHasShow(String userId) {
        // The user id goes after "_", so "15" reads "popad_ids_has_show_15".
        return mPreferencesUtils.getString("popad_ids_has_show_" + userId, "");
    }

    public String getPopAdInfo() {
        String popInfo = mPreferencesUtils.getString("fh_pop_ad_info", "");
        return popInfo;
    }

    public int getPopAdIsNeedLogin() {
        return mPreferencesUtils.getInt("popad_isneedlogin", -1);
    }

    public int getPopAdNum() {
        return mPreferencesUtils.getInt("popad_num", -1);
    }

    public int getPopAdServiceType() {
        return mPreferencesUtils.getInt("popad_service_type", -1);
    }

    public String getPopAdShareContent() {
        return mPreferencesUtils.getString("popad_sharecontent", "");
    }

    public String getPopAdShareImg() {
        return mPreferencesUtils.getString("popad_shareimg", "");
    }

    public int getPopAdSharePlatform() {
        return mPreferencesUtils.getInt("popad_shareplatform", -1);
    }

    public String getPopAdShareTitle() {
        return mPreferencesUtils.getString("popad_sharetitle", "");
    }

    public int getPopAdShareType() {
        return mPreferencesUtils.getInt("popad_sharetype", -1);
    }

    public String getPopAdShareUrl() {
        return mPreferencesUtils.getString("popad_shareurl", "");
    }

    public int getPopAdWakeUpClientType() {
        return mPreferencesUtils.getInt(POP_AD_WAKEUP_CLIENT_TYPE, 1);
    }

    public boolean getPopAdWakeUpTb() {
        return mPreferencesUtils.getBoolean(POP_AD_WAKEUP_TB, false);
    }

    public int getPopAdWakeUpType() {
        return mPreferencesUtils.getInt(POP_AD_WAKEUP_TYPE, 0);
    }

    public int getPopLastId() {
        return mPreferencesUtils.getInt("popad_last_id", -2);
    }

    public String getPopSearchKeyWord() {
        return mPreferencesUtils.getString(POP_SEARCH_KEYWORD, "");
    }

    public boolean getPopupWithRealTimePaidOrders() {
        // Read again while the field is empty, with "0" as the default.
        if(!EmptyCheckUtil.isNotEmpty(lastPopupWithRealTimePaidOrders)){
            lastPopupWithRealTimePaidOrders = mPreferencesUtils.getString("popup_with_realtime_paid_orders","0");
        }
        // Only "1" gives true.
        if("1".equals(lastPopupWithRealTimePaidOrders)){
            return true;
        }
        return false;
    }

    public boolean getPostSearchBug() {
        // Defaults to "1"; only "1" gives true.
        if ("1".equals(mPreferencesUtils.getString("door_post_search_bug", "1"))) {
            return true;
        }
        return false;
    }

    public int getPriceChartSwitch() {
        return mPreferencesUtils.getInt("price_chart_switch", 0);
    }

    public String getProductsData(int key) {

        // The index must be 0 to 6, because any other value throws ArrayIndexOutOfBoundsException
        // when the array is read.
        if(EmptyCheckUtil.isNotEmpty(productsDate[key])){
            return productsDate[key];
        }

        // Index 3 reads "product_data3" when the memory slot is empty.
        return mPreferencesUtils.getString("product_data"+key, "");
    }

    public String getPutDownImg() {
        return mPreferencesUtils.getString("put_down_img",null);
    }

    public int getRedPacketCount(String userId) {
        redPacketCount = mPreferencesUtils.getInt(userId + "redpacketcount", 0);
        return redPacketCount;
    }

    public String getRedPacketPayTipContent1() {
        return mPreferencesUtils.getString("red_packet_tip_content1",null);
    }

    public String getRedPacketPayTipContent2() {
        return mPreferencesUtils.getString("red_packet_tip_content2",null);
    }

    public Long getRefreshInTime(String key) {
        // An absent key defaults to the current time, so an unrecorded refresh looks as if it just
        // happened.
        return mPreferencesUtils.getLong(key, Calendar.getInstance().getTimeInMillis());
    }

    public int getRefuseFloatViewPermissionCount() {
        return mPreferencesUtils.getInt("refuse_float_view_permission_count", 0);
    }

    public long getRefuseFloatViewPermissionTime() {
        return mPreferencesUtils.getLong("refuse_float_view_permission_time", 0);
    }

    public int getRefuseOpenNotifyPermissionCount() {
        return mPreferencesUtils.getInt("refuse_open_notify_persmission_count", 0);
    }

    public long getRefuseOpenNotifyPermissionTime() {
        return mPreferencesUtils.getLong("refuse_notify_permission_time", 0);
    }

    public int getRegisterGuideId() {
        return registerGuideId;
    }

    public String getRelateQQ() {
        return relateQQ;
    }

    public String getRelateSina() {
        return relateSina;
    }

    public String getRelateTaobao() {
        return relateTaobao;
    }

    public String getRelateWeixin() {
        return relateWexin;
    }

    public String getRememberClickIds() {
        return mPreferencesUtils.getString("remember_click_ids", "");
    }


    public boolean getReportOpenPushResult() {
        return mPreferencesUtils.getBoolean("report_open_push_result", false);
    }

    public String getSearch02AFanTagImg() {
        return mPreferencesUtils.getString("search_02_a_fan_tag_img", "");
    }

    public String getSearchBGImgBUrl() {
        return mPreferencesUtils.getString("search_bg_img_b_url", "");
    }

    public String getSearchBannerData() {
        return mPreferencesUtils.getString(SEARCH_BANNER_DATA, "");
    }

    public String getSearchBannerKey() {
        return mPreferencesUtils.getString(SEARCH_BANNER_KEY, "");
    }

    public String getSearchButtonText() {
        // A stored empty string is replaced by the built-in default text below.
        String searchTxt = mPreferencesUtils.getString("search_button_txt","搜优惠");
        if(EmptyCheckUtil.isNotEmpty(searchTxt))
            return searchTxt;
        return "搜优惠";
    }

    public String getSearchContent() {
        return mPreferencesUtils.getString("search_content", "");
    }

    public int getSearchCourseCount() {
        return mPreferencesUtils.getInt("search_course_count", 0);
    }

    public LinkedHashSet<String> getSearchHistory() {
        // Replaces the searchHistory field with the stored set on every call.
        searchHistory = mPreferencesUtils.getStringSet("search_history");
        return searchHistory;
    }

    public String getSearchHotWord() {
        // The field wins when non-empty; otherwise the stored hot word is returned.
        if (EmptyCheckUtil.isNotEmpty(searchHotWord))
            return searchHotWord;
        return mPreferencesUtils.getString("search_hot_word", "");
    }

    public String getSearchLink() {
        return mPreferencesUtils.getString("search_link", "");
    }

    public String getSearchMallHint() {
        return mPreferencesUtils.getString("SearchMallHint", "搜商家");
    }

    public String getSearchShopButtonText() {
        // A stored empty string falls back to the built-in default text.
        String shopTxt = mPreferencesUtils.getString("shop_search_txt","搜商家");
        if(EmptyCheckUtil.isNotEmpty(shopTxt))
            return shopTxt;
        return "搜商家";
    }

    public String getSearchTabConfig() {
        return mPreferencesUtils.getString("search_tab_config", null);
    }

    public List getSearchTabConfigs() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getSearchTabConfigs();
    }


    public String getSearchTabKey() {
        return mPreferencesUtils.getString("search_tab_key", null);
    }

    public int getSearchedCount() {
        return mPreferencesUtils.getInt("searched_count", 0);
    }

    public String getServerTime(String server) {
        // The suffix is appended directly: "" reads "server_time", and "x" reads "server_timex".
        return mPreferencesUtils.getString("server_time" + server, "");
    }

    public boolean getSettingNotificationState() {
        // Suffixed with getMYUserId, so a logged-out account (id 0) uses
        // "setting_notification_state0".
        return mPreferencesUtils.getBoolean("setting_notification_state" + getMYUserId(), true);
    }




    public String getShadowAlpha() {
        return mPreferencesUtils.getString("tab_shadow_alpha", "");
    }

    public String getShadowColor() {
        return mPreferencesUtils.getString("tab_shadow_color", "");
    }

    public Object getShippingAddress() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getShippingAddress();
    }

    public boolean getShowGuessYouLikeSingleFinger() {
        return mPreferencesUtils.getBoolean("show_guess_you_like_single_finger", false);
    }

    public boolean getShowOtherLogin() {
        return mPreferencesUtils.getBoolean("show_other_login", false);
    }

    public boolean getShowPopwindowOkButton() {
        return mPreferencesUtils.getBoolean("popwindow_show_ok_button", true);
    }

    public long getShowSignDialogTime(String userId) {
        // The user id prefix goes before "ShowSignDialogTime", and the field is overwritten with
        // that value.
        showSignDialogTime = mPreferencesUtils.getLong(userId + "ShowSignDialogTime", 0);
        return showSignDialogTime;
    }

    public int getShowStoreGeneralRedTip(String tip) {
        return mPreferencesUtils.getInt(tip + "shang_cheng_fan_news", 0);
    }

    public int getShowViewOrder() {
        return mPreferencesUtils.getInt("show_view_order", 0);
    }

    public String getSignInImg() {
        return mPreferencesUtils.getString("sign_in_setting_img", "");
    }

    public int getSignInImgHeight() {
        return mPreferencesUtils.getInt("sign_in_setting_img_height", 0);
    }

    public int getSignInImgWidth() {
        return mPreferencesUtils.getInt("sign_in_setting_img_width", 0);
    }

    public String getSignInLink() {
        return mPreferencesUtils.getString("sign_in_setting_link", "");
    }

    public int getSignInSettingType() {
        return mPreferencesUtils.getInt("sign_in_setting_type", 0);
    }

    public long getSignInTime(String userId) {
        // The user id prefix goes before "SignInTime", and the field is overwritten with that
        // value.
        signInTime = mPreferencesUtils.getLong(userId + "SignInTime", 0);
        return signInTime;
    }



    public int getSignStaus() {
        // Returns -2 until setSignStaus has run in this instance.
        return mSignStaus;
    }

    public String getSilentClipBoardText() {
        return mPreferencesUtils.getString("silent_clipboard_text", "");
    }

    public String getSortAdCache(String cpt) {
        // The position goes after "sort_ad_cache_". Null means nothing is cached for that
        // position.
        return mPreferencesUtils.getString("sort_ad_cache_" + cpt,null);
    }

    public Map<String, String> getSortAdKeyMap() {
        return sortAdKeyMap;
    }

    public String getSortUpAdCache() {
        return mSortUpAdCache;
    }

    public String getSortUpAdFlag() {
        return sortUpAdFlag;
    }

    public String getSortUpAdKey() {
        return mSortUpAdKey;
    }

    public long getStartAppTime() {
        // Refreshes the field from "StartAppTime" on every call.
        startAppTime = mPreferencesUtils.getLong("StartAppTime", 0);
        return startAppTime;
    }

    public int getStatusBarColor() {
        return mPreferencesUtils.getInt("StatusBarColor", 0);
    }

    public int getStopAnimation() {
        return mPreferencesUtils.getInt("stop_animation", 0);
    }

    public boolean getStopPush() {
        return mPreferencesUtils.getBoolean("isstoppush", false);
    }

    public String getStoreList() {
        // The field wins when non-empty; setStoreList and setStoreData fill it.
        if (EmptyCheckUtil.isNotEmpty(storeList)) {
            return storeList;
        }

        return mPreferencesUtils.getString("store_list_data", "");
    }


    public String getSubscribeTopic() {
        return mPreferencesUtils.getString("subscribe_topic", "");
    }

    public int getSuccessionNum() {
        return successionNum;
    }

    public String getSwitchKey() {
        return mPreferencesUtils.getString("switch_key", null);
    }

    public int getTabCommonNews(String tip) {
        return mPreferencesUtils.getInt(tip + "tab_common_news", 0);
    }

    public String getTabInfos() {
        if (EmptyCheckUtil.isNotEmpty(tabInfos)) {
            return tabInfos;
        }
        return mPreferencesUtils.getString("tab_info_data", "");
    }

    public int getTabPlan() {
        return mPreferencesUtils.getInt("tab_info_plan", 0);
    }

    public boolean getTbAuthorizationPlan() {
        // Loaded once while null, with "1" as the default.
        if (tbAuthorizationPlan == null) {
            tbAuthorizationPlan = mPreferencesUtils
                    .getString("tb_authorization_earlier", "1");
        }
        // Only "1" gives true.
        if ("1".equals(tbAuthorizationPlan)) {
            return true;
        }
        return false;
    }

    public Object getTbConfigs() {
        String json = mPreferencesUtils.getString("tb_configs", "");
        // The stored JSON text is handed to ISession.getTbConfigs.
        return ProtocolInterpreter.getDefault().create(ISession.class).getTbConfigs(json);
    }

    /**
     * The returned list is built on the first call after a save and then reused, so callers get the
     * same list object until the next save. Any exception while reading or splitting the stored value makes this
     * return null instead of a list.
     */
    public List<String> getTbLinkWhiteList() {
        try {
            String storedWhiteList = mPreferencesUtils
                    .getString("tbLinkWhiteList", "");//都是旧的白名单
            // The set is filled whenever it is null. Entries from the stored "tbLinkWhiteList" value
            // go in first, then the four fixed entries. LinkedHashSet keeps that insertion order
            // and drops repeats, so a stored entry equal to a fixed one appears once.
            if (mTbWhiteList == null) {
                mTbWhiteList = new LinkedHashSet<String>();

                if (EmptyCheckUtil.isNotEmpty(storedWhiteList)) {
                    String[] white = getList(storedWhiteList);
                    if (white != null && white.length > 0) {//把旧的添加进白名单
                        mTbWhiteList.addAll(Arrays.asList(white));
                    }
                }
                mTbWhiteList.add("s.click.taobao.com");
                mTbWhiteList.add("detail.tmall.com/item");
                mTbWhiteList.add("h5.m.taobao.com/awp/core/detail");
                mTbWhiteList.add("detail.m.tmall.com");

            }
            // The list is a copy of the set, taken on the first call after each save.
            if (whiteLists == null) {
                whiteLists = new LinkedList<String>();
                whiteLists.addAll(mTbWhiteList);

            }
            // A stored value shorter than four characters counts as no server list, and in that
            // case the set's entries are appended to the returned list if it lacks any of them.
            if (storedWhiteList.length() < 4 && !whiteLists.containsAll(mTbWhiteList)) {
                whiteLists.addAll(mTbWhiteList);//如果服务端没返回白名单，把新的加进去
            }
            return whiteLists;
        } catch (Exception e) {

        }

        // Reached only when an exception is thrown in the block above.
        return null;
    }

    public String getTbNewUserGuideLightImgUrl() {
        return mPreferencesUtils.getString("tb_new_user_guide_light_img",null);
    }

    public String getTbUrlForBindSpecialId() {
        // A stored empty string falls back to the same built-in authorize URL.
        String tbUrl = mPreferencesUtils.getString("tb_url_for_bind_specialid",
                "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_APP_KEY&redirect_uri=https%3A%2F%2Fm.shop.example%2Fapp%2Fverblinktransfor%3Fusertype%3D1%26paraname%3Dtoken%26token%3D&state=7002&view=wap");
        if(EmptyCheckUtil.isNotEmpty(tbUrl))
            return tbUrl;
        return "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_APP_KEY&redirect_uri=https%3A%2F%2Fm.shop.example%2Fapp%2Fverblinktransfor%3Fusertype%3D1%26paraname%3Dtoken%26token%3D&state=7002&view=wap";
    }

    public String getThumbNailUrl() {
        // Falls back to a built-in thumbnail URL when the key is absent.
        return mPreferencesUtils.getString("fh_shopping_thumb_mail_url",
                "http://cdn.shop.example/taobao_app/taobao_app_thumbNailUrl_Android.png");
    }

    public String getTimeAndDataCache() {
        return mPreferencesUtils.getString("home_time_and_data_cache", "");
    }


    public long getTimeCurrent() {
        return mPreferencesUtils.getLong("time_current", 0);
    }

    public String getTimeListCpt() {
        return mPreferencesUtils.getString("time_list_current_position_time", "");
    }

    public int getTimeListPosition() {
        // -1 means no position has been stored.
        return mPreferencesUtils.getInt("time_list_current_position", -1);
    }

    public String getTimeRollerData() {
        return mPreferencesUtils.getString(TIME_ROLLER_DATA, "");
    }

    public String getToken() {
        // Reads storage, while isLogin() tests the token field that setToken keeps in step.
        return mPreferencesUtils.getString("token", "");
    }

    public String getTopSearchPageWithH5() {
        return mPreferencesUtils.getString("top_searchresult_with_h5_type_key", "0");
    }

    public int getTopSearchResultType() {
        return mPreferencesUtils.getInt("top_searchresult_type_key", 0);
    }

    public String getUnLoginSignFlag() {
        // Refreshes the field from storage on every call.
        unLoginSignFlag = mPreferencesUtils.getString("un_login_is_signed", "");
        return unLoginSignFlag;
    }

    public String getUnidString() {
        // Memory-only value; a new launch returns null until setUnidString runs.
        return unidString;
    }

    public ArrayList<String> getUseRedBagNoFanMalls() {
        try {
            String storedMalls = mPreferencesUtils.getString(USER_RED_BAG_NO_FAN_MALLS, "");
            // Empty text and "null" both yield null.
            if (!Session.isValidate(storedMalls)) {
                return null;
            } else {
                ArrayList<String> localArrayList = new ArrayList<String>();
                // "a,b" gives ["a", "b"]. Trailing commas add no empty entries because split drops
                // them.
                String[] tmp = storedMalls.split(",");
                if (tmp != null && tmp.length > 0) {
                    for (int i = 0; i < tmp.length; i++) {
                        localArrayList.add(tmp[i]);
                    }
                    return localArrayList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception during the split also ends here with null.
        return null;
    }

    public String getUserAgent() {
        // An empty agent triggers a full getApplicationInfo run. That run also rewrites the
        // version code, version name and cached code in storage.
        if (TextUtils.isEmpty(userAgent)) {
            getApplicationInfo();
        }
        return userAgent;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        // Reads storage. The userId field that isLogin() uses is kept in step by setUserId.
        return mPreferencesUtils.getString("userId", "");
    }

    public Object getUserInfo() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getUserInfo();
    }

    public String getUserMallClickInfo() {
        // The stored user id is the prefix, so user "15" reads "15user_mall_click_info".
        return mPreferencesUtils.getString(getUserId() + "user_mall_click_info", "");
    }


    public String getUserNick() {
        return mPreferencesUtils.getString("userNick", "");
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public boolean getUserSwitchRedPacketTip() {
        return mPreferencesUtils.getBoolean("user_switch_red_packet_tip", false);
    }

    public String getUsername() {
        return username;
    }

    public int getVersionCode() {
        // A 0 code, left by a failed lookup, triggers another getApplicationInfo run.
        if (versionCode == 0) {
            getApplicationInfo();
        }
        return versionCode;
    }

    public String getVersionName() {
        if (versionName.equals("0")) {
            getApplicationInfo();
        }
        return versionName;
    }

    public int getVideoHeight() {
        // The shopping video size defaults to height 2416 and width 1140.
        return mPreferencesUtils.getInt("fh_shopping_video_height", 2416);
    }

    public String getVideoUrl() {
        return mPreferencesUtils.getString("fh_shopping_video_url",
                "http://cdn.video-host.example/video/shopping_guide_Android.mp4");
    }

    public int getVideoWidth() {
        return mPreferencesUtils.getInt("fh_shopping_video_width", 1140);
    }

    public String getWebInterceptLinks(){
        return mPreferencesUtils.getString(WEB_INTERCEPT_LINKS_DATA, "");
    }

    public boolean getWeiboLogin() {
        weiboLogin = mPreferencesUtils.getBoolean("weibo_login", false);
        return weiboLogin;
    }

    public int getXYTbMallId() {
        // Defaults to 86 when unset.
        return mPreferencesUtils.getInt("xyMallId",86);
    }

    @Nullable
    public Boolean hasCurrentRecommendSwitchStatus() {
        try {
            // Reports whether the key was ever stored, or null if the check throws.
            return mPreferencesUtils.containKey("current_recommend_switch_status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isAvoidMode() {
        return isAvoidMode;
    }

    public boolean isCashOutNewPage() {
        // Only 1 gives true.
        return mPreferencesUtils.getInt("cash_out_new_page", 0) == 1;
    }

    public boolean isChangePolicyKeyStatus() {
        // Memory-only flag set by setPolicyDialogAndroidKey or setChangePolicyKeyStatus.
        return isChangePolicyKeyStatus;
    }

    public boolean isCleanGlideDiskCache() {
        // Defaults to true.
        return mPreferencesUtils.getBoolean("clean_glide_disk_cache", true);
    }

    public boolean isClickKnow() {
        return mPreferencesUtils.getBoolean("is_click_know", false);
    }

    public boolean isClickUpdateKnow() {
        // Defaults to true. setPolicyDialogAndroidKey resets it to false on a dialog key change.
        return mPreferencesUtils.getBoolean("is_click_pravicy_update_know", true);
    }

    public boolean isCopiedGoodTitle() {
        // the stored flag is read once and then kept in memory
        if (mIsCopiedGoodTitle == null) {
            mIsCopiedGoodTitle = mPreferencesUtils.getString("is_copied_good_title", "false");
        }
        // Only the exact text "true" gives true.
        if ("true".equals(mIsCopiedGoodTitle)) {
            return true;
        }
        return false;
    }

    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    public boolean isFirstLaunchOrUpdate() {
        // Defaults to true until false is stored.
        return mPreferencesUtils.getBoolean("is_first_launch_or_update", true);
    }

    public boolean isFirstPlayNoviceHelp(int type) {
        // The type goes after "_", so type 1 reads "is_first_play_novice_help_1", default false.
        return mPreferencesUtils.getBoolean("is_first_play_novice_help_" + type, false);
    }

    public boolean isFirstSearch() {
        // Defaults to true.
        return mPreferencesUtils.getBoolean("isfirstsearch", true);
    }

    public boolean isHasNativeTaskTab() {
        return isHasNativeTaskTab;
    }

    public boolean isHasNativeTbfhTab() {
        return isHasNativeTbfh;
    }

    public boolean isLogin() {
        // Both fields must be non-empty: token "t" with userId "" gives false, and token "t" with
        // userId "9" gives true.
        boolean isLogin = EmptyCheckUtil.isNotEmpty(token) && EmptyCheckUtil.isNotEmpty(userId);
        return isLogin;
    }

    /****
     * 是否开启弹窗
     */
    public boolean isMainShowPolicy() {
        // Defaults to true.
        return mPreferencesUtils.getBoolean("is_main_show_protocol", true);
    }

    public boolean isNeedJumpSignDialog() {
        return isNeedJumpSignDialog;
    }

    public boolean isNeedRefreshUserInfo() {
        return isRefreshUserInfo;
    }

    public boolean isOpenHttpsSwitch() {
        // the switch counts as open when the stored value is "0"
        return EmptyCheckUtil.isNotEmpty(isOpenHttpsSwitch = mPreferencesUtils.getString("https_switch", "1"))
                && "0".equals(isOpenHttpsSwitch);
    }

    public boolean isOpenJDCartSwitch() {
        return mPreferencesUtils.getInt("fetch_jd_shopping_cart_switch", 1) == 1;
    }

    public boolean isOpenNotificationSound() {
        return isSoundNotification;
    }

    public boolean isOpenPersonalizedRecommendSwitch() {
        // The migration runs only when the Boolean loaded from "pref.isLogin" at startup is true.
        if (getInstance().isLogin) {
            try {
                // move the old switch value to the new key, then drop the old key
                if (mPreferencesUtils.containKey("personalized_recommend_switch")) {
                    // The old value is copied only if the per-user key is missing, so a value
                    // already set for this user is never overwritten.
                    if (!mPreferencesUtils.containKey(getRecommnedSwitchNewKey())) {
                        setPersonalizedRecommendSwitch(mPreferencesUtils.getBoolean("personalized_recommend_switch",
                                true));
                    }
                    mPreferencesUtils.removeKey("personalized_recommend_switch");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reads the per-user key, defaulting to true. With old key false and no per-user key, the
        // migration writes false and the result is false.
        return mPreferencesUtils.getBoolean(getRecommnedSwitchNewKey(), true);
    }

//    * 判断当前淘宝h5购物车开关是否打开
//     *
//     * @return false 关闭   true 打开

    public boolean isOpenTBCartSwitch() {
        // The cart, order and JD cart switches default to 1, and only 1 counts as open.
        return mPreferencesUtils.getInt("fetch_tb_shopping_cart_switch", 1) == 1;
    }

    public boolean isOpenTBOrderSwitch() {
        return mPreferencesUtils.getInt("fetch_tb_order_switch", 1) == 1;
    }

    public boolean isOpenTuisong() {
        return isOpenTuisong;
    }

    public boolean isOpenUseCashGift(boolean isOpen) {
        if (isOpen) {
            return isUseCashGift();
        } else {
            return false;
        }
    }

    public boolean isOpenWifeMark() {
        return isOpenWifeMark;
    }

    public boolean isPolicyContentChange() {
        // Defaults to true.
        return mPreferencesUtils.getBoolean("policy_content_change", true);
    }

    public boolean isRealSuperVip() {
        return mPreferencesUtils.getBoolean("is_real_super_vip", false);
    }

    public boolean isSaveNative() {
        return mPreferencesUtils.getBoolean("is_save_native_info", false);
    }

    public boolean isShareThirdPlatform() {
        return isShareThirdPlatform;
    }

    public boolean isShowHelpPermissionDialog(){
        return mPreferencesUtils.getBoolean("is_show_help_permissions_dialog",true);
    }

    public boolean isShowLocationDialog(){
        return mPreferencesUtils.getBoolean("is_show_location_permission_dialog",true);
    }

    public boolean isShowOpenNotifyDialog(){
        return mPreferencesUtils.getBoolean("is_show_open_notify_dialog",false);
    }

    public boolean isShowPolicyChanged() {

        return mPreferencesUtils.getBoolean("is_show_policy_changed", true);
    }

    public boolean isShowQiYuPermissionsDialog(){
        return mPreferencesUtils.getBoolean("is_show_qiyu_permissions_dialog",true);
    }

    public boolean isShowShareTip() {
        return isShowShareTip;
    }

    public boolean isShowTabCarGuide() {
        return mPreferencesUtils.getBoolean("is_show_tab_car_guide", true);
    }

    public boolean isShowTabTaskGuide() {
        return mPreferencesUtils.getBoolean("is_show_tab_task_guide", true);
    }

    public boolean isShowTbNewUserGuide() {
        return mPreferencesUtils.getBoolean("is_show_tb_new_user_guide", true);
    }

    public boolean isSilentMode() {
        return isSilentMode;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public boolean isUpdateSkin() {
        return isUpdateSkin;
    }

    public boolean isVerifyCA() {
        return isVerifyCA;
    }

    public boolean isVerifySSL() {
        return isVerifySSL;
    }

    public boolean oaidSwitch() {
        // Only 1 gives true, and the default is 0.
        return mPreferencesUtils.getInt("fh_android_oaid_switch", 0) == 1;
    }

    public void setABTestData(String strData) {
        mPreferencesUtils.putString("ab_test_data", strData);
    }

    public void setABTestRequestParams(String params) {
        // The field is set first so that getAbTestRequestParams sees the new value at once.
        abTestParams = params;
        mPreferencesUtils.putString("ab_test_request_params_data", params);
    }

    public void setAPlanBackGroundImg(String backGroungImg) {
        mPreferencesUtils.putString("a_plan_back_ground_img", backGroungImg);
    }

    public void setAPlanSearchPageWithATB(String searchPage) {
        mPreferencesUtils.putString("a_plan_search_page_with_atb", searchPage);
    }

    public void setAPlanSearchPageWithH5(String searchPage) {
        mPreferencesUtils.putString("a_plan_search_page_with_h5", searchPage);
    }

    public void setActivityNewerUrl(String activityNewerUrl) {
        mPreferencesUtils.putString("activity_newer_url", activityNewerUrl);
    }

    public void setAdPopupFhrelationtransferurl(String url) {
        mPreferencesUtils.putString("ad_popup_fhrelationtransferurl", url);
    }

    public void setAdPopupHrefurl2(String url) {
        mPreferencesUtils.putString("ad_popup_hrefurl2", url);
    }

    public void setAdPopupInfo(Object popupInfo) {
        mPreferencesUtils.putObject("ad_popupinfo", popupInfo);
    }

    public void setAdResponseJson(String adResponseJson) {
        this.AdResponseJson = adResponseJson;
    }

    public void setAliBCString(String aliBCString) {
        mPreferencesUtils.putString(ALIBC_ANDROID_VERSION, aliBCString);
    }

    public void setAliBCSwitch(String aliBCSwitch) {
        mPreferencesUtils.putString("alibc_switch", aliBCSwitch);
    }

    public void setAlibcDetailSwitch(int openSwitch) {
        mPreferencesUtils.putInt("fh_alibc_detail_switch", openSwitch);
    }

    public void setAppLinkWhiteArryForMall(String appLinkWhiteArryForMall) {
        mPreferencesUtils.putString(APP_LINK_WHITE_ARRY_FOR_MALL, appLinkWhiteArryForMall);
    }

    public void setApplinkWhiteArry(String applinkWhiteArry) {
        mPreferencesUtils.putString(APP_LINK_WHITE_ARRAY, applinkWhiteArry);
    }

    public void setAuthInfoPageUrl(String url) {
        mPreferencesUtils.putString("authInfoPageUrl", url);
    }

    public void setAvoidMode(boolean isAvoidMode) {
        // Equal values return early, so storage is written only on a change.
        if (this.isAvoidMode == isAvoidMode) {
            return;
        }

        this.isAvoidMode = isAvoidMode;
        mPreferencesUtils.putBoolean("pref.avoid.mode", isAvoidMode);
    }

    // appends the id to the stored ids, each followed by ";"
    public void setBannerRemindId(String id) {
        // Null or empty ids are ignored.
        if (EmptyCheckUtil.isNotEmpty(id)) {
            String ids = mPreferencesUtils.getString("Banner_remind_id", null);
            if (EmptyCheckUtil.isNotEmpty(ids))
                id = ids + id;
            mPreferencesUtils.putString("Banner_remind_id", id + ";");
        }
    }

    public void setBigPic(int bigPicTag){
        // Keeps bigPicTag and storage in step.
        this.bigPicTag = bigPicTag;
        mPreferencesUtils.putInt("cgf_isbigpic_tag", bigPicTag);
    }

    public void setBottomMenuConfig(String config) {
        // Passes null to ISession.setBottomMenuConfig and then stores the raw config text.
        ProtocolInterpreter.getDefault().create(ISession.class).setBottomMenuConfig(null);
        mPreferencesUtils.putString("bottom_menu_configs", config);
    }

    public void setBottomMenuKey(String key) {
        mPreferencesUtils.putString("bottom_menu_key", key);
    }

    public void setBottomPopUpPlan(int plan) {
        mPreferencesUtils.putInt("bottom_pop_up_plan", plan);
    }

    /**
     * 品牌特卖
     */
    public void setBrandSaleNews(String time, int brandSaleNewsNum) {
        // The time text goes directly before the suffix, matching getBrandSaleNews.
        mPreferencesUtils.putInt(time + "brand_sale_news", brandSaleNewsNum);
    }

    public void setBubbleImgUrl(String imgUrl) {
        mPreferencesUtils.putString("bubble_img_url", imgUrl);
    }

    public void setCategoryGoodInfoMap(Map<String, String> categoryGoodInfoMap) {
        // A null map is ignored, leaving both the field and storage as they were.
        if (categoryGoodInfoMap != null) {
            this.categoryGoodInfoMap = categoryGoodInfoMap;
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Gson gson = new Gson();
            // Gson writes the map as a JSON object, which getCategoryGoodInfoMap reads back
            // through JsonUtil.
            String mapStr = gson.toJson(categoryGoodInfoMap, type);
            mPreferencesUtils.putString("category_goodinfo_key", mapStr);
        }
    }

    public void setCategoryListCpt(String currentNumber) {
        mPreferencesUtils.putString("category_list_current_number", currentNumber);
    }

    public void setCgfCacheDataFuture(String strJson) {
        mPreferencesUtils.putString(CGF_CACHE_DATA_FUTURE, strJson);
    }

    public void setCgfCacheDataNow(String strJson) {
        mPreferencesUtils.putString(CGF_CACHE_DATA_NOW, strJson);
    }

    public void setCgfCacheShowTimeFuture(String showTimeFuture) {
        mPreferencesUtils.putString(CGF_CACHE_SHOW_TIME_FUTURE, showTimeFuture);
    }

    public void setCgfCacheShowTimeNow(String showTimeNow) {
        mPreferencesUtils.putString(CGF_CACHE_SHOW_TIME_NOW, showTimeNow);
    }

    public void setCgfCacheVersionFuture(long cgfCacheFuture) {
        mPreferencesUtils.putLong(CGF_CACHE_VERSION_FUTURE, cgfCacheFuture);
    }

    public void setCgfCacheVersionNow(long cgfCacheNow) {
        mPreferencesUtils.putLong(CGF_CACHE_VERSION_NOW, cgfCacheNow);
    }

    public void setChangePolicyKeyStatus(boolean bool) {
        // Memory-only and not persisted.
        this.isChangePolicyKeyStatus = bool;
    }

    public void setChannel(String channel) {
        mPreferencesUtils.putString("fh_channel_key", channel);
    }

    // 全品过返图
    public void setChaoGaoFanNews(String time, int chaoGaoNewsNum) {
        mPreferencesUtils.putInt(time + "chao_gao_fan_news", chaoGaoNewsNum);
    }

    public void setCleanGlideDiskCache(boolean clean) {
        mPreferencesUtils.putBoolean("clean_glide_disk_cache", clean);
    }

    public void setClipBoardText(String clipBoardText) {
        // Keeps the field and storage in step, so getClipBoardText returns the same value from
        // either.
        this.clipBoardText = clipBoardText;
        mPreferencesUtils.putString("clip_board_text", clipBoardText);
    }

    public void setCloseBCWebviewSwitch(int openSwitch) {
        mPreferencesUtils.putInt("fh_alibc_open_by_url_switch", openSwitch);
    }

    public void setCollectionPlan(String plan) {
        mPreferencesUtils.putString("collection_plan", plan);
    }

    public void setCommonInterceptConfig(String config) {
        mPreferencesUtils.putString("common_intercept_config", config);
    }

    public void setCommonShowViewOrder(String order) {
        mPreferencesUtils.putString("common_show_view_order", order);
    }

    public void setControlByArryAndDevice(String strData) {
        mPreferencesUtils.putString("controlByArryAndDevice", strData);
    }

    public void setCurSkinConfig(String topImageUrl, String boxBackGroundColor, String boxBackGroundColorAlphaPercent,
                                 String beginColor, int signBtnStatus) {
        // Each argument goes to its own key. beginColor is stored under "cur_my_img_url", and
        // signBtnStatus is stored as an int.
        mPreferencesUtils.putString("cur_top_img_url", topImageUrl);
        mPreferencesUtils.putString("cur_my_img_url", beginColor);
        mPreferencesUtils.putString("cur_box_bg_color", boxBackGroundColor);
        mPreferencesUtils.putString("cur_box_bg_alpha_percent", boxBackGroundColorAlphaPercent);
        mPreferencesUtils.putInt("cur_sign_circle_type", signBtnStatus);
    }

    public void setCurrentRecommendSwitchStatus(boolean status) {
        mPreferencesUtils.putBoolean("current_recommend_switch_status", status);
    }

    public void setDefaultSearchContent(String content) {
        mPreferencesUtils.putString("default_search_content", content);
    }

    public void setDevHeight(int devHeight) {
        this.devHeight = devHeight;
    }

    public void setDevWidth(int devWidth) {
        this.devWidth = devWidth;
    }

    public void setDeviceSerial(String serial) {
        mPreferencesUtils.putString("fh_device_serial_cache", serial);
    }

    public void setDomain(String domain){
        mPreferencesUtils.putString("save_cdn_domain",domain);
    }

    /**
     * 电商图
     */
    public void setEcoSaleNews(String time, int ecoSaleNewsNum) {
        mPreferencesUtils.putInt(time + "eco_news", ecoSaleNewsNum);
    }

    public void setEncryptUnid(String encryptUnid) {
        // Writes the field and storage, but getEncryptUnid reads only storage.
        this.encryptUnid = encryptUnid;
        mPreferencesUtils.putString("encryption_unid", encryptUnid);
    }

    public void setFaceConfig(String config) {
        mPreferencesUtils.putString("face_CONFIGconfig", config);
    }

    public void setFaceKey(String key) {
        mPreferencesUtils.putString("face_key", key);
    }

    public void setFanCreditsOfMall(int fanCreditsOfMall) {
        // Stored under "tip", the key readPreference loads at startup.
        this.fanCreditsOfMall = fanCreditsOfMall;
        mPreferencesUtils.putInt("tip", fanCreditsOfMall);
    }

    public void setQuasaliaStore(String quasaliaStore) {
        // Keeps the field and storage in step.
        this.quasaliaStore = quasaliaStore;
        mPreferencesUtils.putString("fan_huan_store_data", quasaliaStore);
    }

    public void setFavoriteMallsGroupData(String groupData) {
        mPreferencesUtils.putString("favorite_mall_group_data", groupData);
    }

    public void setFetchJDCartLink(String link) {
        mPreferencesUtils.putString("fetch_jd_shopping_cart_link", link);
    }

    public void setFetchJDCartSwitch(int switchOpen) {
        mPreferencesUtils.putInt("fetch_jd_shopping_cart_switch", switchOpen);
    }

    public void setFetchTBCartLink(String link) {
        mPreferencesUtils.putString("fetch_tb_shopping_cart_link", link);
    }

    public void setFetchTBCartSwitch(int switchOpen) {
        mPreferencesUtils.putInt("fetch_tb_shopping_cart_switch", switchOpen);
    }

    public void setFetchTBOrderLink(String link) {
        mPreferencesUtils.putString("fetch_tb_order_link", link);
    }

    public void setFetchTBOrderSwitch(int switchOpen) {
        mPreferencesUtils.putInt("fetch_tb_order_switch", switchOpen);
    }

    public void setFirstLaunchOrUpdate(boolean isFirstLaunchOrUpdate) {
        // Stored as a boolean that isFirstLaunchOrUpdate reads with default true.
        mPreferencesUtils.putBoolean("is_first_launch_or_update", isFirstLaunchOrUpdate);
    }

    public void setFirstPlayNoviceHelp() {
        // Marks indexes 0, 1 and 3 only. getApplicationInfo calls this on a first install.
        setIsFirstPlayNoviceHelp(0, true);
        setIsFirstPlayNoviceHelp(1, true);
        setIsFirstPlayNoviceHelp(3, true);
    }

    public void setFloatViewTimeLimit(String timeLimit) {
        mPreferencesUtils.putString("time_to_get_permission_off_loating_window", timeLimit);
    }

    public void setFlowModel(int flowModel) {
        mPreferencesUtils.putInt("flow_model", flowModel);
    }

    public void setFullGreenAd(String fullGreenAdJson) {
        mPreferencesUtils.putString(FULLSCREEN_AD, fullGreenAdJson);
    }

    public void setFullGreenAdBackTargetUrl(String backTargetUrl) {
        mPreferencesUtils.putString("fullgreenad_sharebacktargeturl", backTargetUrl);
    }

    public void setFullGreenAdHrefUrl(String hrefUrl) {
        mPreferencesUtils.putString("fullgreeenad_hrefurl", hrefUrl);
    }

    public void setFullGreenAdId(int id) {
        mPreferencesUtils.putInt("fullgreenad_id", id);
    }

    public void setFullGreenAdIdHasShow(String id, String timeCycle) {
        // Writes the key shape that getFullGreenAdIdHasShow reads, with the first argument after
        // "_".
        mPreferencesUtils.putString("fullgreenad_id_has_show_" + id, timeCycle);
    }

    public void setFullGreenAdIdHasShowCount(String id, int count, int time) {
        // Writes "fullgreenad_id_has_show_count_" plus the first argument, "_", then the second.
        // The third argument is the stored value.
        mPreferencesUtils.putInt("fullgreenad_id_has_show_count_" + id + "_" + count, time);
    }

    public void setFullGreenAdIsNeedLogin(int isneedlogin) {
        mPreferencesUtils.putInt("fullgreenad_isneedlogin", isneedlogin);
    }

    public void setFullGreenAdNum(int num) {
        mPreferencesUtils.putInt("fullgreenad_num", num);
    }

    public void setFullGreenAdShareContent(String shareContent) {
        mPreferencesUtils.putString("fullgreenad_sharecontent", shareContent);
    }

    public void setFullGreenAdShareImg(String shareImg) {
        mPreferencesUtils.putString("fullgreenad_shareimg", shareImg);
    }

    public void setFullGreenAdSharePlatform(int platform) {
        mPreferencesUtils.putInt("fullgreenad_shareplatform", platform);
    }

    public void setFullGreenAdShareTitle(String shareTitle) {
        mPreferencesUtils.putString("fullgreenad_sharetitle", shareTitle);
    }

    public void setFullGreenAdShareType(int type) {
        mPreferencesUtils.putInt("fullgreenad_sharetype", type);
    }

    public void setFullGreenAdShareUrl(String shareUrl) {
        mPreferencesUtils.putString("fullgreenad_shareurl", shareUrl);
    }

    public void setFullGreenLastId(int id) {
        mPreferencesUtils.putInt("fullgreenad_last_id", id);
    }

    public void setFullScreenWakeUpClient(int client) {
        mPreferencesUtils.putInt(FULLSCREEN_WAKEUP_CLIENT, client);
    }

    public void setFullScreenWakeUpType(int type) {
        mPreferencesUtils.putInt(FULLSCREEN_WAKEUP_TYPE, type);
    }

    public void setFullSrceenAdWakeUpTb(boolean isWakeUpTb) {
        mPreferencesUtils.putBoolean(FULLSCREEN_WAKEUPTB, isWakeUpTb);
    }

    public void setFullgreenAdServiceType(int type) {
        mPreferencesUtils.putInt("fullgreenad_service_type", type);
    }

    public void setGoH5OrdersPage(int goH5OrdersPage) {
        mPreferencesUtils.putInt("go_h5_orders_page", goH5OrdersPage);
    }

    public void setGoTmallApp(String goTmallApp) {
        mPreferencesUtils.putString("goTmallApp", goTmallApp);
    }

    public void setGoodListBgConfig(String config) {
        mPreferencesUtils.putString("good_list_bg_config", config);
    }

    public void setGuessYouPopup(String popup) {
        mPreferencesUtils.putString("open_gusee_you_popup", popup);
    }

    public void setHasNativeTaskTab(boolean flag) {
         // Memory-only flag.
         isHasNativeTaskTab = flag;
    }

    public void setHasNativeTbfhTab(boolean flag) {
         isHasNativeTbfh = flag;
    }

    public void setHasNickNameChanged(long uid, boolean hasNickNameChanged) {
        // The uid is appended without a separator, matching getHasNickNameChanged.
        mPreferencesUtils.putBoolean("my_has_nickname_change" + uid, hasNickNameChanged);
    }

    public void setHasShownAccountLogin(boolean isShowLoginShare) {
        mPreferencesUtils.putBoolean("has_shown_account_login", isShowLoginShare);
    }

    public void setHasShownMainLoginBar(boolean mainLoginBar) {
        mPreferencesUtils.putBoolean("has_shown_main_login_bar", mainLoginBar);
    }

    public void setHasShownSMSLogin(boolean isShowSMSLogin) {
        mPreferencesUtils.putBoolean("has_shown_sms_login", isShowSMSLogin);
    }

    public void setHomeBHeaderRightImgArry(String arry) {
        mPreferencesUtils.putString("homeBHeaderRightImg", arry);
    }

    public void setHomeBannerCache(String response) {
        mPreferencesUtils.putString("home_banner_cache", response);
    }

    public void setHomeBannerKey(String bannerKey) {
        mPreferencesUtils.putString("home_banner_key", bannerKey);
    }

    public void setHomeConfig(String configString) {
        mPreferencesUtils.putString("home_configs", configString);
    }

    public void setHomeGoodsDisplayModel(String homeGoodsDisplayModel) {
        mPreferencesUtils.putString("home_goods_display_model", homeGoodsDisplayModel);
    }

    public void setHomeGoodsDisplayModelByUser(String homeGoodsDisplayModel) {
        mPreferencesUtils.putString("home_goods_display_model_by_user", homeGoodsDisplayModel);
    }

    public void setHomeGoodsInfoAPlan(String homeGoodsInfoAPlan) {
        mPreferencesUtils.putString("HOME_GOODS_INFO_APLAN", homeGoodsInfoAPlan);
    }

    public void setHomeHaojiaNews(String uid, int isRead) {
        mPreferencesUtils.putInt(uid + "home_haojia_news", isRead);
    }

    public void setHomeHeaderBackgroundImg(String url) {
        mPreferencesUtils.putString("homeHeaderBackgroundImg", url);
    }

    public void setHomeHeaderRightImgArry(String arry) {
        mPreferencesUtils.putString("homeHeaderRightImg", arry);
    }

    public void setHomeHeaderTitleImg(String titleImgUrl) {
        mPreferencesUtils.putString("homeHeaderTitleImg", titleImgUrl);
    }

    public void setHomeKey(String homeKey) {
        mPreferencesUtils.putString("home_key", homeKey);
    }

    public void setHomePlan(String plan) {
        // Logs the plan text to the debug log before storing it.
        LogUtil.d("plan:" + plan);
        mPreferencesUtils.putString("open_home_plan", plan);
    }

    public void setHomeSearchDefaultTab(int tabId) {
        mPreferencesUtils.putInt("home_search_default_tab", tabId);
    }

    public void setHomeTopSearch(String searchString) {
        mPreferencesUtils.putString("hometop_search_key", searchString);
    }

    /**
     * 首页头部标题图片A
     *
     * @param imgStr
     */
    public void setHomeheaderTitleImgA(String imgStr) {
        mPreferencesUtils.putString("homeHeaderTitleImgA", imgStr);
    }

    public void setHttpSwitch(String httpsSwitch) {
        mPreferencesUtils.putString("https_switch", httpsSwitch);
    }

    public void setImgConfig(String imgConfig) {
        mPreferencesUtils.putString("img_config", imgConfig);
    }

    public void setInterceptConfig(String interceptConfig) {
        mPreferencesUtils.putString("intercept_config", interceptConfig);
    }

    public void setInterceptKey(String interceptKey) {
        mPreferencesUtils.putString("intercept_key", interceptKey);
    }

    public void setIsClickKnow(boolean knownChah) {
        mPreferencesUtils.putBoolean("is_click_know", knownChah);
    }

    public void setIsClickUpdateKnow(boolean knownChah) {
        mPreferencesUtils.putBoolean("is_click_pravicy_update_know", knownChah);
    }

    public void setIsCopiedGoodTitle(String mIsCopiedGoodTitle) {
        // Keeps the cached text in step so isCopiedGoodTitle reflects it at once.
        this.mIsCopiedGoodTitle = mIsCopiedGoodTitle;
        mPreferencesUtils.putString("is_copied_good_title", mIsCopiedGoodTitle);
    }

    public void setIsFirstLaunch(boolean isFirstLaunch) {
        // Keeps isFirstLaunch and "first_launch" in step.
        this.isFirstLaunch = isFirstLaunch;
        mPreferencesUtils.putBoolean("first_launch", isFirstLaunch);
    }

    public void setIsFirstPlayNoviceHelp(int index, boolean flag) {
        mPreferencesUtils.putBoolean("is_first_play_novice_help_" + index, flag);
    }

    public void setIsFirstSearch(boolean isFirstSearch) {
        mPreferencesUtils.putBoolean("isfirstsearch", isFirstSearch);
    }

    public void setIsNeedFilter(boolean isNeedFilter) {
        mPreferencesUtils.putBoolean("IS_NEED_FILTER", isNeedFilter);
    }

    public void setIsNeedJumpSignDialog(boolean isNeedJumpSignDialog) {
        this.isNeedJumpSignDialog = isNeedJumpSignDialog;
    }

    public void setIsOpenNotificationSound(boolean isOpen) {
        // Equal values return early, so storage is written only on a change.
        if (isSoundNotification == isOpen) {
            return;
        }

        isSoundNotification = isOpen;
        mPreferencesUtils.putBoolean("pref.notification.is.open.prompt.voice", isOpen);
    }

    public void setIsPolicyContentChange(String key) {
        // If the stored key "k1" equals key "k1", both change flags become false. A new key "k2"
        // is stored and both flags become true.
        if (getPolicyAndroidKey().equals(key)) {
            setIsShowPolicyChanged(false);
            mPreferencesUtils.putBoolean("policy_content_change", false);
        } else {
            setPolicyAndroidKey(key);
            setIsShowPolicyChanged(true);
            mPreferencesUtils.putBoolean("policy_content_change", true);
        }
    }

    public void setIsReLoadAd(boolean isReLoadAd) {
        mPreferencesUtils.putBoolean("isreload_ad", isReLoadAd);
    }

    public void setIsReSetRoot(boolean isReSetRoot) {
        this.isReSetRoot = isReSetRoot;
    }

    public void setIsSaveNative(boolean isSaveNative) {
        mPreferencesUtils.putBoolean("is_save_native_info", isSaveNative);
    }

    public void setIsShareThirdPlatform(boolean isShareThirdPlatform) {
        this.isShareThirdPlatform = isShareThirdPlatform;
    }

    public void setIsShowOpenNotifyDialog(boolean isShow) {
        mPreferencesUtils.putBoolean("is_show_open_notify_dialog", isShow);
    }

    public void setIsShowPolicyChanged(boolean isShow) {
        mPreferencesUtils.putBoolean("is_show_policy_changed", isShow);
    }

    public void setIsShowShareTip(boolean isShowShareTip) {
        // Keeps isShowShareTip and storage in step.
        this.isShowShareTip = isShowShareTip;
        mPreferencesUtils.putBoolean("cgf_show_share_friend_tip", isShowShareTip);
    }

    public void setIsShowSignDialog(boolean isShowSignDialog) {
        mPreferencesUtils.putBoolean("isshowsigndialog", isShowSignDialog);
    }

    public void setIsShowTabCarGuide(boolean isShow) {
        mPreferencesUtils.putBoolean("is_show_tab_car_guide", isShow);
    }

    public void setIsShowTabTaskGuide(boolean isShow) {
        mPreferencesUtils.putBoolean("is_show_tab_task_guide", isShow);
    }

    public void setIsShowTbNewUserGuide(boolean isShow) {
        mPreferencesUtils.putBoolean("is_show_tb_new_user_guide", isShow);
    }

    public void setIsSigned(String isSigned) {
        // Keeps isSigned and storage in step; cleanUser passes "False".
        this.isSigned = isSigned;
        mPreferencesUtils.putString("is_signed", isSigned);
    }

    public void setIsUpdateSkin(boolean isUpdateSkin) {
        this.isUpdateSkin = isUpdateSkin;
    }

    public void setIsUseCashGift(String useCashGift) {
        // Writes the useCashGift field and storage.
        this.useCashGift = useCashGift;
        mPreferencesUtils.putString("is_use_cash_gift", useCashGift);
    }

    public void setJinBi(int jinbi) {
        mPreferencesUtils.putInt(USER_GOLD, jinbi);
    }

    public void setJingPinAboveBarImg(String img) {
        mPreferencesUtils.putString("jingpin_abovebar_img", img);
    }

    public void setJiuJiuCss(int css) {
        mPreferencesUtils.putInt("jiuJiu_css_key", css);
    }

    public void setJiuJiuCssWithOld(String css) {
        mPreferencesUtils.putString("jiuJiu_css_with_old_key", css);
    }

    public void setJiuJiuDisplayModel(int jiuJiuDisplayModel) {
        mPreferencesUtils.putInt("jiuJiuDisplayModel", jiuJiuDisplayModel);
    }

    public void setJiuJiuSearchDefaultTab(int tabId) {
        mPreferencesUtils.putInt("jiu_jiu_search_default_tab", tabId);
    }

    public void setJiuJiuToSearch(String key) {
        mPreferencesUtils.putString("jiujiuto_search_key", key);
    }

    public void setJsList(String jsList) {
        this.jsList = jsList;
        mPreferencesUtils.putString("js_list_data", jsList);
    }

    public void setKidsProtectUrl(String kidsProtectUrl) {
        mPreferencesUtils.putString("kids_protect_url", kidsProtectUrl);
    }

    public void setLQJOpenType(int LQJOpenType) {
        mPreferencesUtils.putInt(LQJ_OPEN_TYPE, LQJOpenType);
    }

    public void setLQJPopupHeight(int boxHeight) {
        mPreferencesUtils.putInt("lqj_popup_hight_setting", boxHeight);
    }

    public void setLastFanAllMoney(String allmoney) {
        mPreferencesUtils.putString("fan_all_money", allmoney);
    }

    public void setLastGeofenceStr(String geofenceStr) {
        mPreferencesUtils.putString("location_string_data", geofenceStr);
    }

    public void setLastLoginMethod(String lastLoginMethod) {
        // Keeps the field and storage in step.
        this.lastLoginMethod = lastLoginMethod;
        mPreferencesUtils.putString("latest_login_method", lastLoginMethod);
    }

    public void setLastNotifyPermissionStatus(boolean status) {
        mPreferencesUtils.putBoolean("last_notify_permissiont_status", status);
    }

    public void setLastPhoneNum(String lastPhoneNum) {
        this.lastPhoneNum = lastPhoneNum;
        mPreferencesUtils.putString("latest_phone_num", lastPhoneNum);
    }

    public void setLastPrivatePolicyChanged(String key) {
        mPreferencesUtils.putString("last_private_policy_changed", key);
    }

    public void setLastUserName(String lastUserName) {
        this.lastUserName = lastUserName;
        mPreferencesUtils.putString("latest_username", lastUserName);
    }

    public void setLastWithdrawAbleMoney(String withdraw_able_money) {
        mPreferencesUtils.putString("withdraw_able_money", withdraw_able_money);
    }

    public void setLinkToOriginalJiuJiuPage(String url) {
        mPreferencesUtils.putString("link_to_original_jiujiu_page", url);
    }

    public void setLinkToOriginalSearchResultPage(String url) {
        mPreferencesUtils.putString("link_to_original_search_result_page", url);
    }

    public void setLoadRequestTaeUserInfo(String mLoadRequestTaeUserInfo) {
        // Keeps the cached text in step, so getLoadRequestTaeUserInfo skips its lazy read.
        this.mLoadRequestTaeUserInfo = mLoadRequestTaeUserInfo;
        mPreferencesUtils.putString("load_request_tae_user_info", mLoadRequestTaeUserInfo);
    }

    public void setMYAuthentication(String refreshToken) {
        mPreferencesUtils.putString("my_authentication_token", refreshToken);
    }

    public void setMYAuthenticationInfo(Object object, String authentication) {
        // Passes the object to ISession and stores the text separately.
        ProtocolInterpreter.getDefault().create(ISession.class).setMYAuthenticationInfo(object);
        mPreferencesUtils.putString("my_authentication", authentication);
    }

    public void setMYAvatar(String avatar) {
        mPreferencesUtils.putString("my_avatar", avatar);
    }

    public void setMYCurrentAt(long currentAt) {
        mPreferencesUtils.putLong("my_current_at", currentAt);
    }

    public void setMYExpiresAt(long currentAt) {
        mPreferencesUtils.putLong("my_expires_at", currentAt);
    }

    public void setMYNickName(String nickName) {
        // Passes the nick name to ISession first and then stores it.
        ProtocolInterpreter.getDefault().create(ISession.class).setMYNickName(nickName);
        mPreferencesUtils.putString("my_nick_name", nickName);
    }

    public void setMYRefreshToken(String refreshToken) {
        mPreferencesUtils.putString("my_refresh_token", refreshToken);
    }

    public void setMYUserId(long uid) {
        mPreferencesUtils.putLong("my_user_id", uid);
    }

    /**
     * 虚拟用户信息
     *
     * @param info
     */
    public void setMYVirtualInfo(String info) {
        mPreferencesUtils.putString("my_virtual_user_info", info);
    }

    public void setMYVirtualToken(String myVirtualToken) {
        // Keeps the field and storage in step; getMYVirtualToken prefers a non-empty field.
        this.myVirtualToken = myVirtualToken;
        mPreferencesUtils.putString("my_virtual_user_token", myVirtualToken);
    }

    public void setMYVirtualUserId(long myVirtualUserId) {
        // Keeps the field and storage in step; getMYVirtualUserId prefers a positive field.
        this.myVirtualUserId = myVirtualUserId;
        mPreferencesUtils.putLong("my_virtual_user_id", myVirtualUserId);
    }

    /**
     * 首页是否显示协议
     */
    public void setMainShowPolicy(boolean isShow) {
        mPreferencesUtils.putBoolean("is_main_show_protocol", isShow);
    }

    public void setMallIconConfig(String mallIconConfig) {
        mPreferencesUtils.putString("mall_icon_config", mallIconConfig);
    }

    /**
     * 保存商城信息
     */
    public void setMallInfo(String mallInfo) {
        // Logs the whole mall info text to the debug log.
        LogUtil.d("mallinfo:" + mallInfo);
        mPreferencesUtils.putString(MALL_INFO_CONFIG, mallInfo);
    }

    public void setMessageListNotiTips(int tips) {
        mPreferencesUtils.putInt(MESSAGE_LIST_NOTI_TIPS_SWITCH, tips);
    }

    public void setMode(int mode) {
        mPreferencesUtils.putInt("save_data_mode", mode);
    }

    public void setMyAwardSum(String uid, int myawardsum) {
        // Writes the field and the prefixed key, for example "u1myawardsum".
        this.myAwardSum = myawardsum;
        mPreferencesUtils.putInt(uid + "myawardsum", myawardsum);
    }

    public void setMyCashOutNewPage(int page) {
        mPreferencesUtils.putInt("cash_out_new_page", page);
    }

    public void setMyImgUrl(String imgUrl) {
        mPreferencesUtils.putString("my_img_url", imgUrl);
    }

    public void setMyJifenTips(String myJifenTips) {
        this.myJifenTips = myJifenTips;
        mPreferencesUtils.putString("my_jifen_tips", myJifenTips);
    }

    /**
     * 我的tab消息中心
     */
    public void setMyNotiTip(int tips) {
        mPreferencesUtils.putInt(MY_NOTI_TIPS_SWITCH, tips);
    }

    public void setMyOrderNews(String uid, int isRead) {
        mPreferencesUtils.putInt(uid + "my_order_news", isRead);
    }

    public void setMyOrderTips(String myOrderTips) {
        this.myOrderTips = myOrderTips;
        mPreferencesUtils.putString("my_order_tips", myOrderTips);
    }

    public void setMyRedBagNews(String uid, int isRead) {
        mPreferencesUtils.putInt(uid + "my_redbag_news", isRead);
    }

    public void setMyYaoQingNews(String uid, int isRead) {
        mPreferencesUtils.putInt(uid + "my_yaoqing_news", isRead);
    }

    /**
     * 淘宝搜索记录
     */
    public void setNativeTaobaoFhSearchContent(String json) {
        mPreferencesUtils.putString("native_taobao_fh_search_content", json);
    }

    public void setNav9k9CategoryListCp(String code) {
        mPreferencesUtils.putString("native_9k9_category_list_current_code", code);
    }

    public void setNeedRefreshUserInfo(boolean isRefreshUserInfo) {
        this.isRefreshUserInfo = isRefreshUserInfo;
    }

    public void setNewBoxAlphaPercent(String boxAlphaPercent) {
        mPreferencesUtils.putString("new_box_bg_alpha_percent", boxAlphaPercent);
    }

    public void setNewBoxAlphaPercentB(String boxAlphaPercent) {
        mPreferencesUtils.putString("new_box_bg_alpha_percent_b", boxAlphaPercent);
    }

    public void setNewBoxBgColor(String boxBgColor) {
        mPreferencesUtils.putString("new_box_bg_color", boxBgColor);
    }

    public void setNewBoxBgColorB(String boxBgColor) {
        mPreferencesUtils.putString("new_box_bg_color_b", boxBgColor);
    }

    public void setNewConfigCommonKey(String newConfigCommonKey) {
        mPreferencesUtils.putString("newconfig_common_key", newConfigCommonKey);
    }

    public void setNewConfigHomeKey(String newConfigHomeKey) {
        mPreferencesUtils.putString("newconfig_home_key", newConfigHomeKey);
    }

    public void setNewConfigJingpinKey(String newConfigJingpinKey) {
        mPreferencesUtils.putString("newconfig_jingpin_key", newConfigJingpinKey);
    }

    public void setNewConfigMyKey(String newConfigMyKey) {
        mPreferencesUtils.putString("newconfig_my_key", newConfigMyKey);
    }

    public void setNewConfigShareKey(String newConfigShareKey) {
        mPreferencesUtils.putString("newconfig_share_key", newConfigShareKey);
    }

    /**
     * 新皮肤改版B 头部右侧图标1
     */
    public void setNewHomeheaderRightImgB1(String imgStr) {
        mPreferencesUtils.putString("home_new_header_right_imgb1", imgStr);
    }

    /**
     * 新皮肤改版B 头部右侧图标2
     */
    public void setNewHomeheaderRightImgB2(String imgStr) {
        mPreferencesUtils.putString("home_new_header_right_imgb2", imgStr);
    }

    /**
     * 新皮肤改版B 头部右侧图标链接1
     */
    public void setNewHomeheaderRightUrlB1(String imgStr) {
        mPreferencesUtils.putString("home_new_header_right_urlb1", imgStr);
    }

    /**
     * 新皮肤改版B 头部右侧图标链接2
     */
    public void setNewHomeheaderRightUrlB2(String imgStr) {
        mPreferencesUtils.putString("home_new_header_right_urlb2", imgStr);
    }

    public void setNewMyImgUrl(String imgUrl) {
        mPreferencesUtils.putString("new_my_img_url", imgUrl);
    }

    public void setNewPutDownImg(String imgUrl) {
        mPreferencesUtils.putString("new_putdown_img", imgUrl);
    }

    public void setNewRegisterEtText(String etText) {
        newRegisterEtText = etText;
    }

    /**
     * 保存皮肤设置
     *
     * @param topImgUrl       顶部图片链接头
     * @param boxBgColor      弹出框背景色
     * @param boxAlphaPercent 弹出框透明度
     * @param myImgUrl        我的下面图片链接头
     * @param signCircleType  签到旋钮样式
     */
    public void setNewSkinConfig(String topImgUrl, String boxBgColor, String boxAlphaPercent, String myImgUrl, int signCircleType) {
        // Writes all five new-skin values together. myImgUrl goes to "new_my_img_url", and
        // signCircleType is stored as an int.
        mPreferencesUtils.putString("new_top_img_url", topImgUrl);
        mPreferencesUtils.putString("new_my_img_url", myImgUrl);
        mPreferencesUtils.putString("new_box_bg_color", boxBgColor);
        mPreferencesUtils.putString("new_box_bg_alpha_percent", boxAlphaPercent);
        mPreferencesUtils.putInt("new_sign_circle_type", signCircleType);
    }

    public void setNewTopBGColorB(String boxBgColor) {
        mPreferencesUtils.putString("new_top_bg_color_b", boxBgColor);
    }

    public void setNewTopImgUrl(String topImgUrl) {
        mPreferencesUtils.putString("new_top_img_url", topImgUrl);
    }

    public void setNinePointNineNews(String uid, int isRead) {
        mPreferencesUtils.putInt(uid + "nine_point_nine_news", isRead);
    }

    /**
     * 9块9标题设置
     */
    public void setNinePointNineTitle(String titleJson) {
        mPreferencesUtils.putString(NINE_POINT_NINE_TITLE, titleJson);
    }

    public void setNoviceHelpPlan(String plan) {
        // Keeps the cached plan in step, so getNoviceHelpPlan skips its lazy read.
        this.mNoviceHelpPlan = plan;
        mPreferencesUtils.putString("novice_help_plan", plan);
    }

    public void setOaidSwitch(int oaidSwitch) {
        mPreferencesUtils.putInt("fh_android_oaid_switch", oaidSwitch);
    }

    public void setOpenAliBCSwitch(int aliBCSwitch) {
        isOpenAliBCSwitch = aliBCSwitch + "";
        mPreferencesUtils.putString("alibc_switch", aliBCSwitch + "");
    }

    public void setOpenAuthInfoSwitch(int authInfoSwitch) {
        mPreferencesUtils.putInt("openAuthInfoSwitch", authInfoSwitch);
    }

    public void setOpenHomeGoodsDisplayButton(String openHomeGoodsDisplayButton) {
        mPreferencesUtils.putString("home_goods_display_button", openHomeGoodsDisplayButton);
        // Turning the button off with "0" also resets the user's display choice to "-1", so
        // getCurHomeGoodsDisplayModel falls back to the default model.
        if ("0".equals(openHomeGoodsDisplayButton)) {
            mPreferencesUtils.putString("home_goods_display_model_by_user", "-1");
        }
    }

    public void setOpenHomeOldHeaderPlan(String plan) {
        mPreferencesUtils.putString("home_old_header_plan", plan);
        // Only the first call in this instance sets curHomePlan: "0" gives true and anything else
        // gives false. Later calls only store.
        if (isFirstLoad) {
            curHomePlan = "0".equals(plan);
            isFirstLoad = false;
        }
    }

    public void setOpenHttpsSwitch(int httpsSwitch) {
        // Stores the int as text, so 0 becomes "0", which isOpenHttpsSwitch treats as open.
        isOpenHttpsSwitch = httpsSwitch + "";
        mPreferencesUtils.putString("https_switch", httpsSwitch + "");
    }

    public void setOpenJDApp(String openJDApp) {
        mPreferencesUtils.putString("open_jd_app", openJDApp);
    }

    public void setOpenLQJPopupAPlan(String plan) {
        mPreferencesUtils.putString("open_lqj_popup_aplan", plan);
    }

    /**
     * 淘宝app体系开关
     */
    public void setOpenPhoneTBSwitch(int phoneTBSwitch) {
        mPreferencesUtils.putInt("openPhoneTBSwitch", phoneTBSwitch);
    }

    /**
     * 红包代付开关
     */
    public void setOpenRedPacketPayTip(String openRedPacketPayTip) {
        // Updates the cached switch before storing it.
        isOpenRedPacketPayTip = openRedPacketPayTip;
        mPreferencesUtils.putString("red_packet_tip_switch", openRedPacketPayTip);
        // Any value other than "1", including null, also stores false for the user's red packet
        // tip switch.
        if (!"1".equals(openRedPacketPayTip)) {
            setUserSwitchRedPacketPayTip(false);
        }
    }

    public void setOpenSearchGoodsAPlan(String searchGoodsAPlan) {
        mPreferencesUtils.putString("open_search_goods_a_plan", searchGoodsAPlan);
    }

    public void setOpenTbForShortKeyword(String openTbForShortKeyword) {
        mPreferencesUtils.putString("open_tb_for_short_keyword", openTbForShortKeyword);
    }

    public void setOpenTuisong(boolean isOpen) {
        // Writes the field and storage, but the field starts at its literal default on the next
        // launch.
        this.isOpenTuisong = isOpen;
        mPreferencesUtils.putBoolean("open_tuisong", isOpen);
    }

    public void setOpenWifeMark(boolean isOpen) {
        isOpenWifeMark = isOpen;
        mPreferencesUtils.putBoolean("open_wifi", isOpen);
    }

    /**
     * 设置本次地址
     */
    public void setOuterIpAddress(String ipAddress) {
        // Memory-only; not persisted.
        mIpAddress = ipAddress;
    }

    /**
     * 出口IP链接
     */
    public void setOuterIpAddressUrl(String addressUrl) {
        mPreferencesUtils.putString("outer_ip_address_url", addressUrl);
    }

    public void setPersonalizedRecommendSwitch(boolean isOpen) {
        try {
            // Writes under the per-user key, so the value applies to the currently stored user id.
            mPreferencesUtils.putBoolean(getRecommnedSwitchNewKey(), isOpen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPlanAb(int planAb) {
        mPreferencesUtils.putInt("plan_ab", planAb);
    }

    public void setPolicyAndroidKey(String policyAndroidKey) {
        mPreferencesUtils.putString("policy_android_key", policyAndroidKey);
    }

    public void setPolicyDialogAndroidKey(String policyDialogAndroidKey) {
        // Null or empty keys are ignored.
        if (EmptyCheckUtil.isNotEmpty(policyDialogAndroidKey)) {
            String oldKey = getPolicyDialogAndroidKey();
            // An old key of "default" means a first set, so the key is just stored. Old "a" with
            // new "b" resets both known flags and sets the change status.
            if (!"default".equals(oldKey) && !oldKey.equals(policyDialogAndroidKey)) {
                setIsClickUpdateKnow(false);
                setIsClickKnow(false);
                setChangePolicyKeyStatus(true);
            }
            mPreferencesUtils.putString("key_policy_dialog_android_key", policyDialogAndroidKey);
        }
    }

    public void setTimeListCpt(String timeListCpt) {
        mPreferencesUtils.putString("time_list_current_position_time", timeListCpt);
    }

    public void setPopAdABTestAlias(String popAdABTestAlias) {
        mPreferencesUtils.putString("pop_ad_abtest_alias", popAdABTestAlias);
    }

    public void setPopAdBackTargetUrl(String popAdBackTargetUrl) {
        mPreferencesUtils.putString("popad_sharebacktargeturl", popAdBackTargetUrl);
    }

    public void setPopAdDialogImgUrl(String pop_ad_dialog_img_url) {
        mPreferencesUtils.putString("pop_ad_dialog_img_url", pop_ad_dialog_img_url);
    }

    public void setPopAdHrefUrl(String popAdHrefUrl) {
        mPreferencesUtils.putString("popad_hrefurl", popAdHrefUrl);
    }

    public void setPopAdId(int popAdId) {
        mPreferencesUtils.putInt("popad_id", popAdId);
    }

    public void setPopAdIdHasShow(String popAdId, String popAdNum) {
        mPreferencesUtils.putString("popad_id_has_show_" + popAdId, popAdNum);
    }

    public void setPopAdIdsHasShow(String popAdId, String str) {
        mPreferencesUtils.putString("popad_ids_has_show_" + popAdId, str);
    }

    public void setPopAdInfo(String ad_info) {
        mPreferencesUtils.putString("fh_pop_ad_info", ad_info);
    }

    public void setPopAdIsNeedLogin(int popAdLogin) {
        mPreferencesUtils.putInt("popad_isneedlogin", popAdLogin);
    }

    public void setPopAdNum(int popAdNum) {
        mPreferencesUtils.putInt("popad_num", popAdNum);
    }

    public void setPopAdServiceType(int popAdSrvTpy) {
        mPreferencesUtils.putInt("popad_service_type", popAdSrvTpy);
    }

    public void setPopAdShareContent(String popAdShareContent) {
        mPreferencesUtils.putString("popad_sharecontent", popAdShareContent);
    }

    public void setPopAdShareImg(String popAdShareImg) {
        mPreferencesUtils.putString("popad_shareimg", popAdShareImg);
    }


    public void setPopAdSharePlatform(int popAdSharePlatform) {
        mPreferencesUtils.putInt("popad_shareplatform", popAdSharePlatform);
    }

    public void setPopAdShareTitle(String popAdShareTitle) {
        mPreferencesUtils.putString("popad_sharetitle", popAdShareTitle);
    }

    public void setPopAdShareType(int popAdShareType) {
        mPreferencesUtils.putInt("popad_sharetype", popAdShareType);
    }

    public void setPopAdShareUrl(String popAdShareUrl) {
        mPreferencesUtils.putString("popad_shareurl", popAdShareUrl);
    }

    public void setPopAdWakeUpClient(int rakeUpClient) {
        mPreferencesUtils.putInt(POP_AD_WAKEUP_CLIENT_TYPE, rakeUpClient);
    }

    public void setPopAdWakeUpTb(boolean wakeUpTb) {
        mPreferencesUtils.putBoolean(POP_AD_WAKEUP_TB, wakeUpTb);
    }

    public void setPopAdWakeUpType(int rakeUpType) {
        mPreferencesUtils.putInt(POP_AD_WAKEUP_TYPE, rakeUpType);
    }

    public void setPopLastId(int popAdIdLast) {
        mPreferencesUtils.putInt("popad_last_id", popAdIdLast);
    }

    public void setPopSearchKeyWord(String searchKeyWord) {
        mPreferencesUtils.putString(POP_SEARCH_KEYWORD, searchKeyWord);
    }

    public void setPopupWithRealTimePaidOrders(String time) {
        // Updates the cached text so getPopupWithRealTimePaidOrders sees it at once.
        lastPopupWithRealTimePaidOrders = time;
        mPreferencesUtils.putString("popup_with_realtime_paid_orders", time);
    }

    public void setPostSearchBug(String postSearchBug) {
        mPreferencesUtils.putString("door_post_search_bug", postSearchBug);
    }

    public void setPriceChartSwitch(int priceChartSwitch) {
        mPreferencesUtils.putInt("price_chart_switch", priceChartSwitch);
    }

    public void setProductsData(int index, String productsData) {
        // The index must be 0 to 6, because the array has seven slots and any other index throws
        // before storage is written.
        productsDate[index] = productsData;
        mPreferencesUtils.putString("product_data" + index, productsData);
    }

    public void setPutDownImg(String downImg) {
        mPreferencesUtils.putString("put_down_img", downImg);
    }

    public void setRealSuperVip(boolean isSuperVip) {
        mPreferencesUtils.putBoolean("is_real_super_vip", isSuperVip);
    }

    public void setRedPacketCount(String userId, int number) {
        // Updates the counter field along with the prefixed key.
        redPacketCount = number;
        mPreferencesUtils.putInt(userId + "redpacketcount", number);
    }

    public void setRedPacketPayTipConfig(int open, String line1, String line2) {
        // Writes the switch as text, so 1 becomes "1", along with both content lines.
        isOpenRedPacketPayTip = open + "";
        mPreferencesUtils.putString("red_packet_tip_switch", open + "");
        mPreferencesUtils.putString("red_packet_tip_content1", line1);
        mPreferencesUtils.putString("red_packet_tip_content2", line2);
    }

    public void setRedPacketPayTipContent1(String redPacketPayTipContent1) {
        mPreferencesUtils.putString("red_packet_tip_content1", redPacketPayTipContent1);
    }

    public void setRedPacketPayTipContent2(String redPacketPayTipContent2) {
        mPreferencesUtils.putString("red_packet_tip_content2", redPacketPayTipContent2);
    }

    public void setRefreshInTime(String key, long time) {
        // Stores under the caller's key as given, with no prefix or suffix.
        mPreferencesUtils.putLong(key, time);
    }

    public void setRefuseFloatViewPermissionCount(int allowNumber) {
        mPreferencesUtils.putInt("refuse_float_view_permission_count", allowNumber);
    }

    // Only the first refusal time is kept; later calls are ignored.
    public void setRefuseFloatViewPermissionTime(long currentTime) {
        long time = getRefuseFloatViewPermissionTime();
        if (time > 0) return;
        mPreferencesUtils.putLong("refuse_float_view_permission_time", currentTime);
    }

    public void setRefuseOpenNotifyPermissionCount(int refuseOpenNotifyPermissionCount) {
        mPreferencesUtils.putInt("refuse_open_notify_persmission_count", refuseOpenNotifyPermissionCount);
    }

    public void setRefuseOpenNotifyPermissionTime(long notifyPermissionTime) {
        mPreferencesUtils.putLong("refuse_notify_permission_time", notifyPermissionTime);
    }

    public void setRegisterGuideId(int registerGuideId) {
        // Memory-only.
        this.registerGuideId = registerGuideId;
    }

    public void setRelateQQ(String relateQQ) {
        this.relateQQ = relateQQ;
    }

    public void setRelateSina(String relateSina) {
        this.relateSina = relateSina;
    }

    public void setRelateTaobao(String relateTaobao) {
        this.relateTaobao = relateTaobao;
    }

    public void setRelateWechat(String relateWechat) {
        this.relateWexin = relateWechat;
    }

    public void setRememberClickIds(String rememberClickIds) {
        mPreferencesUtils.putString("remember_click_ids", rememberClickIds);
    }

    public void setReportOpenPushResult(boolean reportOpenPush) {
        mPreferencesUtils.putBoolean("report_open_push_result", reportOpenPush);
    }

    public void setSearch02AFanTagImg(String search02AImg) {
        mPreferencesUtils.putString("search_02_a_fan_tag_img", search02AImg);
    }

    public void setSearchBGImgBUrl(String searchBGImgBUrl) {
        mPreferencesUtils.putString("search_bg_img_b_url", searchBGImgBUrl);
    }

    public void setSearchBannerData(String data) {
        mPreferencesUtils.putString(SEARCH_BANNER_DATA, data);
    }

    public void setSearchBannerKey(String key) {
        mPreferencesUtils.putString(SEARCH_BANNER_KEY, key);
    }

    public void setSearchButtonText(String searchButtonText) {
        mPreferencesUtils.putString("search_button_txt", searchButtonText);
    }

    public void setSearchContent(String searchContent) {
        mPreferencesUtils.putString("search_content", searchContent);
    }

    public void setSearchCourseCount(int number) {
        mPreferencesUtils.putInt("search_course_count", number);
    }

    public void setSearchHistory(LinkedHashSet<String> list) {
        // Keeps the field and the stored set in step.
        this.searchHistory = list;
        mPreferencesUtils.putStringSet("search_history", list);
    }

    public void setSearchHotWord(String searchHotWord) {
        this.searchHotWord = searchHotWord;
        mPreferencesUtils.putString("search_hot_word", searchHotWord);
    }

    public void setSearchLink(String searchLink) {
        mPreferencesUtils.putString("search_link", searchLink);
    }

    public void setSearchMallHint(String SearchMallHint) {
        mPreferencesUtils.putString("SearchMallHint", SearchMallHint);
    }

    public void setSearchShopButtonText(String searchShopBtnTxt) {
        mPreferencesUtils.putString("shop_search_txt", searchShopBtnTxt);
    }

    public void setSearchTabConfig(String data) {
        mPreferencesUtils.putString("search_tab_config", data);
    }

    public void setSearchTabKey(String searchTabKey) {
        mPreferencesUtils.putString("search_tab_key", searchTabKey);
    }

    public void setSearchedCount(int number) {
        mPreferencesUtils.putInt("searched_count", number);
    }

    public void setServerTime(String params, String serverTime) {
        // The field takes the new time whatever the suffix, while storage uses "server_time" plus
        // the suffix.
        this.serverTime = serverTime;
        mPreferencesUtils.putString("server_time" + params, serverTime);
    }

    public void setSettingNotificationState(boolean settingNotificationState) {
        // Suffixed with getMYUserId, matching getSettingNotificationState.
        mPreferencesUtils.putBoolean("setting_notification_state" + getMYUserId(), settingNotificationState);
    }

    public void setShadowAlpha(String shadowAlpha) {
        mPreferencesUtils.putString("tab_shadow_alpha", shadowAlpha);
    }

    public void setShadowColor(String shadowColor) {
        mPreferencesUtils.putString("tab_shadow_color", shadowColor);
    }

    public void setShippingAddress(Object address) {
        // Passes the address to ISession only; nothing is stored here.
        ProtocolInterpreter.getDefault().create(ISession.class).setShippingAddress(address);
    }

    public void setShowGuessYouLikeSingleFinger(boolean isShow) {
        mPreferencesUtils.putBoolean("show_guess_you_like_single_finger", isShow);
    }

    public void setShowHelpPermissionDialog(boolean isShow) {
        mPreferencesUtils.putBoolean("is_show_help_permissions_dialog", isShow);
    }

    public void setShowLocationDialog(boolean isShow) {
        mPreferencesUtils.putBoolean("is_show_location_permission_dialog", isShow);
    }

    public void setShowOtherLogin(boolean showOtherLogin) {
        mPreferencesUtils.putBoolean("show_other_login", showOtherLogin);
    }

    public void setShowPopwindowOkButton(boolean isWindowOkButton) {
        mPreferencesUtils.putBoolean("popwindow_show_ok_button", isWindowOkButton);
    }

    public void setShowQiYuPermissionsDialog(boolean isShow) {
        mPreferencesUtils.putBoolean("is_show_qiyu_permissions_dialog", isShow);
    }

    public void setShowSignDialogTime(String params, long showSignDialogTime) {
        // Writes the field and the prefixed key, for example "u1ShowSignDialogTime".
        this.showSignDialogTime = showSignDialogTime;
        mPreferencesUtils.putLong(params + "ShowSignDialogTime", showSignDialogTime);
    }

    public void setShowStoreGeneralRedTip(String key, int show) {
        mPreferencesUtils.putInt(key + "shang_cheng_fan_news", show);
    }

    public void setShowTaOrderPageEnter(String showTaOrderPageEnter) {
        mPreferencesUtils.putString("show_Tb_Order_Page_Enter", showTaOrderPageEnter);
    }

    public void setShowViewOrder(int showViewOrder) {
        mPreferencesUtils.putInt("show_view_order", showViewOrder);
    }

    public void setSignInImgHeight(int height) {
        mPreferencesUtils.putInt("sign_in_setting_img_height", height);
    }

    public void setSignInImgWidth(int width) {
        mPreferencesUtils.putInt("sign_in_setting_img_width", width);
    }

    public void setSignInSettingImg(String signInSettingImg) {
        mPreferencesUtils.putString("sign_in_setting_img", signInSettingImg);
    }

    public void setSignInSettingLink(String signInSettingLink) {
        mPreferencesUtils.putString("sign_in_setting_link", signInSettingLink);
    }

    public void setSignInSettingType(int type) {
        mPreferencesUtils.putInt("sign_in_setting_type", type);
    }

    public void setSignInTime(String key, long signInTime) {
        // Writes the field and the prefixed key, for example "u1SignInTime".
        this.signInTime = signInTime;
        mPreferencesUtils.putLong(key + "SignInTime", signInTime);
    }

    public void setSignStaus(int signStaus) {
        // Memory-only; not persisted.
        mSignStaus = signStaus;
    }

    public void setSilentClipboardText(String text) {
        mPreferencesUtils.putString("silent_clipboard_text", text);
    }

    public void setSilentMode(boolean mode) {
        // Equal values return early, so storage is written only on a change.
        if (isSilentMode == mode) return;
        isSilentMode = mode;
        mPreferencesUtils.putBoolean("pref.sound.silent.mode", isSilentMode);
    }

    public void setSortAdCache(String key, String adId) {
        // The key goes after "sort_ad_cache_", matching getSortAdCache.
        mPreferencesUtils.putString("sort_ad_cache_" + key, adId);
    }

    public void setSortAdKeys(Map<String, String> map) {
        // A null map is ignored, so the previous map stays.
        if (map != null)
            sortAdKeyMap = map;
    }

    public void setSortUpAdCache(String value) {
        // Memory-only; cleanAllSortUpAdKeyAndCache blanks it.
        mSortUpAdCache = value;
    }

    public void setSortUpAdFlag(String flag) {
        sortUpAdFlag = flag;
    }

    public void setSortUpAdKey(String key) {
        mSortUpAdKey = key;
    }

    public void setStartAppTime(long startAppTime) {
        this.startAppTime = startAppTime;
        // Keeps the field and storage in step.
        mPreferencesUtils.putLong("StartAppTime", startAppTime);
    }


    public void setStatusBarColor(int color) {
        mPreferencesUtils.putInt("StatusBarColor", color);
    }

    public void setStopAnimation(int animation) {
        mPreferencesUtils.putInt("stop_animation", animation);
    }

    public void setStopPush(boolean isStopPush) {
        mPreferencesUtils.putBoolean("isstoppush", isStopPush);
    }

    public void setStoreList(String storeList) {
        // Keeps the field and storage in step; an empty string lets getStoreList fall back to
        // storage.
        this.storeList = storeList;
        mPreferencesUtils.putString("store_list_data", storeList);
    }

    public void setSubscribeTopic(String subscribeTopic) {
        mPreferencesUtils.putString("subscribe_topic", subscribeTopic);
    }

    public void setSuccessionNum(int successionNum) {
        // Keeps the field and storage in step.
        this.successionNum = successionNum;
        mPreferencesUtils.putInt("succession_num", successionNum);
    }

    /**
     * 设置config字段缓存
     */

    public void setSwitchConfig(String data) {
        // Passes the data to ISession only; nothing is stored here.
        ProtocolInterpreter.getDefault().create(ISession.class).setSwitchConfig(data);
    }

    public void setSwitchKey(String key) {
        mPreferencesUtils.putString("switch_key", key);
    }

    public void setTabCommonNews(String prefix, int news) {
        mPreferencesUtils.putInt(prefix + "tab_common_news", news);
    }

    public void setTabInfos(String info) {
        this.tabInfos = info;
        // Keeps the field and storage in step.
        mPreferencesUtils.putString("tab_info_data", tabInfos);
    }

    public void setTabPlan(int plan) {
        // Writes the field, while getTabPlan reads storage.
        tabPlan = plan;
        mPreferencesUtils.putInt("tab_info_plan", plan);
    }

    public void setTaobaoProductId(String productId) {
        mPreferencesUtils.putString("taobao_product_id", productId);
    }

    public void setTbAuthorizationPlan(String tbAuthorizationPlan) {
        // Keeps the cached plan in step, so getTbAuthorizationPlan skips its lazy read.
        this.tbAuthorizationPlan = tbAuthorizationPlan;
        mPreferencesUtils.putString("tb_authorization_earlier", tbAuthorizationPlan);
    }

    public void setTbConfigs(String data) {
        mPreferencesUtils.putString("tb_configs", data);
    }


    /**
     * The cached whitelist set and list are dropped and the new raw string is saved, so the next
     * getTbLinkWhiteList call rebuilds them from the new data.
     */
    public void setTbLinkWhiteList(String data) {
        // Clearing also empties the set for any code still holding it. A list that
        // getTbLinkWhiteList returned earlier is dropped here but not cleared.
        if (mTbWhiteList != null && mTbWhiteList.size() > 0)
            mTbWhiteList.clear();
        mTbWhiteList = null;
        whiteLists = null;
        mPreferencesUtils.putString("tbLinkWhiteList", data);
    }

    public void setTbNewUserGuideLightImgUrl(String tbNewUserGuideLightImgUrl) {
        mPreferencesUtils.putString("tb_new_user_guide_light_img", tbNewUserGuideLightImgUrl);
    }

    public void setTbUrlForBindSpecialId(String tbUrlForBindSpecialId) {
        mPreferencesUtils.putString("tb_url_for_bind_specialid", tbUrlForBindSpecialId);
    }

    public void setThumbNailUrl(String url) {
        mPreferencesUtils.putString("fh_shopping_thumb_mail_url", url);
    }

    public void setTimeAndDataCache(String data) {
        // An empty string is what cleanAllCacheData and cleanHmoeData write.
        mPreferencesUtils.putString("home_time_and_data_cache", data);
    }

    public void setTimeCurrent(long time) {
        mPreferencesUtils.putLong("time_current", time);
    }

    public void setTimeListPosition(int position) {
        mPreferencesUtils.putInt("time_list_current_position", position);
    }

    public void setTimeRollerData(String json) {
        mPreferencesUtils.putString(TIME_ROLLER_DATA, json);
    }

    public void setToken(String token) {
        // Keeps the token field, which isLogin() reads, in step with storage.
        this.token = token;
        mPreferencesUtils.putString("token", token);
    }

    public void setTopSearchPageWithH5(String url) {
        mPreferencesUtils.putString("top_searchresult_with_h5_type_key", url);
    }

    public void setTopSearchResultType(int type) {
        mPreferencesUtils.putInt("top_searchresult_type_key", type);
    }

    public void setUnLoginSignFlag(String unLoginSignFlag) {
        // Writes storage, then the field; getUnLoginSignFlag reloads from storage anyway.
        mPreferencesUtils.putString("un_login_is_signed", unLoginSignFlag);
        this.unLoginSignFlag = unLoginSignFlag;
    }

    public void setUnidString(String unidString) {
        // Memory-only; cleanUser passes "".
        this.unidString = unidString;
    }

    public void setUpdate(boolean isUpdate) {
        // Writes the flag. Only true also stores 1 under "update_mark"; false leaves that mark as
        // it is.
        this.isUpdate = isUpdate;
        mPreferencesUtils.putBoolean("update_app", isUpdate);
        if (isUpdate) {
            mPreferencesUtils.putInt("update_mark", 1);
        }
    }

    public void setUseRedBagNoFanMalls(ArrayList<String> list) {
        // Existing entries are cleared first, so the list ends up holding only the new entries.
        if (mallRedBag != null && mallRedBag.size() > 0)
            mallRedBag.clear();
        if (mallRedBag == null)
            mallRedBag = new ArrayList<String>();
        // A null or empty list leaves it empty. The stored comma list read by
        // getUseRedBagNoFanMalls is not touched.
        if (list != null && list.size() > 0)
            mallRedBag.addAll(list);
    }


    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        mPreferencesUtils.putString("app_version_name", userAgent);
    }

    public void setUserIcon(String userIcon) {
        // Keeps the icon field and storage in step.
        this.userIcon = userIcon;
        mPreferencesUtils.putString("userIcon", userIcon);
    }

    public void setUserId(String userId) {
        // Keeps the userId field, which isLogin() reads, in step with storage.
        this.userId = userId;
        mPreferencesUtils.putString("userId", userId);
    }


    public void setUserInfo(Object userInfo) {
        // Passes the user info to ISession only; cleanUser passes null.
        ProtocolInterpreter.getDefault().create(ISession.class).setUserInfo(userInfo);
    }

    public void setUserMallClickInfo(String clickInfo) {
        // Prefixed with the stored user id, matching getUserMallClickInfo.
        mPreferencesUtils.putString(getUserId() + "user_mall_click_info", clickInfo);
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
        mPreferencesUtils.putString("userNick", userNick);
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
        // Keeps the field and the "userphonenum" key in step.
        mPreferencesUtils.putString("userphonenum", userPhoneNum);
    }

    public void setUserRedBagNoFanMalls(String data) {
        mPreferencesUtils.putString(USER_RED_BAG_NO_FAN_MALLS, data);
    }

    public void setUserSwitchRedPacketPayTip(boolean isOpened) {
        // Stores the user's own tip switch; setOpenRedPacketPayTip forces it to false when the
        // feature switch is off.
        mPreferencesUtils.putBoolean("user_switch_red_packet_tip", isOpened);
    }

    public void setUsername(String username) {
        this.username = username;
        mPreferencesUtils.putString("username", username);
    }

    public void setVerifyCA(boolean verifyCA) {
        this.isVerifyCA = verifyCA;
    }

    public void setVerifySSL(boolean verifySSL) {
        this.isVerifySSL = verifySSL;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        // Keeps versionCode and "app_version_code" in step.
        mPreferencesUtils.putInt("app_version_code", versionCode);
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
        // Keeps versionName and storage in step.
        mPreferencesUtils.putString("app_version_name", versionName);
    }


    public void setVideoHeight(int videoHeight) {
        mPreferencesUtils.putInt("fh_shopping_video_height", videoHeight);
    }

    public void setVideoUrl(String videoUrl) {
        mPreferencesUtils.putString("fh_shopping_video_url", videoUrl);
    }

    public void setVideoWidth(int videoWidth) {
        mPreferencesUtils.putInt("fh_shopping_video_width", videoWidth);
    }

    public void setWebInterceptLinks(String data) {
        mPreferencesUtils.putString(WEB_INTERCEPT_LINKS_DATA, data);
    }

    public void setWeiboLogin(boolean isWeiboLogin) {
        this.weiboLogin = isWeiboLogin;
        // Stores the value just assigned to the field.
        mPreferencesUtils.putBoolean("weibo_login", weiboLogin);
    }

    public void setXyTbMallId(int xyMallId) {
        mPreferencesUtils.putInt("xyMallId", xyMallId);
    }

    public void updateMyUserInfo(Object userInfo) {
        // Both update methods pass the object straight to ISession.
        ProtocolInterpreter.getDefault().create(ISession.class).updateMyUserInfo(userInfo);
    }

    public void updateUserInfo(Object userInfo) {
        ProtocolInterpreter.getDefault().create(ISession.class).updateUserInfo(userInfo);
    }

    public String getCollectionPlan() {
        return "0";
    }

    public String getCommonShowViewOrder() {
        return "0";
    }

    public String getFloatViewTimeLimit() {
        return "3,30,90";
    }

    public int getJiuJiuDisplayModel() {
        return 0;
    }

    public boolean getOpenLQJPopupAPlan() {
        return true;
    }

    public int getOpenPhoneTBSwitch() {
        return 0;
    }

    public String getSearchHint() {
        return "";
    }

    public String getShowTaOrderPageEnter() {
        return "0";
    }

    public boolean isNewHomeHeaderPlan() {
        return false;
    }

    public boolean isOpenAliBCSwitch() {
        return false;
    }

    public boolean isUseCashGift() {
        return false;
    }

    /** How often the user has turned down the my page's push prompt. */
    public int getIgnorePushDialogNum() {
        return mPreferencesUtils.getInt("ignore_push_dialog_num", 0);
    }

    public void setIgnorePushDialogNum(int num) {
        // Stores the refusal count as an int.
        mPreferencesUtils.putInt("ignore_push_dialog_num", num);
    }

    /** Whether the my page may still offer its push prompt. */
    public boolean getShowPushDialog() {
        return mPreferencesUtils.getBoolean("show_push_dialog", true);
    }

    public void setShowPushDialog(boolean show) {
        // Stores the flag as a boolean.
        mPreferencesUtils.putBoolean("show_push_dialog", show);
    }

    /** The unread red-dot count summed over the my page's tabs. */
    public int getTotalRedMsgTipNum() {
        return mPreferencesUtils.getInt("total_red_msg_tip_num", 0);
    }

    public void setTotalRedMsgTipNum(int num) {
        // Stores the summed count as an int.
        mPreferencesUtils.putInt("total_red_msg_tip_num", num);
    }

    public void setShowGeneralRedTip(boolean show) {
        mPreferencesUtils.putBoolean("show_general_red_tip", show);
    }

    /** The key of the cached rebate store list, sent back so the server answers only when it changed. */
    public String getStoreKey() {
        return mPreferencesUtils.getString("store_list_key", "");
    }

    public void setStoreKey(String key) {
        // Stores the key as text.
        mPreferencesUtils.putString("store_list_key", key);
    }

    /** Keeps the whole store list answer under "store_list_data". */
    public void setStoreData(String data) {
        // Goes through setStoreList, so the in-memory copy that getStoreList prefers is updated
        // too.
        setStoreList(data);
    }

    /** The stores of the kept store list answer, or null when none is kept. */
    public ArrayList<com.quasalia.entity.Store> getStoreListData() {
        // Parses getStoreList's text, the in-memory copy if set or else the stored one, into a
        // StoreEntity through a TypeToken.
        com.quasalia.entity.StoreEntity entity = (com.quasalia.entity.StoreEntity) JsonUtil.fromJson(getStoreList(), new TypeToken<com.quasalia.entity.StoreEntity>() {
        }.getType());
        return entity == null ? null : entity.getContent();
    }
}
