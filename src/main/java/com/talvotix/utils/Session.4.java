package com.talvotix.utils;

import android.text.TextUtils;

import com.talvotix.presf.PreferencesUtilEx;
import com.talvotix.protocol.ISession;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds session values. Some live only in fields; the rest are read from PreferencesUtilEx on each
 * call. Several getters prefer a non-empty in-memory field and fall back to the stored value.
 * Every getter that reads storage dereferences mPreferencesUtils, so it must be set before any of
 * them is called.
 */
public class Session {

    private static String SEARCH_BANNER_KEY;
    private static String SEARCH_BANNER_DATA;
    private static String USER_RED_BAG_NO_FAN_MALLS;
    private static String POP_SEARCH_KEYWORD;

    private long showSignDialogTime;

    private String storeList;
    private String productsDate[];

    private long signInTime;
    private String TIME_ROLLER_DATA;
    private long startAppTime;
    private int registerGuideId;
    private int redPacketCount;
    private String POP_AD_WAKEUP_TYPE;
    private String POP_AD_WAKEUP_TB;
    private String POP_AD_WAKEUP_CLIENT_TYPE;
    private String relateTaobao;
    private String relateSina;
    private String relateWexin;
    private String relateQQ;
    private int successionNum;
    String NINE_POINT_NINE_TITLE;
    String lastPopupWithRealTimePaidOrders;
    private int mSignStaus;

    private PreferencesUtilEx mPreferencesUtils;

