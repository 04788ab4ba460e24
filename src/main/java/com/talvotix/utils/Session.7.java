package com.talvotix.utils;

import com.talvotix.presf.PreferencesUtilEx;
import com.talvotix.protocol.ISession;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * This class keeps session and config state. Most setters write a field and a preference together
 * so the two stay in step; some only persist and some only set the field. Every persisting setter
 * dereferences mPreferencesUtils, so it must be assigned before any of them runs.
 */
public class Session {
    private int tabPlan;// 倒计时tab配置
    private String storeList;//收藏 、足迹商品列表

    public void setTimeListCpt(String timeListCpt) {
        mPreferencesUtils.putString("time_list_current_position_time", timeListCpt);
    }
    private int redPacketCount;

    private String userId;//用户ID

    private String versionName;

    private int versionCode;

    private String token;

    private String username;

    private String userPhoneNum;

    private String userNick;

    private String userIcon;

    private boolean isUpdate;

    private boolean isSilentMode;


    private int registerGuideId;

    private String tabInfos;

    private String unidString;

    private String userAgent;

    private long startAppTime;

    private boolean weiboLogin;//是否是微博登录
    private ArrayList<String> mallRedBag;
    private int successionNum;

    private long signInTime;

    private long showSignDialogTime;

    private String serverTime;

    private String relateSina;

    private String relateWexin;

    private String relateQQ;

    private String relateTaobao;

    public String sortUpAdFlag;//整体的排版方式，淘宝上下顶部
    private String mSortUpAdKey;//淘宝上下顶部排版对应的ad type
    private String mSortUpAdCache;//淘宝上下顶部排版ad
    private LinkedHashSet<String> mTbWhiteList;//淘宝链接白名单
    private LinkedHashSet<String> searchHistory;
    private String searchHotWord;
    private String unLoginSignFlag;
    private int mSignStaus;
    private PreferencesUtilEx mPreferencesUtils;
    private String isOpenRedPacketPayTip;//是否开启红包唤起支付时的提示框
    private String tbAuthorizationPlan;//淘宝授权的实验

    private String[] productsDate;
    private String isOpenAliBCSwitch;//是否开启阿里百川认证
    private boolean isVerifyCA;
    private boolean isVerifySSL;
    private static String SEARCH_BANNER_DATA;


    String lastPopupWithRealTimePaidOrders;//记录淘宝最近一次弹出实时淘客单的时间戳


    private Map<String, String> sortAdKeyMap;//每种排序方式对应的ad type

    private static String USER_RED_BAG_NO_FAN_MALLS;
    private static String SEARCH_BANNER_KEY;
    private static String POP_SEARCH_KEYWORD;
    private String POP_AD_WAKEUP_TYPE;//唤起类型
    private String POP_AD_WAKEUP_TB;//是否唤起淘宝
    private String POP_AD_WAKEUP_CLIENT_TYPE;//唤起淘宝的方式
    private String WEB_INTERCEPT_LINKS_DATA;//网页拦截的链接
    private String TIME_ROLLER_DATA;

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

    /**
     * Each ad id has its own entry, for example id "7" becomes "popad_id_has_show_7".
     */
    public void setPopAdIdHasShow(String popAdId, String popAdNum) {
        mPreferencesUtils.putString("popad_id_has_show_" + popAdId, popAdNum);
    }

    /**
     * Each ad id has its own entry, "popad_ids_has_show_" + id.
     */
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

    /**
     * The key is the value held in POP_AD_WAKEUP_CLIENT_TYPE rather than a literal, so that field
     * must be set before this is called.
     */
    public void setPopAdWakeUpClient(int rakeUpClient) {
        mPreferencesUtils.putInt(POP_AD_WAKEUP_CLIENT_TYPE, rakeUpClient);
    }

    /**
     * The key comes from POP_AD_WAKEUP_TB, which must hold its key before this runs.
     */
    public void setPopAdWakeUpTb(boolean wakeUpTb) {
        mPreferencesUtils.putBoolean(POP_AD_WAKEUP_TB, wakeUpTb);
    }

    /**
     * The key comes from POP_AD_WAKEUP_TYPE, which must hold its key before this runs.
     */
    public void setPopAdWakeUpType(int rakeUpType) {
        mPreferencesUtils.putInt(POP_AD_WAKEUP_TYPE, rakeUpType);
    }

    public void setPopLastId(int popAdIdLast) {
        mPreferencesUtils.putInt("popad_last_id", popAdIdLast);
    }

    /**
     * The key is the static POP_SEARCH_KEYWORD, so every instance writes to the same entry.
     */
    public void setPopSearchKeyWord(String searchKeyWord) {
        mPreferencesUtils.putString(POP_SEARCH_KEYWORD, searchKeyWord);
    }

