package com.talvotix.utils;

import com.talvotix.presf.PreferencesUtilEx;
import com.talvotix.protocol.ISession;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Holds user, login, switch and home-page settings. Most setters write straight to
 * mPreferencesUtils. Some also keep a copy in a field, and a few only set a field, so those values
 * live only as long as this instance.
 */
public class Session {
    long myVirtualUserId;//虚拟用户id
    String myVirtualToken;//虚拟用户token
    String NINE_POINT_NINE_TITLE;
    private String MY_NOTI_TIPS_SWITCH;
    private String myJifenTips;//我的，积分与福利 文案提示
    private String myOrderTips;//我的福利,积分与福利 订单提示
    private String mIsCopiedGoodTitle;//是否自动复制商品标题
    private String mLoadRequestTaeUserInfo;//标记是否已经强制请求taeuserinfo
    private String mNoviceHelpPlan;//新手帮助页面的方案
    private String isOpenHttpsSwitch;//是否开启https
    private String isOpenAliBCSwitch;//是否开启阿里巴巴百川SDK
    private String useCashGift;//是否使用提现红包
    private String isSigned;//当前用户是否已经签到
    private String jsList;//js列表
    private String USER_GOLD;
    private String isOpenRedPacketPayTip;//是否需要开启红包代付提示
    private String MESSAGE_LIST_NOTI_TIPS_SWITCH;
    private int myAwardSum;
    private String newRegisterEtText;
    private PreferencesUtilEx mPreferencesUtils;
    private String mIpAddress;

    private String lastUserName;
    private String lastPhoneNum;
    private String lastLoginMethod;
    private boolean isUpdateSkin;//皮肤更新的标识

    /**
     * Static, so every Session instance shares the same key for the mall info written by
     * setMallInfo.
     */
    private static String MALL_INFO_CONFIG;
    private String LQJ_OPEN_TYPE;
    private boolean isFirstLaunch;

    private boolean isOpenWifeMark;
    private boolean isOpenTuisong;

    private boolean isRefreshUserInfo;//是否需要刷新用户信息

    private boolean isReSetRoot;//是否在初始化工程的时候进行处理

    private boolean isNeedJumpSignDialog;//是否需要跳转签到弹窗

    private boolean isShareThirdPlatform;//分享到第三方平台

    private boolean isSoundNotification;//是否需要声音提示

    private boolean isShowShareTip;

    public void setHasNickNameChanged(long uid, boolean hasNickNameChanged) {
        // The key is suffixed with the user id, so each account has its own flag, e.g. uid 123
        // gives "my_has_nickname_change123".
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
        // Here the uid is a prefix, not a suffix, e.g. uid "123" gives "123home_haojia_news". Keep
        // this order or stored read states will no longer be found.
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
        LogUtil.d("plan:" + plan);
        mPreferencesUtils.putString("open_home_plan", plan);
    }

    /**
     * Set by setOpenHomeOldHeaderPlan only while isFirstLoad is true; later plan changes are
     * stored but do not change this value.
     */
    boolean curHomePlan;

