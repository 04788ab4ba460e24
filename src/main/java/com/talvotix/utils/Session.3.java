package com.talvotix.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.talvotix.presf.PreferencesUtilEx;
import com.talvotix.protocol.ISession;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.UniqueIdUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * This class gathers app-wide state. Most getters read PreferencesUtilEx on every call. A few keep
 * a copy in a field, and each of those has its own rule for when storage is read again.
 */
public class Session {

    private static String MALL_INFO_CONFIG;
    private int bigPicTag;
    private Map<String, String> categoryGoodInfoMap;
    private String clipBoardText;
    private int devHeight;
    private int devWidth;
    private int fanCreditsOfMall;
    private String quasaliaStore;
    private String isOpenRedPacketPayTip;
    private String jsList;
    private String lastLoginMethod;
    private String lastPhoneNum;
    private String lastUserName;
    private int myAwardSum;
    private String myJifenTips;
    private String myOrderTips;
    String myVirtualToken;
    long myVirtualUserId;
    private String serverTime;
    private boolean isReSetRoot;
    private String USER_GOLD;
    String deviceId;
    private String FULLSCREEN_WAKEUP_TYPE;
    private String FULLSCREEN_WAKEUP_CLIENT;
    private String FULLSCREEN_AD;
    private String CGF_CACHE_VERSION_NOW;
    private String CGF_CACHE_SHOW_TIME_NOW;
    private String CGF_CACHE_VERSION_FUTURE;
    private String CGF_CACHE_SHOW_TIME_FUTURE;
    private String CGF_CACHE_DATA_NOW;
    private String CGF_CACHE_DATA_FUTURE;
    private String MY_NOTI_TIPS_SWITCH;
    private String MESSAGE_LIST_NOTI_TIPS_SWITCH;
    private String LQJ_OPEN_TYPE;

    private PreferencesUtilEx mPreferencesUtils;

    private static final JoinPoint.StaticPart DEVICE_ID_JOIN_POINT = null;


    public int getBigPic() {
        // The field is overwritten from storage on every call, so it only mirrors the most recent
        // read.
        bigPicTag = mPreferencesUtils.getInt("cgf_isbigpic_tag", 0);
        return bigPicTag;
    }


    public String getBottomMenuConifg() {
        return mPreferencesUtils.getString("bottom_menu_configs", null);
    }

    public List getBottomMenuConifgs() {
        // Parsing and lookup are delegated to the ISession implementation through
        // ProtocolInterpreter on every call. Nothing is cached in this class.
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
        // The key is the day string with a suffix joined directly, so every day gets its own
        // counter starting at 0. For example, day "x" reads "xbrand_sale_news". The other per-day
        // counters below follow the same pattern.
        return mPreferencesUtils.getInt(day + "brand_sale_news", 0);
    }

    public String getBubbleImgUrl() {
        return mPreferencesUtils.getString("bubble_img_url", null);
    }