    /**
     * The timestamp is kept both in the package-visible field and on disk.
     */
    public void setPopupWithRealTimePaidOrders(String time) {
        lastPopupWithRealTimePaidOrders = time;
        mPreferencesUtils.putString("popup_with_realtime_paid_orders", time);
    }

    public void setPostSearchBug(String postSearchBug) {
        mPreferencesUtils.putString("door_post_search_bug", postSearchBug);
    }

    public void setPriceChartSwitch(int priceChartSwitch) {
        mPreferencesUtils.putInt("price_chart_switch", priceChartSwitch);
    }

    /**
     * The index must lie inside productsDate, which must already be allocated. The array slot and
     * the key "product_data" + index are written together, so index 2 goes to "product_data2".
     */
    public void setProductsData(int index, String productsData) {
        productsDate[index] = productsData;
        mPreferencesUtils.putString("product_data" + index, productsData);
    }

    public void setPutDownImg(String downImg) {
        mPreferencesUtils.putString("put_down_img", downImg);
    }

    public void setRealSuperVip(boolean isSuperVip) {
        mPreferencesUtils.putBoolean("is_real_super_vip", isSuperVip);
    }

    /**
     * The count is kept per user under userId + "redpacketcount", for example "42redpacketcount".
     * The field only holds the last number set, whichever user it was for.
     */
    public void setRedPacketCount(String userId, int number) {
        redPacketCount = number;
        mPreferencesUtils.putInt(userId + "redpacketcount", number);
    }

