package com.talvotix.utils;
import android.support.annotation.Nullable;

import com.talvotix.presf.PreferencesUtilEx;
import com.talvotix.protocol.ISession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Keeps session state in two ways. Some values live only in fields of this instance, and others go
 * through PreferencesUtilEx. Getters backed by preferences read storage on every call and fall
 * back to a fixed default when the key is absent.
 */
public class Session {

    /**
     * These two static strings are preference keys, not values, and all instances share them. The
     * setters below write to whatever key they hold.
     */
    private static String ALIBC_ANDROID_VERSION;
    private static String APP_LINK_WHITE_ARRY_FOR_MALL;
    private String AdResponseJson;
    String abTestParams;
    private int bigPicTag;
    private Map<String, String> categoryGoodInfoMap;
    private String clipBoardText;
    private int devHeight;
    private int devWidth;
    private String encryptUnid;
    private int fanCreditsOfMall;
    private String quasaliaStore;
    private boolean isAvoidMode;
    private boolean isFirstLaunch;
    private boolean isHasNativeTaskTab;
    private boolean isHasNativeTbfh;
    private Boolean isLogin;
    private String isOpenHttpsSwitch;
    private boolean isShowShareTip;
    private boolean isSilentMode;
    private boolean isSoundNotification;
    private boolean isUpdate;
    private boolean isUpdateSkin;
    private String mIsCopiedGoodTitle;
    private String token;
    private String userId;
    private int versionCode;
    private String versionName;
    private boolean weiboLogin;
    private boolean isOpenWifeMark;
    private boolean isOpenTuisong;
    private boolean isRefreshUserInfo;
    private boolean isNeedJumpSignDialog;
    private boolean isShareThirdPlatform;
    private boolean isVerifyCA;   //ca 证书验证 true:开启，false:不开启
    private boolean isVerifySSL; //Https证书验证
    /**
     * These fields hold preference key names that the setters write under. They are not the stored
     * values.
     */
    private String FULLSCREEN_WAKEUPTB;
    private String FULLSCREEN_WAKEUP_TYPE;
    private String FULLSCREEN_WAKEUP_CLIENT;
    private String FULLSCREEN_AD;
    private String CGF_CACHE_VERSION_NOW;
    private String CGF_CACHE_SHOW_TIME_NOW;
    private String CGF_CACHE_VERSION_FUTURE;
    private String CGF_CACHE_SHOW_TIME_FUTURE;
    private String CGF_CACHE_DATA_NOW;
    private String CGF_CACHE_DATA_FUTURE;
    private String WEB_INTERCEPT_LINKS_DATA;
    String APP_LINK_WHITE_ARRAY;
    boolean isChangePolicyKeyStatus;

    private PreferencesUtilEx mPreferencesUtils;

    /**
     * A value of 0 marks the version code as not loaded yet. If it is still 0 after
     * getApplicationInfo, the next call tries again.
     */
    public int getVersionCode() {
        if (versionCode == 0) {
            getApplicationInfo();
        }
        return versionCode;
    }

    /**
     * The string "0" marks the version name as not loaded yet.
     */
    public String getVersionName() {
        if (versionName.equals("0")) {
            getApplicationInfo();
        }
        return versionName;
    }

    public int getVideoHeight() {
        // Falls back to 2416 when no height is stored; the width falls back to 1140.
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
        // The key name comes from the WEB_INTERCEPT_LINKS_DATA field. An empty string comes back
        // when nothing is stored.
        return mPreferencesUtils.getString(WEB_INTERCEPT_LINKS_DATA, "");
    }

    public boolean getWeiboLogin() {
        // Reads storage on every call and overwrites the field, so the field only mirrors the last
        // read.
        weiboLogin = mPreferencesUtils.getBoolean("weibo_login", false);
        return weiboLogin;
    }

    public int getXYTbMallId() {
        // Falls back to 86 when no id is stored.
        return mPreferencesUtils.getInt("xyMallId",86);
    }

