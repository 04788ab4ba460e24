package com.talvotix.utils;

/**
 * String key constants used to store and look up session and preference values.
 */
public class Session {

    /**
     * Every value in this class is a storage key, so once data has been saved under a value,
     * changing the value leaves that data behind under the old key and reads fall back to their
     * defaults. The constant names can be changed freely; the values cannot. Because these are
     * compile-time String constants, Java copies the values into every class that uses them, so a
     * changed value only takes effect in callers that are recompiled.
     */
    public static final String AB_TEST_DATA = "ab_test_data";
    public static final String AB_TEST_REQUEST_PARAMS_DATA = "ab_test_request_params_data";
    public static final String ALIBC_DETAIL_SWITCH = "fh_alibc_detail_switch";
    /**
     * The value is a dotted "pref." key and does not follow the name. Lookups match the exact
     * string, so keep the value as written.
     */
    public static final String CACHE_VERSION_CODE="pref.app.old.version.code";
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
    public static final String CONTROL_BY_ARRY_AND_DEVICE = "controlByArryAndDevice";
    public static final String SAVE_CDN_DOMAIN = "save_cdn_domain";
    /**
     * The constant name is mixed-case but the value is lower-case. Only the value is stored.
     */
    public static final String Load_Request_Tae_User_Info = "load_request_tae_user_info";
    public static final String FH_SHOPPING_VIDEO_URL = "fh_shopping_video_url";
    /**
     * The value reads "thumb_mail", not "thumb_nail". Data saved earlier sits under this exact
     * string, so it has to stay as it is.
     */
    public static final String FH_SHOPPING_THUMB_NAIL_URL = "fh_shopping_thumb_mail_url";
    public static final String FH_SHOPPING_VIDEO_HEIGHT = "fh_shopping_video_height";
    public static final String FH_SHOPPING_VIDEO_WIDTH = "fh_shopping_video_width";
    public static final String ENCRYPTION_UNID = "encryption_unid";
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
     * The pop-up ad share keys follow the same suffix pattern as the FULLGREENAD_SHARE keys above.
     * Only the "popad_" and "fullgreenad_" prefixes keep the two sets of stored values apart.
     */
    public static final String POPAD_NUM = "popad_num";
    public static final String POPAD_SHARECONTENT= "popad_sharecontent";
    public static final String POPAD_SHAREIMG= "popad_shareimg";
    public static final String POPAD_SHAREPLATFORM= "popad_shareplatform";
    public static final String POPAD_SHARETITLE= "popad_sharetitle";
    public static final String POPAD_SHARETYPE= "popad_sharetype";
    public static final String POPAD_SHAREURL = "popad_shareurl";
    /**
     * The value starts with "pop_ad_" rather than "popad_", so a search by the "popad_" prefix
     * will not find this key.
     */
    public static final String POPAD_AB_TEST_ALIAS = "pop_ad_abtest_alias";

    /**
     * 弹屏广告的配置状态下分享场景点击跳转链接
     */
    public static final String POPAD_BACKTARGETURL = "popad_sharebacktargeturl";
    public static final String AD_POPUPINFO = "ad_popupinfo";
    public static final String AD_POPUP_HREFURL2 = "ad_popup_hrefurl2";
    public static final String AD_POPUP_FHRELATIONTRANSFERURL = "ad_popup_fhrelationtransferurl";
    public static final String SHOW_GUESS_YOU_LIKE_SINGLE_FINGER = "show_guess_you_like_single_finger";
    /**
     * The value carries an "fh_" prefix that the constant name lacks.
     */
    public static final String POP_AD_INFO = "fh_pop_ad_info";
    /**
     * The value is spelled "gusee" and must stay exactly that way to keep matching stored data.
     */
    public static final String OPEN_GUESS_YOU_POPUP = "open_gusee_you_popup";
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
    private static final String LINK_TO_ORIGINAL_JIUJIU_PAGE= "link_to_original_jiujiu_page";
    public static final String OUTER_IP_ADDRESS_URL = "outer_ip_address_url";
    /**
     * These three keys, and ISLOGIN below, use the dotted "pref." form. Any new key needs a value
     * that no other constant here already uses, or the two will share one stored entry.
     */
    public static final String P_NOTIFICATION_IS_OPEN_PROMPT_VOICE = "pref.notification.is.open.prompt.voice";
    public static final String P_AVOID_MODE = "pref.avoid.mode";
    public static final String P_SOUND_SILENT_MODE = "pref.sound.silent.mode";
    private static final String NATIVE_TAOBAO_FH_SEARCH_CONTENT = "native_taobao_fh_search_content";