    /**
     * The switch is kept as a string, so open = 1 is stored as "1". The two lines go under the
     * same keys that setRedPacketPayTipContent1 and setRedPacketPayTipContent2 write, so each call
     * overwrites the other's text.
     */
    public void setRedPacketPayTipConfig(int open, String line1, String line2) {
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

    /**
     * The caller's key is used as given, with no prefix, so it can collide with any other
     * preference name.
     */
    public void setRefreshInTime(String key, long time) {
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

    /**
     * The field is set without touching preferences.
     */
    public void setRegisterGuideId(int registerGuideId) {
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

    /**
     * This writes the relateWexin field and is not persisted.
     */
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

    /**
     * The key is the static SEARCH_BANNER_DATA, which is shared by all instances and must be set
     * first.
     */
    public void setSearchBannerData(String data) {
        mPreferencesUtils.putString(SEARCH_BANNER_DATA, data);
    }

    /**
     * The key is the static SEARCH_BANNER_KEY, which must be set before use.
     */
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

    /**
     * The given set is kept by reference and also persisted, so changing it later alters the field
     * but not what is stored.
     */
    public void setSearchHistory(LinkedHashSet<String> list) {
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

    /**
     * The key gets params appended, so "home" is stored as "server_time" + "home". The field keeps
     * only the latest value across all params.
     */
    public void setServerTime(String params, String serverTime) {
        this.serverTime = serverTime;
        mPreferencesUtils.putString("server_time" + params, serverTime);
    }

    public void setSettingNotificationState(boolean settingNotificationState) {
        // The key ends with the result of getMYUserId(), so each user has their own notification
        // state.
        mPreferencesUtils.putBoolean("setting_notification_state" + getMYUserId(), settingNotificationState);
    }
    public void setShadowAlpha(String shadowAlpha) {
        mPreferencesUtils.putString("tab_shadow_alpha", shadowAlpha);
    }
    public void setShadowColor(String shadowColor) {
        mPreferencesUtils.putString("tab_shadow_color", shadowColor);
    }

    /**
     * Nothing is stored here; each call resolves the ISession implementation through
     * ProtocolInterpreter and hands the value on.
     */
    public void setShippingAddress(Object address) {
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

    /**
     * The key is params + "ShowSignDialogTime", one entry per params value. The field only
     * remembers the last one written.
     */
    public void setShowSignDialogTime(String params, long showSignDialogTime) {
        this.showSignDialogTime = showSignDialogTime;
        mPreferencesUtils.putLong(params + "ShowSignDialogTime", showSignDialogTime);
    }
    /**
     * The caller's key is a prefix to "shang_cheng_fan_news", giving one flag per key.
     */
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

    /**
     * Each key gets its own entry, key + "SignInTime". The signInTime field holds only the most
     * recent value.
     */
    public void setSignInTime(String key, long signInTime) {
        this.signInTime = signInTime;
        mPreferencesUtils.putLong(key + "SignInTime", signInTime);
    }

    /**
     * This sets only the field and does not persist.
     */
    public void setSignStaus(int signStaus) {
        mSignStaus = signStaus;
    }

    public void setSilentClipboardText(String str) {
        mPreferencesUtils.putString("silent_clipboard_text", str);
    }

    public void setSilentMode(boolean mode) {
        // Only a real change is persisted, so repeated calls with the same mode cost no preference
        // write. The comparison is against the in-memory field, not against what is stored.
        if (isSilentMode == mode) return;
        isSilentMode = mode;
        mPreferencesUtils.putBoolean("pref.sound.silent.mode", isSilentMode);
    }

    public void setSortAdCache(String key, String adId) {
        mPreferencesUtils.putString("sort_ad_cache_" + key, adId);
    }

    /**
     * A null map is ignored and the previous mapping is kept. Otherwise the caller's map object
     * itself is held, not a copy.
     */
    public void setSortAdKeys(Map<String, String> map) {
        if (map != null)
            sortAdKeyMap = map;
    }

    /**
     * This is in memory only and is lost when the object goes.
     */
    public void setSortUpAdCache(String value) {
        mSortUpAdCache = value;
    }

    /**
     * This is in memory only and is never persisted.
     */
    public void setSortUpAdFlag(String flag) {
        sortUpAdFlag = flag;
    }

    /**
     * This is in memory only and is never persisted.
     */
    public void setSortUpAdKey(String key) {
        mSortUpAdKey = key;
    }

    public void setStartAppTime(long startAppTime) {
        this.startAppTime = startAppTime;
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
        this.storeList = storeList;
        mPreferencesUtils.putString("store_list_data", storeList);
    }

    public void setSubscribeTopic(String subscribeTopic) {
        mPreferencesUtils.putString("subscribe_topic", subscribeTopic);
    }

    public void setSuccessionNum(int successionNum) {
        this.successionNum = successionNum;
        mPreferencesUtils.putInt("succession_num", successionNum);
    }
    /**
     * 设置config字段缓存
     */

    public void setSwitchConfig(String data) {
        // The config is handed to the ISession implementation; this class keeps no copy.
        ProtocolInterpreter.getDefault().create(ISession.class).setSwitchConfig(data);
    }

    public void setSwitchKey(String key) {
        mPreferencesUtils.putString("switch_key", key);
    }

    /**
     * The caller's string is a prefix to "tab_common_news", giving one counter per prefix.
     */
    public void setTabCommonNews(String s, int news) {
        mPreferencesUtils.putInt(s + "tab_common_news", news);
    }

    public void setTabInfos(String info) {
        this.tabInfos = info;
        mPreferencesUtils.putString("tab_info_data", tabInfos);
    }
    public void setTabPlan(int plan) {
        tabPlan = plan;
        mPreferencesUtils.putInt("tab_info_plan", plan);
    }

    public void setTaobaoProductId(String productId) {
        mPreferencesUtils.putString("taobao_product_id", productId);
    }

    public void setTbAuthorizationPlan(String tbAuthorizationPlan) {
        this.tbAuthorizationPlan = tbAuthorizationPlan;
        mPreferencesUtils.putString("tb_authorization_earlier", tbAuthorizationPlan);
    }

    public void setTbConfigs(String data) {
        mPreferencesUtils.putString("tb_configs", data);
    }


    /**
     * The cached whitelist set is emptied and the new raw string is saved. The set is not rebuilt
     * from the data here, so it stays empty until something refills it.
     */
    public void setTbLinkWhiteList(String data) {
        if (mTbWhiteList != null && mTbWhiteList.size() > 0)
            mTbWhiteList.clear();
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
        mPreferencesUtils.putString("home_time_and_data_cache", data);
    }

    public void setTimeCurrent(long time) {
        mPreferencesUtils.putLong("time_current", time);
    }

    public void setTimeListPosition(int position) {
        mPreferencesUtils.putInt("time_list_current_position", position);
    }

    /**
     * The key is read from TIME_ROLLER_DATA when this is called.
     */
    public void setTimeRollerData(String json) {
        mPreferencesUtils.putString(TIME_ROLLER_DATA, json);
    }

    public void setToken(String token) {
        this.token = token;
        mPreferencesUtils.putString("token", token);
    }

    public void setTopSearchPageWithH5(String url) {
        mPreferencesUtils.putString("top_searchresult_with_h5_type_key", url);
    }

    public void setTopSearchResultType(int type) {
        mPreferencesUtils.putInt("top_searchresult_type_key", type);
    }

    /**
     * The preference is written before the field; both end up holding the same value.
     */
    public void setUnLoginSignFlag(String unLoginSignFlag) {
        mPreferencesUtils.putString("un_login_is_signed", unLoginSignFlag);
        this.unLoginSignFlag = unLoginSignFlag;
    }

    /**
     * This is in memory only.
     */
    public void setUnidString(String unidString) {
        this.unidString = unidString;
    }

    /**
     * update_mark is written as 1 only when isUpdate is true. Passing false clears update_app but
     * leaves any earlier mark in place.
     */
    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
        mPreferencesUtils.putBoolean("update_app", isUpdate);
        if (isUpdate) {
            mPreferencesUtils.putInt("update_mark", 1);
        }
    }

    /**
     * The list's contents are copied into mallRedBag in place. A null or empty argument leaves
     * mallRedBag empty but never null, and later changes to the argument do not reach this copy.
     */
    public void setUseRedBagNoFanMalls(ArrayList<String> list) {
        if (mallRedBag != null && mallRedBag.size() > 0)
            mallRedBag.clear();
        if (mallRedBag == null)
            mallRedBag = new ArrayList<String>();
        if (list != null && list.size() > 0)
            mallRedBag.addAll(list);
    }


    /**
     * This writes the same "app_version_name" key as setVersionName, so whichever of the two runs
     * last decides the stored value; the userAgent field itself is kept separately.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        mPreferencesUtils.putString("app_version_name", userAgent);
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
        mPreferencesUtils.putString("userIcon", userIcon);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        mPreferencesUtils.putString("userId", userId);
    }


    /**
     * The user info is handed on to ISession; nothing is kept here.
     */
    public void setUserInfo(Object userInfo) {
        ProtocolInterpreter.getDefault().create(ISession.class).setUserInfo(userInfo);
    }

    public void setUserMallClickInfo(String clickInfo) {
        // The key starts with the result of getUserId(), so click info is kept per user.
        mPreferencesUtils.putString(getUserId() + "user_mall_click_info", clickInfo);
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
        mPreferencesUtils.putString("userNick", userNick);
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
        mPreferencesUtils.putString("userphonenum", userPhoneNum);
    }

    /**
     * The key is the static USER_RED_BAG_NO_FAN_MALLS. The raw string is stored as given and is
     * separate from the in-memory mallRedBag list.
     */
    public void setUserRedBagNoFanMalls(String data) {
        mPreferencesUtils.putString(USER_RED_BAG_NO_FAN_MALLS, data);
    }

    public void setUserSwitchRedPacketPayTip(boolean isOpened) {
        mPreferencesUtils.putBoolean("user_switch_red_packet_tip", isOpened);
    }

    public void setUsername(String username) {
        this.username = username;
        mPreferencesUtils.putString("username", username);
    }
    /**
     * This is in memory only, with no preference write.
     */
    public void setVerifyCA(boolean verifyCA) {
        this.isVerifyCA = verifyCA;
    }

    /**
     * This is in memory only, with no preference write.
     */
    public void setVerifySSL(boolean verifySSL) {
        this.isVerifySSL = verifySSL;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        mPreferencesUtils.putInt("app_version_code", versionCode);
    }

    /**
     * This shares the "app_version_name" key with setUserAgent, so a later setUserAgent call
     * replaces the version name on disk while versionName in memory keeps this value.
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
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

    /**
     * The key is read from WEB_INTERCEPT_LINKS_DATA when this is called.
     */
    public void setWebInterceptLinks(String data) {
        mPreferencesUtils.putString(WEB_INTERCEPT_LINKS_DATA, data);
    }

    public void setWeiboLogin(boolean isWeiboLogin) {
        this.weiboLogin = isWeiboLogin;
        mPreferencesUtils.putBoolean("weibo_login", weiboLogin);
    }

    public void setXyTbMallId(int xyMallId) {
        mPreferencesUtils.putInt("xyMallId", xyMallId);
    }

    /**
     * The work is forwarded to the ISession implementation each call.
     */
    public void updateMyUserInfo(Object userInfo) {
        ProtocolInterpreter.getDefault().create(ISession.class).updateMyUserInfo(userInfo);
    }

    public void updateUserInfo(Object userInfo) {
        ProtocolInterpreter.getDefault().create(ISession.class).updateUserInfo(userInfo);
    }

    /**
     * This returns a fixed value without reading preferences.
     */
    public String getCollectionPlan() {
        return "0";
    }

    public String getCommonShowViewOrder() {
        return "0";
    }

    public String getFloatViewTimeLimit() {
        // This is always three comma-separated numbers in one string and is not read from storage.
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

    /**
     * This always returns an empty string.
     */
    public String getSearchHint() {
        return "";
    }

    /**
     * This always returns "0" and does not read the value written by setShowTaOrderPageEnter.
     */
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
}
