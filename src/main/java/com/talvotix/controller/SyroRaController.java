/*
 * Holds app-wide user and binding state and builds the identity data that requests and H5 pages
 * carry. It sets up the Alibc SDK and logging and keeps phone, TaobaoUtil and special-id binding
 * flags that other code sets. Once registerLifeCycle has run, every activity resume refreshes the
 * account binding info when a real login and privacy consent exist. Avatar, nickname and phone
 * come from ILoginUserInfo on the sheep-online build and from the stored "account_result" JSON
 * elsewhere, while the user id and token are read from SharedPreferMagic with Session as a
 * fallback. getRequestHeaderToH5 combines these values into one header map with channel, version,
 * user agent, encoded access info, tokens, A/B-test and trace values.
 */
package com.talvotix.controller;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.alibaba.baichuan.trade.common.AlibcBaseTradeCommon;
import com.alibaba.baichuan.trade.common.utils.AlibcCommonUtils;
import com.alibaba.fastjson.JSON;
import com.baichuan.nb_trade.core.AlibcTradeBaseBiz;
import com.talvotix.entity.UserBindingEntity;
import com.talvotix.http.FhHttpCommonHeaderController;
import com.talvotix.http.UploadStaticsUtil;
import com.talvotix.manager.FhABTestManager;
import com.talvotix.presf.SharedPreferMagic;
import com.talvotix.protocol.IFhBaseActivityJump;
import com.talvotix.protocol.ILoginUserInfo;
import com.talvotix.utils.AccountInfoUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.RandomUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.common.ValueHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.device.NormalManager;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.framework.util.ChannelUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SyroRaController {

    /**
     * volatile, so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SyroRaController mInstance;
    /**
     * Only stored and returned here; its values come from callers of setBindSpecialIdStatus.
     */
    private int bindSpecialIdStatus;
    private boolean isBindPhone;
    private boolean isBindTbId;
    private UserBindingEntity userBindingEntity;
    /**
     * Changed only through setGoToBindingTbUser, and only when the given activity passes isIgnore.
     */
    private boolean isGoToBindingTbUser;
    /**
     * Set to true by logoutFhUser; within this class, only setIsLogout can set it back to false.
     */
    boolean isLogout = false;

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check prevents a second construction when two threads pass the first check
     * together.
     */
    public static SyroRaController getInstance() {
        if (mInstance == null) {
            synchronized (SyroRaController.class) {
                if (mInstance == null) {
                    mInstance = new SyroRaController();
                }
            }
        }
        return mInstance;
    }
    /**
     * 初始化百川SDK
     *
     * @param isDebug 是否开启debug
     */
    public void initBaicuan(boolean isDebug) {
        try {
            // Debug flags are applied before the SDK is initialised. An exception from either call
            // is printed and swallowed, so initialisation failures never reach the caller.
            turnOnDebug(isDebug);
            TaobaoUtil.initAlibcSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 各个app打开或关闭日志以及检测模式等调试功能
     *
     * @param isDebug 是否开启debug
     */
    private void turnOnDebug(boolean isDebug) {
        // This catch keeps a failing debug switch from stopping initBaicuan, which then still
        // initialises the SDK.
        try {
            if (isDebug) {
                AlibcCommonUtils.setOpenAnalysisTool(true);
                AlibcBaseTradeCommon.turnOnDebug();  // 调试日志开启
                AlibcBaseTradeCommon.openErrorLog();  //错误日志收集开启
                AlibcTradeBaseBiz.turnOnDebug();  // 二方库调试日志方法开启
            } else {
                AlibcBaseTradeCommon.turnOffDebug();  // 调试日志关闭
                AlibcBaseTradeCommon.closeErrorLog(); //错误日志收集关闭
                AlibcTradeBaseBiz.turnOffDebug();  // 二方库调试关以及日志关闭
                AlibcCommonUtils.setOpenAnalysisTool(false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SyroRaController() {

    }

    public void intFhConfig(boolean isDebug) {
        // Only sets up LogUtil, with a fixed tag name and the debug flag.
        LogUtil.init("menstrual", isDebug);
    }

    /**
     * 绑定手机号处理
     *
     * @return
     */
    public boolean isBindPhone() {
        return isBindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public boolean isBindTbId() {
        return isBindTbId;
    }

    public void setBindTbId(boolean bindTbId) {
        isBindTbId = bindTbId;
    }

    public int isBindSpecialIdStatus() {
        return bindSpecialIdStatus;
    }

    public void setBindSpecialIdStatus(int bindSpecialIdStatus) {
        this.bindSpecialIdStatus = bindSpecialIdStatus;
    }

    /**
     * Clears the stored user info, token and user id in both SharedPreferMagic and Session, the
     * two sources that getUserId and getAccessToken read, and then marks isLogout.
     * FrameworkDocker's ids and tokens are not touched.
     */
    public void logoutFhUser() {
        SharedPreferMagic.getInstance().setFhUserInfo("");
        Session.getInstance().setToken("");
        Session.getInstance().setUserId("");

        SharedPreferMagic.getInstance().setUserId("");
        SharedPreferMagic.getInstance().setToken("");

        setIsLogout(true);
    }

    public boolean hasAgreePrivacy() {
        return ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class).hasAgreePrivacy();

    }

    /**
     * 是不是美柚登录
     *
     * @return
     */
    public boolean isOblaTiaLogin() {
        FrameworkDocker mFrameworkDocker = FrameworkDocker.getInstance();
        long realUserId = mFrameworkDocker.getRealUserId();
        String token = mFrameworkDocker.getRealToken();
        boolean realLogin = false;
        if (EmptyCheckUtil.isNotEmpty(token) && realUserId > 0) {
            realLogin = true;
        }
        return realLogin;
    }

    public boolean isTequanLogin() {
        // Any non-positive real user id returns false without reading the stored flag.
        long realUserId = FrameworkDocker.getInstance().getRealUserId();
        if (realUserId <= 0) {
            return false;
        }
        return SharedPreferMagic.getInstance().isTequanLogin();
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public String getUserInfo() {
        // Builds a map of fh_user_id plus the FrameworkDocker user id, stored under the real-user
        // key when isOblaTiaLogin holds and under the virtual-user key otherwise, with 0 in the
        // other key. For example, user id 42 without a real login gives realKey 0 and virtualKey
        // 42. The JSON is passed through ByteCodec.encode and turned into a String with the
        // platform charset, and any exception returns an empty string.
        try {
            HashMap<String, Object> userInfoMap = new HashMap<>(3);
            userInfoMap.put("fh_user_id", getInstance().getUserId());
            boolean isOblaTiaLogin = getInstance().isOblaTiaLogin();
            long user_id = FrameworkDocker.getInstance().getUserId();
            String mUserIdKey = UploadStaticsUtil.getInstance().getUserIdKey();
            String mVirtualUserIdKey = UploadStaticsUtil.getInstance().getVirtualUserIdKey();
            if (isOblaTiaLogin) {
                userInfoMap.put(mUserIdKey, user_id);
                userInfoMap.put(mVirtualUserIdKey, 0);
            } else {
                userInfoMap.put(mUserIdKey, 0);
                userInfoMap.put(mVirtualUserIdKey, user_id);
            }
            String userInfoStr = JSON.toJSONString(userInfoMap);
            byte[] encode = ByteCodec.encode(userInfoStr.getBytes());
            String userInfoEnode = new String(encode);
            return userInfoEnode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Called on every activity resume. It returns early without a real login or without privacy
     * consent, so no account request is made before consent.
     */
    private void requestUserBindingInfo() {
        if (!isOblaTiaLogin()) {
            return;
        }
        if (!hasAgreePrivacy()) {
            return;
        }
        AccountInfoUtil.getAccountInfo(true);
    }

    public boolean isLogout() {
        return isLogout;
    }

    public void setIsLogout(boolean isLogout) {
        this.isLogout = isLogout;
    }

    public void registerLifeCycle() {
        // Each call registers another callbacks object, so this should run once; otherwise every
        // resume triggers one account request per registration.
        AppContextHolder.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity paramAnonymousActivity, Bundle paramAnonymousBundle) {
            }

            public void onActivityDestroyed(Activity paramAnonymousActivity) {
            }

            public void onActivityPaused(Activity paramAnonymousActivity) {
            }

            public void onActivityResumed(Activity paramAnonymousActivity) {
                requestUserBindingInfo();
            }

            public void onActivitySaveInstanceState(Activity paramAnonymousActivity, Bundle paramAnonymousBundle) {
            }

            public void onActivityStarted(Activity paramAnonymousActivity) {
            }

            public void onActivityStopped(Activity paramAnonymousActivity) {
            }
        });
    }

    public void setGoToBindingTbUser(Activity activity, boolean goToBindingTbUser) {
        // The flag is only updated from the activities that isIgnore accepts. Calls from any other
        // activity, or with null, leave it unchanged.
        boolean isIgnore = isIgnore(activity);
        if (isIgnore) {
            isGoToBindingTbUser = goToBindingTbUser;
        }

    }

    public boolean isGoToBindingTbUser() {
        return isGoToBindingTbUser;
    }

    public boolean isIgnore(Activity activity) {
        try {
            // Matches by simple class name, so a class with one of these three names counts
            // whatever its package is; a null activity gives false.
            if (activity == null) {
                return false;
            }
            if ("PrivilegeDetailActivity".equals(activity.getClass().getSimpleName())) {
                return true;
            }
            if ("SearchResultActivity".equals(activity.getClass().getSimpleName())) {
                return true;
            }
            if ("OnlineShoppingHomeActivity".equals(activity.getClass().getSimpleName())) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取Header信息
     *
     * @param url
     * @return
     */
    public Map<String, String> getRequestHeaderToH5(String url) {
        // Entries are put in order and later puts win. fillH5HeaderMap can therefore replace
        // bundleid, channel_id and myclient, while its values for User-Agent, version, platform,
        // access_info and the later keys are overwritten here.
        Map<String, String> headerMap = new HashMap<>();

        // 获取渠道号
        String channel = ChannelUtil.getChannelId(AppContextHolder.getContext());
        headerMap.put("bundleid", channel);
        headerMap.put("channel_id", channel);
        headerMap.put("myclient", getMyClient());

        FhHttpCommonHeaderController.Companion.getInstance().fillH5HeaderMap(headerMap, url);
        // For example, version 1.2.3 and client "abc" give "<package>/1.2.3 QuavoLixClient/2.0.0
        // (abc)".
        String userAgent = AppContextHolder.getContext().getPackageName() +
                "/" + getAppVersion() + " QuavoLixClient/2.0.0 (" + getMyClient() + ")";
        headerMap.put("User-Agent", userAgent);
        headerMap.put("ua", userAgent);
        headerMap.put("version", getAppVersion());
        headerMap.put("is-em", getIsEmu());
        headerMap.put("platform", "android");
        headerMap.put("access_info", getAccessInfo());
        headerMap.put("access_token", getAccessToken());
        //authorization
        FrameworkDocker mFrameworkDocker = FrameworkDocker.getInstance();
        String token = mFrameworkDocker.getRealToken();
        // The three real-token headers appear only with a non-empty real token. The virtual-token
        // header is checked on its own, so both kinds can be present together.
        if (EmptyCheckUtil.isNotEmpty(token)) {
            headerMap.put("Authorization", "XDS " + token);
            headerMap.put("relevance_token", "XDS " + token);
            headerMap.put("authorization_xds", token);
        }
        String virtualToken = mFrameworkDocker.getVirtualToken();
        if (EmptyCheckUtil.isNotEmpty(virtualToken)) {
            headerMap.put("Authorization-Virtual", "VDS " + virtualToken);
        }
        //添加abtest头部
        boolean realSuperVip = Session.getInstance().isRealSuperVip();
        String myAbParams = FhABTestManager.getInstance().getMyAbTestParams(realSuperVip);
        if (EmptyCheckUtil.isNotEmpty(myAbParams)) {
            headerMap.put("myabtest", myAbParams);
        }
        String exp = FhABTestManager.getInstance().getABTestExp();
        if (EmptyCheckUtil.isNotEmpty(exp)) {
            headerMap.put("exp", exp);
        }

        //tqtraceid
        if (ConfigManager.isTraceEnabled(AppContextHolder.getContext())) {
            String tqtraceid = RandomUtil.getTqTraceid();
            headerMap.put("tqtraceid", tqtraceid);
        }
        return headerMap;
    }

    public int getRelevanceType() {
        // The sheep-online check comes first, so it decides the value even if the menstrual-cycle
        // check would also hold; every other build gets 24.
        if (AppUtils.isSheepOnlineApp()) {
            return 23;
        } else if (AppUtils.isMenstrualcycleApp()) {
            return 25;
        } else
            return 24;
    }

    public String getAppVersion() {
        String versionName = "";
        // Returns an empty string if the package lookup throws.
        try {
            PackageInfo mPackageInfo = AppContextHolder.getContext().getPackageManager().getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);
            versionName = mPackageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * @return 获取渠道号
     */
    public String getMyClient() {
        return ChannelUtil.getChannel(AppContextHolder.getContext());
    }

    public String getAvatar() {
        String avatar = "";
        try {
            // The sheep-online build returns ILoginUserInfo's value directly. Other builds read
            // avatar from the stored account user object and give an empty string when that object
            // is absent.
            if (AppUtils.isSheepOnlineApp()) {
                ILoginUserInfo loginUserInfo = ProtocolInterpreter.getDefault().create(ILoginUserInfo.class);
                return loginUserInfo.getAvatar();
            } else {
                JSONObject xyUser = getXiYouUser();
                if (xyUser != null) {
                    avatar = xyUser.optString("avatar");//头像
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return avatar;
    }

    public String getNickName() {
        String nickname = "";
        String screenName = "";
        try {
            // Prefers nickname and falls back to screen_name when nickname is empty; if both are
            // empty, the result is an empty string.
            if (AppUtils.isSheepOnlineApp()) {
                ILoginUserInfo loginUserInfo = ProtocolInterpreter.getDefault().create(ILoginUserInfo.class);
                return loginUserInfo.getNickName();
            } else {
                JSONObject xyUser = getXiYouUser();

                if (xyUser != null) {
                    screenName = xyUser.optString("nickname");//昵称
                    if (!EmptyCheckUtil.isNotEmpty(screenName)) {
                        screenName = xyUser.optString("screen_name");//昵称
                    }
                    if (EmptyCheckUtil.isNotEmpty(screenName)) {
                        nickname = screenName;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nickname;
    }

    public String getMobile() {
        String phone = "";
        try {
            // Follows the same split as getAvatar, reading phone_number from the stored user
            // object on the other builds.
            if (AppUtils.isSheepOnlineApp()) {
                ILoginUserInfo loginUserInfo = ProtocolInterpreter.getDefault().create(ILoginUserInfo.class);
                return loginUserInfo.getPhoneNum();
            } else {
                JSONObject xyUser = getXiYouUser();
                if (xyUser != null) {
                    phone = xyUser.optString("phone_number");//获取手机号
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }

    /**
     * 获取登录账号信息中的user对象
     *
     * @return
     */
    public JSONObject getXiYouUser() {
        // Returns null when the stored account JSON is empty, invalid or has no user object, which
        // is why the getters above null-check it.
        JSONObject user = null;
        try {
            String result = getXiYouAccountResult();
            user = new JSONObject(result).optJSONObject("user");//获取user对象
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 获取美柚用户id
     *
     * @return
     */
    public long getQuavolixUser() {
        // Every branch uses the real user id when positive, else the virtual one.
        if (AppPackages.isQuasalia()) {
            return FrameworkDocker.getInstance().getRealUserId() > 0 ? FrameworkDocker.getInstance().getRealUserId() : FrameworkDocker.getInstance().getVirtualUserId();
        } else if (AppPackages.isSheep()) {
            return FrameworkDocker.getInstance().getRealUserId() > 0 ? FrameworkDocker.getInstance().getRealUserId() : FrameworkDocker.getInstance().getVirtualUserId();
        } else {
            return FrameworkDocker.getInstance().getRealUserId() > 0 ? FrameworkDocker.getInstance().getRealUserId() : FrameworkDocker.getInstance().getVirtualUserId();
        }
    }

    public int getRegType() {
        // Reads platform from the top level of the account JSON, not from user; missing or
        // unreadable data gives 0.
        int type = 0;
        try {
            String result = getXiYouAccountResult();
            type = new JSONObject(result).optInt("platform");//获取用户注册来源参数
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * 获取用户登录账号信息
     *
     * @return
     */
    public String getXiYouAccountResult() {
        // Returns the raw string stored under account_result, or an empty string if reading it
        // throws.
        String result = "";
        try {
            String str = SerializableStore.getString2(AppContextHolder.getContext(), "account_result");
            result = str;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getAccessInfo() {
        // Any exception gives an empty string rather than a partial value.
        String accessInfo = "";
        try {
            String client = getMyClient();//渠道
            StringBuffer strBuf = new StringBuffer();
            String uid = SharedPreferMagic.getInstance().getUserId();
            // Falls back to the Session user id when the stored one is empty. For example, user
            // "123", getQuavolixUser 456, relevance 25 and client "abc" give "123_456_25_abc"
            // before encoding.
            strBuf.append(!EmptyCheckUtil.isNotEmpty(uid) ? Session.getInstance().getUserId() : uid).append("_").append(getQuavolixUser()).append("_").append(getRelevanceType()).append("_").append(client);//包装access_info 数据
            accessInfo = StringUtils.getBase64(strBuf.toString());//进行base64
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accessInfo;
    }

    public String getURLEncodeAccessInfo() {
        // Base64 text can contain +, / and =, which would change meaning in a URL, so it is
        // URL-encoded here.
        String accessInfo = getAccessInfo();
        return StringUtils.URLEncode(accessInfo);//URLEncoder处理
    }

    private String getIsEmu() {
        // Uses whatever loadAsync returns at the moment of the call; a null holder or an unset
        // flag gives an empty string.
        String emuType = "";
        ValueHolder<String> holder = NormalManager.getInstance().loadAsync(AppContextHolder.getContext());
        if (holder != null && holder.isFlag()) {
            emuType = holder.getData();
        }
        return emuType;
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public String getUserId() {
        // On the Quasalia build, only Session is read. Other builds prefer SharedPreferMagic and
        // fall back to Session when it is empty.
        String userId;
        if (AppUtils.isQuasaliaApp()) {
            userId = Session.getInstance().getUserId();
        } else {
            userId = SharedPreferMagic.getInstance().getUserId();
            if (!EmptyCheckUtil.isNotEmpty(userId)) {
                userId = Session.getInstance().getUserId();
            }
        }
        return userId;
    }

    public String getAccessToken() {
        // Uses the stored token first and falls back to Session's token only when the stored one
        // is empty.
        String accessToken = "";
        String token = SharedPreferMagic.getInstance().getToken();
        if (EmptyCheckUtil.isNotEmpty(token)) {
            accessToken = token;
        } else {
            accessToken = Session.getInstance().getToken();
        }
        return accessToken;
    }

    public String getUrlEncodeAccessToken() {
        String accessToken = getAccessToken();
        return StringUtils.URLEncode(accessToken);//URLEncoder处理
    }

    /**
     * Only held here; set by callers of setUserBindingEntity.
     */
    public UserBindingEntity getUserBindingEntity() {
        return userBindingEntity;
    }

    public void setUserBindingEntity(UserBindingEntity userBindingEntity) {
        this.userBindingEntity = userBindingEntity;
    }


    public boolean isQuasaliaApp() {
        return AppUtils.isQuasaliaApp();
    }
}