    public static final String SEARCH_HISTORY = "search_history";
    public static final String JS_LIST_DATA = "js_list_data";
    public static final String NATIVE_9K9_CATEGORY_LIST_CURRENT_CODE = "native_9k9_category_list_current_code";
    public static final String CATEGORY_LIST_CURRENT_NUMBER = "category_list_current_number";
    public static final String BRAND_SALE_NEWS = "brand_sale_news";
    public static final String CHAO_GAO_FAN_NEWS = "chao_gao_fan_news";
    /**
     * 生态新闻
     */
    public static final String ECO_NEWS = "eco_news";
    public static final String CATEGORY_GOODINFO_KEY = "category_goodinfo_key";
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
    public static final String LATEST_LOGIN_METHOD = "latest_login_method";
    public static final String CUR_MY_IMG_URL = "cur_my_img_url";
    /**
     * 首页的头部的背景图片
     */
    public static final String HOMEHEADER_BACKGROUND_IMG = "homeHeaderBackgroundImg";
    public static final String HOMEHEADER_RIGHT_IMG = "homeHeaderRightImg";


    public static final String HOMEHEADER_TITLE_IMG = "homeHeaderTitleImg";
    public static final String HOMEHEADER_TITLE_IMG_A = "homeHeaderTitleImgA";
    public static final String HOMEBHEADER_RIGHT_IMG = "homeBHeaderRightImg";
    public static final String HOMETOPSEARCH_KEY = "hometop_search_key";
    public static final String BOTTOM_POP_UP_PLAN = "bottom_pop_up_plan";
    public static final String ISFIRSTSEARCH = "isfirstsearch";
    private static final String SEARCH_CONTENT = "search_content";
    private static final String SEARCH_LINK = "search_link";
    private static final String SEARCH_BUTTON_TXT = "search_button_txt";
    private static final String SEARCH_COURSE_COUNT = "search_course_count";
    /**
     * The word order in the value is the reverse of the name. The value is the key.
     */
    private static final String SEARCH_SHOP_BUTTON_TXT = "shop_search_txt";
    private static final String A_PLAN_BACK_GROUND_IMG = "a_plan_back_ground_img";
    /**
     * 商城请求服务器图标的配置
     */
    private static final String MALL_ICON_CONFIG = "mall_icon_config";
    public static final String FLOW_MODEL = "flow_model";
    private static final String MY_AUTHENTICATION = "my_authentication";
    /**
     * The value drops the "key_is_" part of the name.
     */
    public static final String KEY_IS_POLICY_CONTENT_CHANGE = "policy_content_change";
    private static final String MY_EXPIRES_AT = "my_expires_at";
    private static final String MY_CURRENT_AT = "my_current_at";
    public static final String HAS_SHOWN_ACCOUNT_LOGIN = "has_shown_account_login";
    public static final String HAS_SHOWN_MAIN_LOGIN_BAR = "has_shown_main_login_bar";
    public static final String HAS_SHOWN_SMS_LOGIN = "has_shown_sms_login";
    private static final String MY_REFRESH_TOKEN = "my_refresh_token";
    private static final String MY_AUTHENTICATION_TOKEN = "my_authentication_token";
    public static final String KEY_LAST_WITHDRAW_ABLE_MONEY = "withdraw_able_money";
    public static final String KEY_LAST_FAN_ALL_MONEY = "fan_all_money";
    public static final String LAST_PRIVATE_POLICY_CHANGED = "last_private_policy_changed";
    /**
     * The value ends in "permissiont". It is matched character for character, so keep it as
     * written.
     */
    public static final String LAST_NOTIFY_PERMISSION_STATUS = "last_notify_permissiont_status";
    public static final String SERVER_TIME = "server_time";
    /**
     * 是否已签到
     */
    public static final String IS_SIGNED = "is_signed";
    public static final String SETTING_NOTIFICATION_STATE = "setting_notification_state";
    /**
     * This value mixes cases. Keys match exactly, case included, so "pref.islogin" would be a
     * different key.
     */
    public static final String ISLOGIN = "pref.isLogin";
    public static final String ISSHOWSIGNDIALOG = "isshowsigndialog";
    public static final String ISSTOPPUSH = "isstoppush";
    public static final String MYAWARDSUM = "myawardsum";
    public static final String REDPACKETCOUNT = "redpacketcount";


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

