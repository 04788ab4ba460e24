package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.TbConfigs;
import com.talvotix.utils.Session;

/**
 * The user's stored settings under the name the older screens use: the session keeps them.
 */
public class UserPrefs {

    private final Session session;
    /** What the session does not keep: the new user's reward state and the ads' substitute flags. */
    private final android.content.SharedPreferences prefs;

    private UserPrefs(Session session, Context context) {
        this.session = session;
        this.prefs = context.getApplicationContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public static UserPrefs getInstance(Context context) {
        return new UserPrefs(Session.newInstance(context), context);
    }

    public String getUserId() {
        return session.getUserId();
    }

    public int getScreenHeight() {
        return session.getDevHeight();
    }

    public int getScreenWidth() {
        return session.getDevWidth();
    }

    public String getToken() {
        return session.getToken();
    }

    public void setToken(String token) {
        session.setToken(token);
    }

    public void setUserId(String userId) {
        session.setUserId(userId);
    }

    /** The app install's unique id. */
    public String getUniqueId() {
        return session.getUnidString();
    }

    public void setIsSigned(String isSigned) {
        session.setIsSigned(isSigned);
    }

    public void setSuccessionNum(int successionNum) {
        session.setSuccessionNum(successionNum);
    }

    public void setGoldNum(int goldNum) {
        session.setJinBi(goldNum);
    }

    /** The logged-in user's profile, kept by the session. */
    public void setUser(Object user) {
        session.updateUserInfo(user);
    }

    /** After a login the session's cached pages are dropped and the config services start again. */
    public void syncAfterLogin() {
        session.cleanAllCacheData();
    }

    /** Whether the popup ad is to be fetched again, and which one was shown (-1 for none). */
    public void setDialogAdShown(boolean shown) {
        session.setIsReLoadAd(shown);
    }

    public void setDialogAdId(int adId) {
        session.setPopAdId(adId);
    }

    /** The Taobao login page's height: the screen's. */
    public int getTaobaoLayoutHeight() {
        return session.getDevHeight();
    }

    public void saveUser(Object user) {
        setUser(user);
    }

    /** The account's info is fetched again after a login. */
    public void refresh() {
        AccountInfoUtil.refreshAccountInfo();
    }

    public void setRewardReceived(boolean received) {
        prefs.edit().putBoolean("reward_received", received).apply();
    }

    public void setRewardState(int state) {
        prefs.edit().putInt("reward_state", state).apply();
    }

    /** The app has been used once: the next start is not a first launch. */
    public void markFirstUse() {
        session.setIsFirstLaunch(false);
    }

    public int getFullAdId() {
        return session.getFullGreenAdId();
    }

    public String getFullAdLink() {
        return session.getFullGreenAdHrefUrl();
    }

    public boolean isFullAdSubstitute() {
        return prefs.getBoolean("full_ad_substitute", false);
    }

    public int getPopAdId() {
        return session.getPopAdId();
    }

    public String getPopAdLink() {
        return session.getPopAdHrefUrl();
    }

    public boolean isPopAdSubstitute() {
        return prefs.getBoolean("pop_ad_substitute", false);
    }

    /** The register guide's banner that was shown (0 for the bundled one). */
    public int getIntroBannerPosition() {
        return session.getRegisterGuideId();
    }

    public boolean isLoggedIn() {
        return session.isLogin();
    }

    public String getIcon() {
        return session.getUserIcon();
    }

    public String getUserName() {
        return session.getLastUserName();
    }

    public String getPhoneNo() {
        return session.getUserPhoneNum();
    }

    public com.quasalia.entity.ShippingAddress getShippingAddress() {
        Object address = session.getShippingAddress();
        return address instanceof com.quasalia.entity.ShippingAddress ? (com.quasalia.entity.ShippingAddress) address : null;
    }

    public String getRelateQQ() {
        return session.getRelateQQ();
    }

    public String getRelateTaobao() {
        return session.getRelateTaobao();
    }

    public String getRelateSina() {
        return session.getRelateSina();
    }

    public String getRelateWeixin() {
        return session.getRelateWeixin();
    }

    public void setRelateQQ(String name) {
        session.setRelateQQ(name);
    }

    public void setRelateTaobao(String name) {
        session.setRelateTaobao(name);
    }

    public void setRelateSina(String name) {
        session.setRelateSina(name);
    }

    public void setRelateWeixin(String name) {
        session.setRelateWechat(name);
    }

    /** Whether the user went to bind a phone, so the page reloads the profile on return. */
    public void setBindPhoneFlag(boolean flag) {
        prefs.edit().putBoolean("bind_phone", flag).apply();
    }

    /** The register guide's banner that the server set. */
    public int getGuideBannerId() {
        return session.getRegisterGuideId();
    }

    /** The phone number typed on the register guide, kept while the page is away. */
    public String getSavedPhone() {
        return session.getLastPhoneNum();
    }

    public void setSavedPhone(String phone) {
        session.setLastPhoneNum(phone);
    }

    public String getDeviceId() {
        return session.getDeviceId();
    }

    public String getChannelId() {
        return session.getChannel();
    }

    /** The logged-in session's token, which the pages send as the session id. */
    public String getSessionId() {
        return session.getToken();
    }

    /** The user's unid, which share links carry. */
    public String getUnionId() {
        return session.getUnidString();
    }

    public boolean isLogin() {
        return session.isLogin();
    }

    public String getUserNick() {
        return session.getUserNick();
    }

    public void setUserNick(String userNick) {
        session.setUserNick(userNick);
    }

    public String getLastUserName() {
        return session.getLastUserName();
    }

    public void setLastUserName(String lastUserName) {
        session.setLastUserName(lastUserName);
    }

    /** The Taobao app key and secret that the server configured, or null. */
    public TbConfigs getTbConfigs() {
        Object configs = session.getTbConfigs();
        return configs instanceof TbConfigs ? (TbConfigs) configs : null;
    }

    /** The web intercept rules, read back by the web views' clients. */
    public void saveWebInterceptRules(String rules) {
        session.setWebInterceptLinks(rules);
    }

    /** Whether the search result's second tab still shows its unread mark: until the user first opens it. */
    public boolean isSecondTabUnread() {
        return prefs.getBoolean("second_tab_unread", true);
    }

    public void setSecondTabUnread(boolean unread) {
        prefs.edit().putBoolean("second_tab_unread", unread).apply();
    }

    /** The list's first page, kept in two slots (A and B), each with its version and show time (CacheManager picks the slot). */
    public long getVersionA() { return prefs.getLong("cgf_version_a", 0L); }
    public long getVersionB() { return prefs.getLong("cgf_version_b", 0L); }
    public void setVersionA(long version) { prefs.edit().putLong("cgf_version_a", version).apply(); }
    public void setVersionB(long version) { prefs.edit().putLong("cgf_version_b", version).apply(); }
    public String getTimeA() { return prefs.getString("cgf_time_a", ""); }
    public String getTimeB() { return prefs.getString("cgf_time_b", ""); }
    public void setTimeA(String time) { prefs.edit().putString("cgf_time_a", time).apply(); }
    public void setTimeB(String time) { prefs.edit().putString("cgf_time_b", time).apply(); }
    public String getCachedContentA() { return prefs.getString("cgf_content_a", ""); }
    public String getCachedContentB() { return prefs.getString("cgf_content_b", ""); }
    public void setContentA(String content) { prefs.edit().putString("cgf_content_a", content).apply(); }
    public void setContentB(String content) { prefs.edit().putString("cgf_content_b", content).apply(); }

    /** The token that list requests carry: the user id, as the list's own first page sends it. */
    public String getRequestHeader() {
        return getUserId();
    }

    /** The sign-in state ("True" or "False") of the logged-in user, and of a guest. */
    public String getSignStatus() {
        return session.getIsSigned();
    }

    public void setSignStatus(String status) {
        session.setIsSigned(status);
    }

    public String getGuestSignStatus() {
        return session.getUnLoginSignFlag();
    }

    /** When the user last signed in (ms). */
    public long getLastSignTime(String userId) {
        return session.getSignInTime(userId);
    }

    /** Whether the app came back from the background, so that a page refreshes once it shows again. */
    public boolean isSessionRefreshNeeded() {
        return session.isNeedJumpSignDialog();
    }

    public void setSessionRefreshNeeded(boolean needed) {
        session.setIsNeedJumpSignDialog(needed);
    }

    /** The list tab's count of new goods for the user (or "947" for a guest); 0 when seen. */
    public void setChannelId(String userId, int count) {
        session.setNinePointNineNews(userId, count);
    }

    /** The home pages clear the session's wifi mark when they start (as the home list does). */
    public void setFirstEnter(boolean mark) {
        session.setOpenWifeMark(mark);
    }

    public void setNeedReloadHome(boolean mark) {
        session.setOpenWifeMark(mark);
    }

    public void setNeedRefresh(boolean mark) {
        session.setOpenWifeMark(mark);
    }

    /** The downloaded skin: top bar background, search box colour and alpha, my page's top, sign tip type. */
    public String getSkinTopBg() {
        return session.getNewTopImgUrl();
    }

    public String getSkinSearchColor() {
        return session.getNewBoxBgColor();
    }

    public String getSkinSearchStyle() {
        return session.getNewBoxAlphaPercent();
    }

    public String getSkinMyTopBg() {
        return session.getNewMyImgUrl();
    }

    public int getSkinSignTipType() {
        return session.getNewCircle();
    }

    /** The skin now shown. */
    public void saveSkin(String topBg, String searchColor, String searchStyle, String myTopBg, int signTipType) {
        session.setCurSkinConfig(topBg, searchColor, searchStyle, myTopBg, signTipType);
    }

    public void setSkinApplied(boolean applied) {
        session.setIsUpdateSkin(applied);
    }

    /** The home configuration that the server sent (null when none is kept). */
    public com.quasalia.entity.HomeConfigInfo getHomeConfigInfo() {
        return JsonUtil.fromJson(session.getHomeConfig(), com.quasalia.entity.HomeConfigInfo.class);
    }

    /** The list's pull-down picture: the server's URL, and the one whose file is saved. */
    public String getPutDownImgUrl() {
        return session.getNewPutDownImg();
    }

    public String getCachedPutDownImgUrl() {
        return session.getPutDownImg();
    }

    public void setCachedPutDownImgUrl(String url) {
        session.setPutDownImg(url);
    }

    /** The super-rebate tab's names: the downloaded skin (top bar picture, search box colour and alpha, my page's top, sign tip type). */
    public String getTopBgUrl() {
        return session.getNewTopImgUrl();
    }

    public String getTopBgColor() {
        return session.getNewBoxBgColor();
    }

    public String getTopBgAlpha() {
        return session.getNewBoxAlphaPercent();
    }

    public String getMyBgUrl() {
        return session.getNewMyImgUrl();
    }

    public int getSignTipState() {
        return session.getNewCircle();
    }

    public void saveSkinConfig(String topBg, String color, String alpha, String myTopBg, int signTipType) {
        session.setNewSkinConfig(topBg, color, alpha, myTopBg, signTipType);
    }

    /** The skin now shown. */
    public void saveTopBackground(String topBg, String color, String alpha, String myTopBg, int signTipType) {
        session.setCurSkinConfig(topBg, color, alpha, myTopBg, signTipType);
    }

    public void setSkinReady(boolean ready) {
        session.setIsUpdateSkin(ready);
    }

    /** Whether the list shows its locally kept page. */
    public void setLocalFlag(boolean local) {
        prefs.edit().putBoolean("local_flag", local).apply();
    }

    /** The sign-in states ("True" or "False") of a guest and of the logged-in user. */
    public String getSignTipGuest() {
        return session.getUnLoginSignFlag();
    }

    public String getSignTipLogin() {
        return session.getIsSigned();
    }

    public void setSignTipLogin(String signed) {
        session.setIsSigned(signed);
    }

    public long getLoginTimestamp(String userId) {
        return session.getSignInTime(userId);
    }

    /** Whether the session is to be reloaded once the page shows again. */
    public boolean needLoginRefresh() {
        return session.isNeedRefreshUserInfo();
    }

    public void setNeedLoginRefresh(boolean need) {
        session.setNeedRefreshUserInfo(need);
    }

    /** The list tab's count of new goods for the user (or "947" for a guest). */
    public void saveCategory(String userId, int count) {
        session.setNinePointNineNews(userId, count);
    }

    /** The search box's hint. */
    public void saveSearchingCopy(com.quasalia.entity.SearchingCopy copy) {
        session.setDefaultSearchContent(copy.getContent());
    }

    public String getPutDownImg() {
        return session.getPutDownImg();
    }

    public void setPutDownImg(String url) {
        session.setPutDownImg(url);
    }

    public void setStopAnimation(int stop) {
        session.setStopAnimation(stop);
    }

    /** The list's first page as shown now (slot 0) or as shown next (slot 1). */
    public void saveCacheJson(int slot, String json) {
        if (slot == 0) {
            session.setCgfCacheDataNow(json);
        } else {
            session.setCgfCacheDataFuture(json);
        }
    }

    /** The points prompt's state: the sign-in state under the names the category page uses. */
    public String getBindState() {
        return getSignStatus();
    }

    public void setBindState(String state) {
        setSignStatus(state);
    }

    public String getGuestBindState() {
        return getGuestSignStatus();
    }

    public long getLoginTime(String userId) {
        return getLastSignTime(userId);
    }

    public boolean isSessionRefreshPending() {
        return isSessionRefreshNeeded();
    }

    public void setSessionRefreshPending(boolean pending) {
        setSessionRefreshNeeded(pending);
    }

    public String getUserToken() {
        return session.getToken();
    }

    /** The home tab's count of new goods for the user (or "947" for a guest); 0 when seen. */
    public void setUpdateCount(String userId, int count) {
        session.setChaoGaoFanNews(userId, count);
    }

    /** The code of the category tab shown last, so that a rebuilt tab bar shows it again. */
    public void setCurrentCategoryCode(String code) {
        session.setCategoryListCpt(code);
    }

    public String getCurrentCategoryCode() {
        return session.getCategoryListCpt();
    }

    /** The category bar as the server last sent it. */
    public void saveCategoryJson(String json) {
        prefs.edit().putString("category_bar_json", json).apply();
    }

    /** The goods lists' background picture: the server's URL, and the one whose file is saved. */
    public String getCurrentBackgroundUrl() {
        return getPutDownImgUrl();
    }

    public String getSavedBackgroundUrl() {
        return getCachedPutDownImgUrl();
    }

    public void setCurrentBackgroundUrl(String url) {
        setCachedPutDownImgUrl(url);
    }

    /** The points prompt's state: the sign-in state under the panic buying page's names. */
    public String getLoginJiFenState() {
        return getSignStatus();
    }

    public String getGuestJiFenState() {
        return getGuestSignStatus();
    }

    public void setJiFenState(String state) {
        setSignStatus(state);
    }

    public long getSnackBarHideTime(String userId) {
        return getLastSignTime(userId);
    }

    public boolean isBackFromLogin() {
        return isSessionRefreshNeeded();
    }

    public void setBackFromLogin(boolean back) {
        setSessionRefreshNeeded(back);
    }

    /** The panic buying tab shown last: its position and its begin time (the page tag). */
    public int getLastTabPosition() {
        return session.getTimeListPosition();
    }

    public String getLastTabBeginTime() {
        return session.getTimeListCpt();
    }

    public void setPageTag(String beginTime) {
        session.setTimeListCpt(beginTime);
    }

    /** The home configuration's theme (the time bar's colours). */
    public com.quasalia.entity.HomeConfigInfo getDynamicTheme() {
        return getHomeConfigInfo();
    }

    /** How the panic buying pages load their goods (1: json files under the CDN domain). */
    public void setMode(int mode) {
        prefs.edit().putInt("panic_page_mode", mode).apply();
    }

    public int getPageMode() {
        return prefs.getInt("panic_page_mode", 0);
    }

    public void setCdnDomain(String domain) {
        prefs.edit().putString("panic_cdn_domain", domain).apply();
    }

    public String getUrlPrefix() {
        return prefs.getString("panic_cdn_domain", "");
    }

    public String getSavedPutDownImgUrl() {
        return getCachedPutDownImgUrl();
    }

    public void setSavedPutDownImgUrl(String url) {
        setCachedPutDownImgUrl(url);
    }
}