    public String getNewBoxAlphaPercent() {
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

    private String newRegisterEtText;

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

    /**
     * Per-user key formed by plain concatenation with no separator; userId "42" reads
     * "42nine_point_nine_news".
     */
    public int getNinePointNineNews(String userId) {
        return mPreferencesUtils.getInt(userId + "nine_point_nine_news", 0);
    }

    public String getNinePointNineTitle() {
        return mPreferencesUtils.getString(NINE_POINT_NINE_TITLE, "");
    }

    private String mNoviceHelpPlan;

    /**
     * The stored flag is read once and kept in the field, so later writes to "novice_help_plan"
     * are not seen while the field holds a value. Only the exact string "1" gives 1; any other
     * value, including the default "0", gives 0.
     */
    public int getNoviceHelpPlan() {
        if (mNoviceHelpPlan == null) {
            mNoviceHelpPlan =  mPreferencesUtils.getString("novice_help_plan", "0");
        }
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

    /**
     * The default "1" makes this true when unset; any stored value other than "1" makes it false.
     */
    public boolean getOpenSearchGoodsAPlan() {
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

    /**
     * Unset means true, as in getOpenSearchGoodsAPlan; only the exact string "1" counts as on.
     */
    public boolean getOpenTbForShortKeyword() {
        if ("1".equals(mPreferencesUtils.getString("open_tb_for_short_keyword", "1"))) {
            return true;
        }
        return false;
    }

    private String mIpAddress;

    public String getOuterIpAddress() {
        return mIpAddress;
    }

    public String getOuterIpAddressUrl() {
        return mPreferencesUtils.getString("outer_ip_address_url", "http://pv.sohu.com/cityjson?ie=utf-8");
    }

    public int getPlanAb() {
        return mPreferencesUtils.getInt("plan_ab", 0);
    }

    public String getPolicyAndroidKey() {
        return mPreferencesUtils.getString("policy_android_key", "");
    }


    public String getPolicyDialogAndroidKey() {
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

    /**
     * -1 marks "not stored" for this and the other pop-ad int settings below; callers should treat
     * it as absent, not as a real id.
     */
    public int getPopAdId() {
        return mPreferencesUtils.getInt("popad_id", -1);
    }

    /**
     * Per-user key; unlike the other per-user keys, this one puts the userId after an
     * underscore-ended prefix.
     */
    public String getPopAdIdsHasShow(String userId) {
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

    /**
     * The default is -2, not the -1 used by the other pop-ad ints, so an unset last id never
     * matches an unset getPopAdId().
     */
    public int getPopLastId() {
        return mPreferencesUtils.getInt("popad_last_id", -2);
    }

    public String getPopSearchKeyWord() {
        return mPreferencesUtils.getString(POP_SEARCH_KEYWORD, "");
    }

    public boolean getPopupWithRealTimePaidOrders() {
        // The stored flag is read again only while the cached string is empty. Because the default
        // is "0", the first read always leaves a non-empty value, so it is effectively read once.
        // Only "1" means true.
        if(!EmptyCheckUtil.isNotEmpty(lastPopupWithRealTimePaidOrders)){
            lastPopupWithRealTimePaidOrders = mPreferencesUtils.getString("popup_with_realtime_paid_orders","0");
        }
        if("1".equals(lastPopupWithRealTimePaidOrders)){
            return true;
        }
        return false;
    }

    /**
     * Unset means true; only the exact string "1" counts as on.
     */
    public boolean getPostSearchBug() {
        if ("1".equals(mPreferencesUtils.getString("door_post_search_bug", "1"))) {
            return true;
        }
        return false;
    }

    public int getPriceChartSwitch() {
        return mPreferencesUtils.getInt("price_chart_switch", 0);
    }

    /**
     * The in-memory slot wins when it is non-empty. Otherwise the stored value under
     * "product_data" plus key is read; for example, key 3 reads "product_data3". The key must be a
     * valid index into productsDate, or the array access throws before the fallback is reached.
     */
    public String getProductsData(int key) {

        if(EmptyCheckUtil.isNotEmpty(productsDate[key])){
            return productsDate[key];
        }

        return mPreferencesUtils.getString("product_data"+key, "");
    }

    public String getPutDownImg() {
        return mPreferencesUtils.getString("put_down_img",null);
    }

    /**
     * Re-reads the per-user count on every call and mirrors it into the field, so the field
     * reflects only the last user asked about.
     */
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

    /**
     * A missing key returns the current time, so a caller measuring time since the stored value
     * sees about zero elapsed for an unset key.
     */
    public Long getRefreshInTime(String key) {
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

    /**
     * The fallback text is applied both when the key is missing and when an empty string is
     * stored.
     */
    public String getSearchButtonText() {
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

    private LinkedHashSet<String> searchHistory;

    /**
     * Reads the set from storage on every call and replaces the field, so earlier returned sets
     * are not updated.
     */
    public LinkedHashSet<String> getSearchHistory() {
        searchHistory = mPreferencesUtils.getStringSet("search_history");
        return searchHistory;
    }

    private String searchHotWord;

    /**
     * An in-memory hot word wins. The stored value is returned as a fallback but is not copied
     * into the field.
     */
    public String getSearchHotWord() {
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

    /**
     * Same double fallback as the search button text: missing or empty both give the default.
     */
    public String getSearchShopButtonText() {
        String shopTxt = mPreferencesUtils.getString("shop_search_txt","搜商家");
        if(EmptyCheckUtil.isNotEmpty(shopTxt))
            return shopTxt;
        return "搜商家";
    }

    public String getSearchTabConfig() {
        return mPreferencesUtils.getString("search_tab_config", null);
    }

    /**
     * Looks up the ISession implementation through ProtocolInterpreter on every call; the result
     * comes from that implementation, not from this class.
     */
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
        return mPreferencesUtils.getString("server_time" + server, "");
    }

    /**
     * The key depends on the current user id, so each user has a separate switch, and it defaults
     * to on.
     */
    public boolean getSettingNotificationState() {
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

    /**
     * Per-user timestamp, 0 when never stored. It is re-read on each call and copied into the
     * field.
     */
    public long getShowSignDialogTime(String userId) {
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

    /**
     * Same pattern as the sign dialog time: per-user key, default 0, field overwritten with each
     * read.
     */
    public long getSignInTime(String userId) {
        signInTime = mPreferencesUtils.getLong(userId + "SignInTime", 0);
        return signInTime;
    }



    public int getSignStaus() {
        return mSignStaus;
    }

    public String getSilentClipBoardText() {
        return mPreferencesUtils.getString("silent_clipboard_text", "");
    }

    public String getSortAdCache(String cpt) {
        return mPreferencesUtils.getString("sort_ad_cache_" + cpt,null);
    }

    private Map<String, String> sortAdKeyMap;

    public Map<String, String> getSortAdKeyMap() {
        return sortAdKeyMap;
    }

    private String mSortUpAdCache;

    public String getSortUpAdCache() {
        return mSortUpAdCache;
    }

    public String sortUpAdFlag;

    public String getSortUpAdFlag() {
        return sortUpAdFlag;
    }

    private String mSortUpAdKey;

    public String getSortUpAdKey() {
        return mSortUpAdKey;
    }

    /**
     * Re-read on every call; the field only mirrors the last value read.
     */
    public long getStartAppTime() {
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

    /**
     * An in-memory list wins when non-empty. The stored fallback is read on each call and not
     * cached.
     */
    public String getStoreList() {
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

    private String tabInfos;

    /**
     * Same in-memory-first pattern as getStoreList; the stored "tab_info_data" is read each time
     * the field is empty.
     */
    public String getTabInfos() {
        if (EmptyCheckUtil.isNotEmpty(tabInfos)) {
            return tabInfos;
        }
        return mPreferencesUtils.getString("tab_info_data", "");
    }

    public int getTabPlan() {
        return mPreferencesUtils.getInt("tab_info_plan", 0);
    }

    private String tbAuthorizationPlan;

    public boolean getTbAuthorizationPlan() {
        // The null check caches the stored value for the life of this instance. The default "1"
        // makes the plan true when nothing has been stored.
        if (tbAuthorizationPlan == null) {
            tbAuthorizationPlan = mPreferencesUtils
                    .getString("tb_authorization_earlier", "1");
        }
        if ("1".equals(tbAuthorizationPlan)) {
            return true;
        }
        return false;
    }

    /**
     * The stored JSON string, possibly "", is handed to the ISession implementation to turn into a
     * config object.
     */
    public Object getTbConfigs() {
        String json = mPreferencesUtils.getString("tb_configs", "");
        return ProtocolInterpreter.getDefault().create(ISession.class).getTbConfigs(json);
    }

    /**
     * The returned list is built only on the first call and then reused, so every caller gets the
     * same list object. Any exception while reading or splitting the stored value makes this
     * return null instead of a list.
     */
    public List<String> getTbLinkWhiteList() {
        try {
            String s = mPreferencesUtils
                    .getString("tbLinkWhiteList", "");//都是旧的白名单
            // The set is filled once per instance. Entries from the stored "tbLinkWhiteList" value
            // go in first, then the four fixed entries. LinkedHashSet keeps that insertion order
            // and drops repeats, so a stored entry equal to a fixed one appears once.
            if (mTbWhiteList == null) {
                mTbWhiteList = new LinkedHashSet<String>();

                if (EmptyCheckUtil.isNotEmpty(s)) {
                    String[] white = getList(s);
                    if (white != null && white.length > 0) {//把旧的添加进白名单
                        mTbWhiteList.addAll(Arrays.asList(white));
                    }
                }
                mTbWhiteList.add("s.click.taobao.com");
                mTbWhiteList.add("detail.tmall.com/item");
                mTbWhiteList.add("h5.m.taobao.com/awp/core/detail");
                mTbWhiteList.add("detail.m.tmall.com");

            }
            // The list is a copy of the set taken on the first call. Later changes to the set or
            // to the stored value do not reach it through this branch.
            if (whiteLists == null) {
                whiteLists = new LinkedList<String>();
                whiteLists.addAll(mTbWhiteList);

            }
            // A stored value shorter than four characters counts as no server list, and in that
            // case the set's entries are appended to the returned list.
            if (s.length() < 4) {
                whiteLists.addAll(mTbWhiteList);//如果服务端没返回白名单，把新的加进去
            }
            return whiteLists;
        } catch (Exception e) {

        }

        return null;
    }

    public String getTbNewUserGuideLightImgUrl() {
        return mPreferencesUtils.getString("tb_new_user_guide_light_img",null);
    }

    /**
     * The default URL is returned both when nothing is stored and when an empty string is stored.
     */
    public String getTbUrlForBindSpecialId() {
        String tbUrl = mPreferencesUtils.getString("tb_url_for_bind_specialid",
                "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_APP_KEY&redirect_uri=https%3A%2F%2Fm.shop.example%2Fapp%2Fverblinktransfor%3Fusertype%3D1%26paraname%3Dtoken%26token%3D&state=7002&view=wap");
        if(EmptyCheckUtil.isNotEmpty(tbUrl))
            return tbUrl;
        return "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_APP_KEY&redirect_uri=https%3A%2F%2Fm.shop.example%2Fapp%2Fverblinktransfor%3Fusertype%3D1%26paraname%3Dtoken%26token%3D&state=7002&view=wap";
    }

    public String getThumbNailUrl() {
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
        return mPreferencesUtils.getInt("time_list_current_position", -1);
    }

    public String getTimeRollerData() {
        return mPreferencesUtils.getString(TIME_ROLLER_DATA, "");
    }

    public String getToken() {
        return mPreferencesUtils.getString("token", "");
    }

    public String getTopSearchPageWithH5() {
        return mPreferencesUtils.getString("top_searchresult_with_h5_type_key", "0");
    }

    public int getTopSearchResultType() {
        return mPreferencesUtils.getInt("top_searchresult_type_key", 0);
    }

    private String unLoginSignFlag;

    public String getUnLoginSignFlag() {
        unLoginSignFlag = mPreferencesUtils.getString("un_login_is_signed", "");
        return unLoginSignFlag;
    }

    private String unidString;

    public String getUnidString() {
        return unidString;
    }

    /**
     * Returns null when the stored value fails isValidate or when anything throws. split drops
     * trailing empty pieces: "a,,b," gives [a, "", b], and "," alone gives an empty array, which
     * also ends in null.
     */
    public ArrayList<String> getUseRedBagNoFanMalls() {
        try {
            String str = mPreferencesUtils.getString(USER_RED_BAG_NO_FAN_MALLS, "");
            if (!Session.isValidate(str)) {
                return null;
            } else {
                ArrayList<String> localArrayList = new ArrayList<String>();
                String[] tmp = str.split(",");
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
        return null;
    }

    private String userAgent;

    /**
     * When the field is empty, getApplicationInfo() runs before the field is returned. The result
     * is whatever the field holds afterwards.
     */
    public String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            getApplicationInfo();
        }
        return userAgent;
    }

    private String userIcon;

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return mPreferencesUtils.getString("userId", "");
    }

    public Object getUserInfo() {
        return ProtocolInterpreter.getDefault().create(ISession.class).getUserInfo();
    }

    /**
     * The key is built from the current getUserId(), so the value changes when the stored user
     * changes.
     */
    public String getUserMallClickInfo() {
        return mPreferencesUtils.getString(getUserId() + "user_mall_click_info", "");
    }


    public String getUserNick() {
        return mPreferencesUtils.getString("userNick", "");
    }

    private String userPhoneNum;

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public boolean getUserSwitchRedPacketTip() {
        return mPreferencesUtils.getBoolean("user_switch_red_packet_tip", false);
    }

    private String username;

    public String getUsername() {
        return username;
    }

    private LinkedHashSet<String> mTbWhiteList;
    private List<String> whiteLists;


}