    /**
     * Returns null only when containKey throws. Callers must handle three outcomes: true, false
     * and null.
     */
    @Nullable
    public Boolean hasCurrentRecommendSwitchStatus() {
        try {
            return mPreferencesUtils.containKey("current_recommend_switch_status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isAvoidMode() {
        return isAvoidMode;
    }

    /**
     * Only a stored 1 counts as on. A missing key reads 0, so it is off.
     */
    public boolean isCashOutNewPage() {
        return mPreferencesUtils.getInt("cash_out_new_page", 0) == 1;
    }

    public boolean isChangePolicyKeyStatus() {
        return isChangePolicyKeyStatus;
    }

    public boolean isCleanGlideDiskCache() {
        return mPreferencesUtils.getBoolean("clean_glide_disk_cache", true);
    }

    public boolean isClickKnow() {
        return mPreferencesUtils.getBoolean("is_click_know", false);
    }

    public boolean isClickUpdateKnow() {
        // Defaults to true when the key was never written.
        return mPreferencesUtils.getBoolean("is_click_pravicy_update_know", true);
    }

    public boolean isCopiedGoodTitle() {
        // the stored flag is read once and then kept in memory
        if (mIsCopiedGoodTitle == null) {
            mIsCopiedGoodTitle = mPreferencesUtils.getString("is_copied_good_title", "false");
        }
        // Only the exact string "true" counts. Any other stored value, including "True", gives
        // false.
        if ("true".equals(mIsCopiedGoodTitle)) {
            return true;
        }
        return false;
    }

    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    public boolean isFirstLaunchOrUpdate() {
        return mPreferencesUtils.getBoolean("is_first_launch_or_update", true);
    }

    /**
     * Each type has its own key, so type 3 reads "is_first_play_novice_help_3". It defaults to
     * false.
     */
    public boolean isFirstPlayNoviceHelp(int type) {
        return mPreferencesUtils.getBoolean("is_first_play_novice_help_" + type, false);
    }

    public boolean isFirstSearch() {
        return mPreferencesUtils.getBoolean("isfirstsearch", true);
    }

    public boolean isHasNativeTaskTab() {
        return isHasNativeTaskTab;
    }

    public boolean isHasNativeTbfhTab() {
        return isHasNativeTbfh;
    }

    /**
     * Logged in means both token and userId are non-empty. The Boolean field isLogin is neither
     * read nor written here.
     */
    public boolean isLogin() {
        boolean isLogin = EmptyCheckUtil.isNotEmpty(token) && EmptyCheckUtil.isNotEmpty(userId);
        return isLogin;
    }

    /****
     * 是否开启弹窗
     */
    public boolean isMainShowPolicy() {
        return mPreferencesUtils.getBoolean("is_main_show_protocol", true);
    }

    public boolean isNeedJumpSignDialog() {
        return isNeedJumpSignDialog;
    }

    public boolean isNeedRefreshUserInfo() {
        return isRefreshUserInfo;
    }

    /**
     * The value read is also left in the isOpenHttpsSwitch field as a side effect. A missing key
     * reads as "1", so the switch is closed unless "0" was stored.
     */
    public boolean isOpenHttpsSwitch() {
        // the switch counts as open when the stored value is "0"
        return EmptyCheckUtil.isNotEmpty(isOpenHttpsSwitch = mPreferencesUtils.getString("https_switch", "1"))
                && "0".equals(isOpenHttpsSwitch);
    }

    /**
     * Only a stored 1 counts as on. A missing key reads 1, so it is on by default.
     */
    public boolean isOpenJDCartSwitch() {
        return mPreferencesUtils.getInt("fetch_jd_shopping_cart_switch", 1) == 1;
    }

    public boolean isOpenNotificationSound() {
        return isSoundNotification;
    }

    /**
     * Login decides only whether the old key is moved; the result always comes from the new key,
     * defaulting to true. When the old key exists, it is removed even if the new key is already
     * set, so in that case its value is dropped without being copied. An exception during the move
     * is printed, and the read below still runs.
     */
    public boolean isOpenPersonalizedRecommendSwitch() {
        if (getInstance().isLogin) {
            try {
                // move the old switch value to the new key, then drop the old key
                if (mPreferencesUtils.containKey("personalized_recommend_switch")) {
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
        return mPreferencesUtils.getBoolean(getRecommnedSwitchNewKey(), true);
    }

//    * 判断当前淘宝h5购物车开关是否打开
//     *
//     * @return false 关闭   true 打开

    public boolean isOpenTBCartSwitch() {
        // A missing key reads 1, so the switch is on until another value is stored.
        return mPreferencesUtils.getInt("fetch_tb_shopping_cart_switch", 1) == 1;
    }

    /**
     * On by default; any stored value other than 1 turns it off.
     */
    public boolean isOpenTBOrderSwitch() {
        return mPreferencesUtils.getInt("fetch_tb_order_switch", 1) == 1;
    }

    public boolean isOpenTuisong() {
        return isOpenTuisong;
    }

    public boolean isOpenUseCashGift(boolean isOpen) {
        // When isOpen is false, isUseCashGift is not called at all.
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

    /**
     * Off unless 1 has been stored.
     */
    public boolean oaidSwitch() {
        return mPreferencesUtils.getInt("fh_android_oaid_switch", 0) == 1;
    }

    public void setABTestData(String strData) {
        mPreferencesUtils.putString("ab_test_data", strData);
    }

    public void setABTestRequestParams(String params) {
        // Kept both in memory and in storage under "ab_test_request_params_data".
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
        // Held in memory only; this value is not written to preferences.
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
        // Compares with the in-memory value, so storage is written only when this instance sees a
        // change.
        if (this.isAvoidMode == isAvoidMode) {
            return;
        }

        this.isAvoidMode = isAvoidMode;
        mPreferencesUtils.putBoolean("pref.avoid.mode", isAvoidMode);
    }

    // appends the id to the stored ids, each followed by ";"
    public void setBannerRemindId(String id) {
        // A null or empty id leaves storage untouched. Each id is appended followed by ";", so
        // stored "a;" plus id "b" becomes "a;b;". Duplicates are not checked, so the same id can
        // appear twice.
        if (EmptyCheckUtil.isNotEmpty(id)) {
            String ids = mPreferencesUtils.getString("Banner_remind_id", null);
            if (EmptyCheckUtil.isNotEmpty(ids))
                id = ids + id;
            mPreferencesUtils.putString("Banner_remind_id", id + ";");
        }
    }

    public void setBigPic(int bigPicTag){
        this.bigPicTag = bigPicTag;
        mPreferencesUtils.putInt("cgf_isbigpic_tag", bigPicTag);
    }

    public void setBottomMenuConfig(String config) {
        // The ISession implementation is called with null before the new config is stored. The
        // config argument itself is not passed to it.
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
        // The time argument prefixes the key, so time "t1" gives "t1brand_sale_news". Each
        // distinct time creates a separate entry.
        mPreferencesUtils.putInt(time + "brand_sale_news", brandSaleNewsNum);
    }

    public void setBubbleImgUrl(String imgUrl) {
        mPreferencesUtils.putString("bubble_img_url", imgUrl);
    }

    /**
     * A null map is ignored, and the previous map stays both in memory and in storage. Otherwise
     * the map is saved as Gson JSON.
     */
    public void setCategoryGoodInfoMap(Map<String, String> categoryGoodInfoMap) {
        if (categoryGoodInfoMap != null) {
            this.categoryGoodInfoMap = categoryGoodInfoMap;
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Gson gson = new Gson();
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
        // Memory only, so a new instance starts without this flag.
        this.isChangePolicyKeyStatus = bool;
    }

    public void setChannel(String channel) {
        mPreferencesUtils.putString("fh_channel_key", channel);
    }

    // 全品过返图
    public void setChaoGaoFanNews(String time, int chaoGaoNewsNum) {
        // As with brand sale news, time "t1" gives the key "t1chao_gao_fan_news".
        mPreferencesUtils.putInt(time + "chao_gao_fan_news", chaoGaoNewsNum);
    }

    public void setCleanGlideDiskCache(boolean clean) {
        mPreferencesUtils.putBoolean("clean_glide_disk_cache", clean);
    }

    public void setClipBoardText(String clipBoardText) {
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
        // Each argument goes to its own key. beginColor is stored under "cur_my_img_url".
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
        // Memory only; not persisted.
        this.devHeight = devHeight;
    }

    public void setDevWidth(int devWidth) {
        // Memory only; not persisted.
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
        // Time "t1" gives the key "t1eco_news".
        mPreferencesUtils.putInt(time + "eco_news", ecoSaleNewsNum);
    }

    public void setEncryptUnid(String encryptUnid) {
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
        this.fanCreditsOfMall = fanCreditsOfMall;
        // Stored under the key "tip".
        mPreferencesUtils.putInt("tip", fanCreditsOfMall);
    }

    public void setQuasaliaStore(String quasaliaStore) {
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
        mPreferencesUtils.putBoolean("is_first_launch_or_update", isFirstLaunchOrUpdate);
    }

    public void setFirstPlayNoviceHelp() {
        // Marks types 0, 1 and 3 only. Type 2 is left as stored.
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

    /**
     * One entry per ad id, so id "7" gives the key "fullgreenad_id_has_show_7".
     */
    public void setFullGreenAdIdHasShow(String id, String timeCycle) {
        mPreferencesUtils.putString("fullgreenad_id_has_show_" + id, timeCycle);
    }

    public void setFullGreenAdIdHasShowCount(String id, int count, int time) {
        // Both id and count form the key, so id "7" with count 2 gives
        // "fullgreenad_id_has_show_count_7_2", storing the time argument.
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
         // Memory only, so the flag is not restored from preferences.
         isHasNativeTaskTab = flag;
    }

    public void setHasNativeTbfhTab(boolean flag) {
         // Memory only, like the task tab flag.
         isHasNativeTbfh = flag;
    }
}