    private static final String IS_FIRST_PLAY_NOVICE_HELP = "is_first_play_novice_help";
    public static final String IS_FIRST_LAUNCH_OR_UPDATE = "is_first_launch_or_update";
    public static final String IS_SAVE_NATIVE_INFO = "is_save_native_info";
    public static final String NOVICE_HELP_PLAN = "novice_help_plan";
    public static final String OPEN_JD_APP = "open_jd_app";


    public static final String OPEN_HOME_PLAN = "open_home_plan";
    public static final String OPEN_SEARCH_GOODS_A_PLAN = "open_search_goods_a_plan";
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
     * The CUR_ and NEW_ forms are separate keys, so a current value and a new value can be stored
     * side by side without overwriting each other. The _B variants below are separate keys again.
     */
    public static final String CUR_BOX_BG_ALPHA_PERCENT = "cur_box_bg_alpha_percent";
    public static final String NEW_BOX_BG_COLOR = "new_box_bg_color";
    public static final String NEW_BOX_BG_ALPHA_PERCENT = "new_box_bg_alpha_percent";
    public static final String NEW_BOX_BG_COLOR_B = "new_box_bg_color_b";
    public static final String NEW_BOX_BG_ALPHA_PERCENT_B = "new_box_bg_alpha_percent_b";
    public static final String NEW_TOP_BG_COLOR_B = "new_top_bg_color_b";

    public static final String SEARCH_BG_IMG_B_URL = "search_bg_img_b_url";
    public static final String SEARCH_02_A_FAN_TAG_IMG = "search_02_a_fan_tag_img";

    private static final String HOME_OLD_HEADER_PLAN = "home_old_header_plan";
    /**
     * The values join "img" or "url" directly to "b1" or "b2", with no underscore in between,
     * unlike the constant names.
     */
    private static final String HOME_NEW_HEADER_RIGHT_IMG_B1 = "home_new_header_right_imgb1";
    private static final String HOME_NEW_HEADER_RIGHT_URL_B1 = "home_new_header_right_urlb1";
    private static final String HOME_NEW_HEADER_RIGHT_IMG_B2 = "home_new_header_right_imgb2";
    private static final String HOME_NEW_HEADER_RIGHT_URL_B2 = "home_new_header_right_urlb2";
    public static final String POPUP_WITH_REALTIME_PAID_ORDERS = "popup_with_realtime_paid_orders";
    public static final String MY_YAOQING_NEWS = "my_yaoqing_news";
    public static final String PUT_DOWN_IMG = "put_down_img";
    /**
     * The value has no underscore between "put" and "down", so it is a different key from
     * PUT_DOWN_IMG.
     */
    private static final String NEW_PUT_DOWN_IMG = "new_putdown_img";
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
    public static final String SEARCH_TAB_CONFIG = "search_tab_config";
    /**
     * 精品下方广告
     */
    private static final String JINGPIN_ABOVEBAR_IMG= "jingpin_abovebar_img";
    private static final String LQJ_POPUP_HIGHT_SETTING= "lqj_popup_hight_setting";
    private static final String OPEN_LQJ_POPUP_APLAN = "open_lqj_popup_aplan";
    /**
     * 默认的搜索框的内容
     */
    private static final String DEFAULT_SEARCH_CONTENT= "default_search_content";
    public static final String BUBBLE_IMG_URL= "bubble_img_url";
    private static final String SEARCHED_COUNT= "searched_count";
    /**
     * 维护开关
     */
    private static final String MAINTENANCE_SETTING = "maintence_setting";
    private static final String ACTIVITY_NEWER_URL = "activity_newer_url";
    /**
     * 判断我的中心页面是否有修改过头像或昵称
     */
    private static final String MY_HAS_NICKNAME_CHANGE = "my_has_nickname_change";
    private static final String MY_AVATAR = "my_avatar";
    private static final String MY_NICK_NAME = "my_nick_name";
    private static final String MY_USER_ID = "my_user_id";