    /**
     * Controls whether the next setOpenHomeOldHeaderPlan call may set curHomePlan; that call
     * clears it.
     */
    boolean isFirstLoad;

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
        this.mIsCopiedGoodTitle = mIsCopiedGoodTitle;
        mPreferencesUtils.putString("is_copied_good_title", mIsCopiedGoodTitle);
    }

    public void setIsFirstLaunch(boolean isFirstLaunch) {
        this.isFirstLaunch = isFirstLaunch;
        mPreferencesUtils.putBoolean("first_launch", isFirstLaunch);
    }

    public void setIsFirstPlayNoviceHelp(int index, boolean flag) {
        // One flag per help index, e.g. index 2 gives "is_first_play_novice_help_2".
        mPreferencesUtils.putBoolean("is_first_play_novice_help_" + index, flag);
    }

    public void setIsFirstSearch(boolean isFirstSearch) {
        mPreferencesUtils.putBoolean("isfirstsearch", isFirstSearch);
    }

    public void setIsNeedFilter(boolean isNeedFilter) {
        mPreferencesUtils.putBoolean("IS_NEED_FILTER", isNeedFilter);
    }

    /**
     * Memory only; not written to preferences.
     */
    public void setIsNeedJumpSignDialog(boolean isNeedJumpSignDialog) {
        this.isNeedJumpSignDialog = isNeedJumpSignDialog;
    }

    public void setIsOpenNotificationSound(boolean isOpen) {
        // Skips the write when the value matches the in-memory copy. The field must already match
        // the stored value before the first call, or a real change could be dropped.
        if (isSoundNotification == isOpen) {
            return;
        }

        isSoundNotification = isOpen;
        mPreferencesUtils.putBoolean("pref.notification.is.open.prompt.voice", isOpen);
    }

    /**
     * The same key clears both policy-change flags. A new key is stored and raises both flags, so
     * each new key is flagged once.
     */
    public void setIsPolicyContentChange(String key) {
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

    /**
     * Memory only; not written to preferences.
     */
    public void setIsReSetRoot(boolean isReSetRoot) {
        this.isReSetRoot = isReSetRoot;
    }

    public void setIsSaveNative(boolean isSaveNative) {
        mPreferencesUtils.putBoolean("is_save_native_info", isSaveNative);
    }

    /**
     * Memory only; not written to preferences.
     */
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
        this.isSigned = isSigned;
        mPreferencesUtils.putString("is_signed", isSigned);
    }

    /**
     * Memory only; not written to preferences.
     */
    public void setIsUpdateSkin(boolean isUpdateSkin) {
        this.isUpdateSkin = isUpdateSkin;
    }

    public void setIsUseCashGift(String useCashGift) {
        this.useCashGift = useCashGift;
        mPreferencesUtils.putString("is_use_cash_gift", useCashGift);
    }

    public void setJinBi(int jinbi) {
        // The key is the USER_GOLD field, so that field must hold the key before this is called.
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
        // The key is taken from LQJ_OPEN_TYPE, which must be set first.
        mPreferencesUtils.putInt(LQJ_OPEN_TYPE, LQJOpenType);
    }

    public void setLQJPopupHeight(int boxHeight) {
        mPreferencesUtils.putInt("lqj_popup_hight_setting", boxHeight);
    }

    public void setLastFanAllMoney(String allmoney) {
        mPreferencesUtils.putString("fan_all_money", allmoney);
    }

    public void setLastGeofenceStr(String str) {
        mPreferencesUtils.putString("location_string_data", str);
    }

    public void setLastLoginMethod(String lastLoginMethod) {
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
        this.mLoadRequestTaeUserInfo = mLoadRequestTaeUserInfo;
        mPreferencesUtils.putString("load_request_tae_user_info", mLoadRequestTaeUserInfo);
    }

    public void setMYAuthentication(String refreshToken) {
        mPreferencesUtils.putString("my_authentication_token", refreshToken);
    }

    public void setMYAuthenticationInfo(Object object, String authentication) {
        // The object goes to the ISession implementation before the local string is saved. If that
        // call throws, nothing is stored here.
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
        // Forwards the nickname to ISession first, then saves it locally, so both hold the same
        // name.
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
        this.myVirtualToken = myVirtualToken;
        mPreferencesUtils.putString("my_virtual_user_token", myVirtualToken);
    }

    public void setMYVirtualUserId(long myVirtualUserId) {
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
        LogUtil.d("mallinfo:" + mallInfo);
        // The key comes from the static MALL_INFO_CONFIG, which must be set before saving.
        mPreferencesUtils.putString(MALL_INFO_CONFIG, mallInfo);
    }

    public void setMessageListNotiTips(int tips) {
        // The key is the MESSAGE_LIST_NOTI_TIPS_SWITCH field, not a literal.
        mPreferencesUtils.putInt(MESSAGE_LIST_NOTI_TIPS_SWITCH, tips);
    }

    public void setMode(int mode) {
        mPreferencesUtils.putInt("save_data_mode", mode);
    }

    public void setMyAwardSum(String uid, int myawardsum) {
        // The field keeps only the last value written for any uid. The stored value is kept per
        // uid, e.g. "123myawardsum".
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
        // The key is the MY_NOTI_TIPS_SWITCH field, not a literal.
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

    /**
     * Memory only; not written to preferences.
     */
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
        // Memory only; the register text is not persisted.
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
        // Writes the same keys as setNewTopImgUrl, setNewMyImgUrl, setNewBoxBgColor and
        // setNewBoxAlphaPercent. Whichever runs last wins for each value.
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
        // The key is the NINE_POINT_NINE_TITLE field, so it must hold the key first.
        mPreferencesUtils.putString(NINE_POINT_NINE_TITLE, titleJson);
    }

    public void setNoviceHelpPlan(String plan) {
        this.mNoviceHelpPlan = plan;
        mPreferencesUtils.putString("novice_help_plan", plan);
    }

    public void setOaidSwitch(int oaidSwitch) {
        mPreferencesUtils.putInt("fh_android_oaid_switch", oaidSwitch);
    }

    public void setOpenAliBCSwitch(int aliBCSwitch) {
        // The int is kept as text in both the field and the store, e.g. 1 becomes "1".
        isOpenAliBCSwitch = aliBCSwitch + "";
        mPreferencesUtils.putString("alibc_switch", aliBCSwitch + "");
    }

    public void setOpenAuthInfoSwitch(int authInfoSwitch) {
        mPreferencesUtils.putInt("openAuthInfoSwitch", authInfoSwitch);
    }

    public void setOpenHomeGoodsDisplayButton(String openHomeGoodsDisplayButton) {
        mPreferencesUtils.putString("home_goods_display_button", openHomeGoodsDisplayButton);
        // When the button is turned off with "0", the user's own display choice is reset to "-1".
        // Any other value leaves that choice alone.
        if ("0".equals(openHomeGoodsDisplayButton)) {
            mPreferencesUtils.putString("home_goods_display_model_by_user", "-1");
        }
    }

    public void setOpenHomeOldHeaderPlan(String plan) {
        mPreferencesUtils.putString("home_old_header_plan", plan);
        // Only the call made while isFirstLoad is true sets curHomePlan, e.g. "0" gives true and
        // "1" gives false. The flag is then cleared, so the plan captured on that call stays for
        // the life of this instance.
        if (isFirstLoad) {
            curHomePlan = "0".equals(plan);
            isFirstLoad = false;
        }
    }

    public void setOpenHttpsSwitch(int httpsSwitch) {
        isOpenHttpsSwitch = httpsSwitch + "";
        // Same key as setHttpSwitch, so both setters overwrite each other. This one stores the int
        // as text, e.g. 0 becomes "0".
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
        isOpenRedPacketPayTip = openRedPacketPayTip;
        mPreferencesUtils.putString("red_packet_tip_switch", openRedPacketPayTip);
        // Any value but "1", null included, also turns off the user's own red packet tip switch.
        // "1" leaves that switch as it was.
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
        // Kept in memory only, unlike the address URL, which is persisted.
        mIpAddress = ipAddress;
    }

    /**
     * 出口IP链接
     */
    public void setOuterIpAddressUrl(String addressUrl) {
        mPreferencesUtils.putString("outer_ip_address_url", addressUrl);
    }

    public void setPersonalizedRecommendSwitch(boolean isOpen) {
        // Any exception while building the key or writing is only printed. The switch is then not
        // saved and the caller is not told.
        try {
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
        // An empty or null key is ignored and the stored key stays as it was.
        if (EmptyCheckUtil.isNotEmpty(policyDialogAndroidKey)) {
            String oldKey = getPolicyDialogAndroidKey();
            // The old key must be read before the new one is written below. When it was "default"
            // no reset happens; otherwise a different key clears both "know" acknowledgements and
            // marks the policy key as changed.
            if (!"default".equals(oldKey) && !oldKey.equals(policyDialogAndroidKey)) {
                setIsClickUpdateKnow(false);
                setIsClickKnow(false);
                setChangePolicyKeyStatus(true);
            }
            mPreferencesUtils.putString("key_policy_dialog_android_key", policyDialogAndroidKey);
        }
    }
}