    /**
     * The map is parsed from JSON only once. Later edits to "category_goodinfo_key" are not seen
     * while a map is held. If the stored string is empty, this returns null and the next call
     * tries again.
     */
    public Map<String, String> getCategoryGoodInfoMap() {
        if (categoryGoodInfoMap == null) {
            String data = mPreferencesUtils.getString("category_goodinfo_key", null);
            if (EmptyCheckUtil.isNotEmpty(data)) {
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
        // When no channel has been stored, "product" is returned.
        return mPreferencesUtils.getString("fh_channel_key", "product");
    }

    public int getChaoGaoFanNews(String day) {
        return mPreferencesUtils.getInt(day + "chao_gao_fan_news", 0);
    }


    /**
     * 获取粘贴板的内容
     */
    public String getClipBoardText() {
        // A non-empty in-memory value overrides the stored one. An empty in-memory value falls
        // through to "clip_board_text".
        if (EmptyCheckUtil.isNotEmpty(clipBoardText))
            return clipBoardText;
        return mPreferencesUtils.getString("clip_board_text", "");
    }

    public boolean getCloseBCWebviewSwitch() {
        // Only the stored int 1 counts as on. Every other value, including the default 0, is off.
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
        // The raw stored string, possibly "", is passed to ISession for interpretation. The result
        // type depends on that implementation.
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
        // "-1" means the user has made no choice, so the A/B value is used instead. For example,
        // if no user value is stored and "home_goods_display_model" holds "2", this returns "2".
        // If the user value is "1", the result is "1" whatever the A/B value is.
        String userHomeGoodsDisplayModel = mPreferencesUtils.getString("home_goods_display_model_by_user", "-1");
        String abHomeGoodsDisplayModel = getHomeGoodsDisplayModel();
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
        // When nothing is stored, recommendations count as switched on.
        return mPreferencesUtils.getBoolean("current_recommend_switch_status", true);
    }

    public String getCurrentServiceTime() {
        // This holds only an in-memory value, so it stays null until something assigns serverTime.
        return serverTime;
    }

    public String getDefaultSearchContent() {
        return mPreferencesUtils.getString("default_search_content", "");
    }


    public int getDevHeight() {
        // These are memory-only; both dimensions stay 0 until they are set.
        return devHeight;
    }

    public int getDevWidth() {
        return devWidth;
    }

    @SuppressLint("MissingPermission")
    public String getDeviceId() {
        // Once a non-empty id has been obtained, it is returned without touching the context or
        // the device-info lookup again.
        if (EmptyCheckUtil.isNotEmpty(deviceId)) {
            return deviceId;
        }
        Context context = AppContextHolder.getContext();
        UniqueIdUtils.DEVICES_INFO info = UniqueIdUtils.DEVICES_INFO.IMEI;
        // Device info lookup routed through the AspectJ device-info advice
        JoinPoint point = Factory.makeJP(DEVICE_ID_JOIN_POINT, this, null, context, info);
        // The looked-up value is cached in deviceId and reused by later calls. A null or empty
        // result is not treated as cached, so the check above runs the lookup again on the next
        // call.
        deviceId = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new Session$AjcClosure1(new Object[]{this, context, info, point}).linkClosureAndJoinPoint(4096));
        return deviceId;
    }

    public String getDeviceSerial() {
        return mPreferencesUtils.getString("fh_device_serial_cache", "");
    }

    public String getDomain() {
        return mPreferencesUtils.getString("save_cdn_domain", "");
    }

    public int getEcoSaleNews(String day) {
        return mPreferencesUtils.getInt(day + "eco_news", 0);
    }

    public String getEncryptUnid() {
        return mPreferencesUtils.getString("encryption_unid", "");
    }

    public String getFaceKey() {
        return mPreferencesUtils.getString("face_key", null);
    }

    public int getFanCreditsOfMall() {
        return fanCreditsOfMall;
    }

    public String getQuasaliaStore() {
        // The same rule applies here: a non-empty field wins, otherwise the stored
        // "fan_huan_store_data" is used.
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
        return mPreferencesUtils.getString(FULLSCREEN_AD, "");
    }

    public String getFullGreenAdBackTargetUrl() {
        return mPreferencesUtils.getString("fullgreenad_sharebacktargeturl", "");
    }

    public String getFullGreenAdHrefUrl() {
        return mPreferencesUtils.getString("fullgreeenad_hrefurl", "");
    }

    public int getFullGreenAdId() {
        return mPreferencesUtils.getInt("fullgreenad_id", -1);
    }

    public String getFullGreenAdIdHasShow(String adPoistion) {
        return mPreferencesUtils.getString("fullgreenad_id_has_show_" + adPoistion, "");
    }


    public int getFullGreenAdIdHasShowCount(String adPoistion, int id) {
        // The position and id form the key. For example, position "home" with id 7 reads
        // "fullgreenad_id_has_show_count_home_7", and an id never recorded gives 0.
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
        // The default of -2 differs from the -1 default of getFullGreenAdId, so an unset last id
        // never equals an unset ad id.
        return mPreferencesUtils.getInt("fullgreenad_last_id", -2);
    }

    public int getFullScreenWakeUpClient() {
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
        // Only the string "1" gives true. A missing key falls back to "0" and gives false.
        String jumpResultCode = mPreferencesUtils.getString("goTmallApp", "0");
        if ("1".equals(jumpResultCode)) return true;
        return false;
    }

    public Object getGoodListBgConfig() {
        String good_list_bg_config = mPreferencesUtils.getString("good_list_bg_config", "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getGoodListBgConfig(good_list_bg_config);
    }

    public boolean getHasNickNameChanged(long uid) {
        // The uid is appended with no separator. For example, uid 42 reads
        // "my_has_nickname_change42".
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
        // This is built from getHomeConfig, so a missing key reaches ISession as "".
        return ProtocolInterpreter.getDefault()
                .create(ISession.class).getHomeConfigs(getHomeConfig());
    }

    public String getHomeGoodsDisplayModel() {
        return mPreferencesUtils.getString("home_goods_display_model", "0");
    }

    public String getHomeGoodsInfoAplan() {
        return mPreferencesUtils.getString("HOME_GOODS_INFO_APLAN", "1");
    }

    public int getHomeHaojiaNews(String day) {
        return mPreferencesUtils.getInt(day + "home_haojia_news", 0);
    }

    public String getHomeHeaderBackgroundImg() {
        return mPreferencesUtils.getString("homeHeaderBackgroundImg", "");//首页顶部背景图
    }

    public List getHomeHeaderRightImgArry() {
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
        // Every value other than "1", including an absent key, maps to plan 0.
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
        return mPreferencesUtils.getBoolean("IS_NEED_FILTER", true);
    }


    public boolean getIsOpenGuessYouPopup() {
        // Only "1" enables the popup, and an absent key reads as "0".
        String openGuessYouPopup = mPreferencesUtils.getString("open_gusee_you_popup", "0");
        if ("1".equals(openGuessYouPopup)) return true;
        return false;
    }

    public boolean getIsOpenJDApp() {
        // Only "1" enables this, and an absent key reads as "0".
        String isOpenJDApp = mPreferencesUtils.getString("open_jd_app", "0");
        if ("1".equals(isOpenJDApp)) return true;
        return false;
    }

    public boolean getIsOpenRedPacketPayTip() {
        // The first read is kept in memory. Later changes to "red_packet_tip_switch" are not seen
        // once a non-null value is cached. A null read is not kept, so the next call reads again.
        if (isOpenRedPacketPayTip == null) {
            isOpenRedPacketPayTip = mPreferencesUtils.getString("red_packet_tip_switch", null);
        }
        // Only the exact string "1" turns the tip on. Empty, null, "0" or any other value gives
        // false.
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

    private String isSigned;//是否已签到

    public String getIsSigned() {
        // This is refreshed from storage on each call, and "" means nothing has been stored.
        isSigned = mPreferencesUtils.getString("is_signed", "");
        return isSigned;
    }

    private String FULLSCREEN_WAKEUPTB;

    public int getJinBi() {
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
        // The same rule applies here: a non-empty field wins, otherwise the stored "js_list_data"
        // is used.
        if (EmptyCheckUtil.isNotEmpty(jsList))
            return jsList;
        return mPreferencesUtils.getString("js_list_data", "");
    }

    public String getKidsProtectUrl() {
        return mPreferencesUtils.getString("kids_protect_url", "");
    }

    public int getLQJOpenType() {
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
        // This is re-read on every call, so the field never holds a value newer than storage.
        lastLoginMethod = mPreferencesUtils.getString("latest_login_method", "");
        return lastLoginMethod;
    }

    public boolean getLastNotifyPermissionStatus() {
        // The default is true, so a first check with nothing stored behaves as if permission had
        // been granted before.
        return mPreferencesUtils.getBoolean("last_notify_permissiont_status", true);
    }

    public String getLastPhoneNum() {
        lastPhoneNum = mPreferencesUtils.getString("latest_phone_num", "");
        return lastPhoneNum;
    }

    public String getLastPrivatePolicyChanged() {
        // "0" is returned when no policy change has been recorded.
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
        return mPreferencesUtils.getString("link_to_original_jiujiu_page", "1");
    }

    public String getLinkToOriginalSearchResultPage() {
        return mPreferencesUtils.getString("link_to_original_search_result_page", "1");
    }
    private String mLoadRequestTaeUserInfo;

    public boolean getLoadRequestTaeUserInfo() {
        // The first read is cached with a default of "0". After that, this getter ignores any new
        // value stored under "load_request_tae_user_info".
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
        // The stored token is read again on every call while the in-memory value is empty. A
        // non-empty in-memory token always takes precedence over storage.
        if (!EmptyCheckUtil.isNotEmpty(myVirtualToken))
            myVirtualToken = mPreferencesUtils.getString("my_virtual_user_token", "");
        return myVirtualToken;
    }

    public long getMYVirtualUserId() {
        // Any id of 0 or below counts as not loaded, so storage is read again. A positive id in
        // memory is returned as is.
        if (myVirtualUserId <= 0)
            myVirtualUserId = mPreferencesUtils.getLong("my_virtual_user_id", 0L);
        return myVirtualUserId;
    }

    public String getMallIconConfig() {
        return mPreferencesUtils.getString("mall_icon_config", "");
    }

    public List getMallPopUp() {
        String mallPopUp = mPreferencesUtils.getString(MALL_INFO_CONFIG, "");
        // This and getMallPopUpList read the same MALL_INFO_CONFIG entry and only differ in the
        // shape ISession returns.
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
        // The default mode is 1, not 0.
        return mPreferencesUtils.getInt("save_data_mode", 1);
    }

    public int getMyAwardSum(String day) {
        // The field holds the value for whichever day was queried last.
        myAwardSum = mPreferencesUtils.getInt(day + "myawardsum", 0);
        return myAwardSum;
    }

    public String getMyImgUrl() {
        return mPreferencesUtils.getString("my_img_url", null);
    }

    public String getMyJifenTips() {
        // The default is "on", so the tips show until "my_jifen_tips" is stored with another
        // value.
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
        // The default is "on", as with getMyJifenTips.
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

}