    private static final String HOME_GOODS_DISPLAY_MODEL_BY_USER = "home_goods_display_model_by_user";
    private static final String HOME_GOODS_DISPLAY_MODEL = "home_goods_display_model";
    private static final String HOME_GOODS_DISPLAY_BUTTON = "home_goods_display_button";
    /**
     * 获取a方案商品
     */
    private static final String HOME_GOODS_INFO_APLAN = "HOME_GOODS_INFO_APLAN";

    /**
     * The value begins with a capital "B". Because matching is case-sensitive, it has to be used
     * exactly as written.
     */
    public static final String BANNER_REMIND_ID = "Banner_remind_id";

    public static final String OPEN_TUISONG = "open_tuisong";
    public static final String OPEN_WIFI = "open_wifi";
    private static final String IMG_CONFIG = "img_config";
    public static final String CLIP_BOARD_TEXT = "clip_board_text";
    public static final String IS_CLICK_KNOW = "is_click_know";
    public static final String IS_CLICK_PRAVICY_UPDATE_KNOW = "is_click_pravicy_update_know";
    public static final String IS_COPIED_GOOD_TITLE = "is_copied_good_title";
    public static final String IS_SHOW_HELP_PERMISSIONS_DIALOG = "is_show_help_permissions_dialog";
    public static final String IS_SHOW_QiYU_PERMISSIONS_DIALOG = "is_show_qiyu_permissions_dialog";
    public static final String IS_SHOW_LOCATION_PERMISSION_DIALOG = "is_show_location_permission_dialog";
    /**
     * The value drops the "is_" prefix that the name has.
     */
    public static final String IS_SHOW_OTHER_LOGIN = "show_other_login";
    public static final String IS_SHOW_OPEN_NOTIFY_DIALOG = "is_show_open_notify_dialog";

    public static final String CLEAN_GLIDE_DISK_CACHE = "clean_glide_disk_cache";
    public static final String IS_SHOW_POLICY_CHANGED = "is_show_policy_changed";
    public static final String KEY_POLICY_ANDROID_KEY = "policy_android_key";
    public static final String KEY_POLICY_DIALOG_ANDROID_KEY = "key_policy_dialog_android_key";
    public static final String IS_MAIN_SHOW_PROTOCOL = "is_main_show_protocol";
    /**
     * The name says "SUPPER" but the value says "super". Only the value is stored.
     */
    public static final String IS_REAL_SUPPER_VIP = "is_real_super_vip";



    public static final String BOTTOM_MENU_KEY="bottom_menu_key";
    public static final String BOTTOM_MENU_CONFIGS="bottom_menu_configs";
    /**
     * The name ends in "CACHA" but the value ends in "cache". Only the value is stored.
     */
    public static final String HOME_TIMEANDDATA_CACHA="home_time_and_data_cache";
    public static final String HOME_HAOJIA_NEWS="home_haojia_news";
    public static final String NINE_POINT_NINE_NEWS="nine_point_nine_news";
    public static final String MY_ORDER_NEWS="my_order_news";
    public static final String MY_REDBAG_NEWS="my_redbag_news";
    public static final String FACE_KEY="face_key";
    /**
     * Some values in this block are camelCase, such as "goTmallApp" and the "goMobileTabao…" keys.
     * They are stored exactly as spelled, including the "Tabao" spelling.
     */
    public static final String GO_TMALL_SWITCH = "goTmallApp";
    public static final String GO_H5_ORDERS_PAGE = "go_h5_orders_page";
    public static final String GO_MOBILE_TAOBAO_TYPE_OF_LQJ= "goMobileTabaoTypeOfLQJ";
    public static final String GO_MOBILE_TAOBAO_TYPE_OF_PTF= "goMobileTabaoTypeOfPTF";
    public static final String GO_MOBILE_TAOBAO_TYPE_OF_CGF= "goMobileTabaoTypeOfCGF";
    public static final String GO_MOBILE_TAOBAO_TYPE_OF_ZK= "goMobileTabaoTypeOfZK";
    public static final String CGF_SHOW_SHARE_FRIEND_TIP = "cgf_show_share_friend_tip";
    public static final String CGF_ISBIGPIC_TAG = "cgf_isbigpic_tag";
    public static final String HOME_SEARCH_DEFAULT_TAB = "home_search_default_tab";
    public static final String JIU_JIU_SEARCH_DEFAULT_TAB = "jiu_jiu_search_default_tab";
    public static final String PRICE_CHART_SWITCH = "price_chart_switch";
    public static final String MY_JIFEN_TIPS = "my_jifen_tips";
    private static final String PERSONALIZED_RECOMMEND_SWITCH = "personalized_recommend_switch";
    private static final String CURRENT_RECOMMEND_SWITCH_STATUS = "current_recommend_switch_status";
    public static final String MY_VIRTUAL_USER_INFO = "my_virtual_user_info";
    public static final String MY_VIRTUAL_USER_ID = "my_virtual_user_id";
    public static final String MY_VIRTUAL_USER_TOKEN = "my_virtual_user_token";

    public static final String SHANG_CHENG_FAN_NEWS = "shang_cheng_fan_news";
    private static final String IS_SHOW_TB_NEW_USER_GUIDE = "is_show_tb_new_user_guide";
    private static final String IS_SHOW_TAB_CAR_GUIDE = "is_show_tab_car_guide";
    private static final String IS_SHOW_TAB_TASK_GUIDE = "is_show_tab_task_guide";
    public static final String COLLECTION_PLAN = "collection_plan";
    public static final String COMMON_INTERCEPT_CONFIG = "common_intercept_config";
    public static final String COMMON_SHOW_VIEW_ORDER = "common_show_view_order";

    public static final String APP_VERSION_CODE = "app_version_code";
    public static final String APP_VERSION_NAME = "app_version_name";

    public static final String POPWINDOW_SHOW_OK_BUTTON= "popwindow_show_ok_button";
    /**
     * The value repeats "config" in two cases. Keep it as written so stored data still matches.
     */
    public static final String FACE_CONFIG = "face_CONFIGconfig";
    /**
     * This value is PascalCase, unlike most keys here.
     */
    public static final String SEARCH_MALL_HINT = "SearchMallHint";
    public static final String REPORT_OPEN_PUSH_RESULT = "report_open_push_result";
    public static final String SEARCH_HOT_WORD = "search_hot_word";
    /**
     * OAID配置开关
     */
    public static final String OAID_SWITCH = "fh_android_oaid_switch";
    public static final String SEARCH_TAB_KEY = "search_tab_key";
    /**
     * The jiuJiu keys mix camelCase and snake_case, and the value here ends in "Model" while the
     * name ends in "MODE".
     */
    public static final String JIUJIU_DISPLAY_MODE = "jiuJiuDisplayModel";
    public static final String JIUJIU_CSS_KEY = "jiuJiu_css_key";
    public static final String JIUJIUTOSEARCH_KEY = "jiujiuto_search_key";
    public static final String JIUJIU_CSS_WITH_OLDKEY = "jiuJiu_css_with_old_key";
    public static final String HOME_KEY = "home_key";
    public static final String HOME_CONFIGS = "home_configs";
    public static final String HOME_BANNER_KEY = "home_banner_key";
    public static final String HOME_BANNER_CACHE = "home_banner_cache";
    public static final String FIRST_LAUNCH = "first_launch";
    public static final String DOOR_POST_SEARCH_BUG = "door_post_search_bug";
    private static final String GOOD_LIST_BG_CONFIG = "good_list_bg_config";
    public static final String INTERCEPT_CONFIG = "intercept_config";
    public static final String INTERCEPT_KEY  = "intercept_key";
    public static final String LATEST_PHONE_NUM = "latest_phone_num";
    public static final String LATESTUSERNAME = "latest_username";
    public static final String HTTPS_SWITCH = "https_switch";
    /**
     * The value drops the "my_" part of the name.
     */
    public static final String MY_CASH_OUT_NEW_PAGE = "cash_out_new_page";
    public static final String OPEN_TB_FOR_SHORT_KEYWORD = "open_tb_for_short_keyword";
}
