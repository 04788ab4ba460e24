/*
 * Drives third-party login and account-state storage for the login screens. A login starts at
 * loginByThirdPlatform, whose auth listener checks the returned ids and hands them to
 * dispatchThirdLogin. From there QQ_ZONE goes to requestQqUserInfo, and SINA and WX_FRIENDS go to
 * fetchPlatformInfo and ThirdInfoListener; each of these paths ends by posting an AccountEvent,
 * code 8 with a Token or code 1 on failure. Account JSON from the server goes through
 * parseAccountResult, which writes it to SerializableStore under account_result and copies its
 * user fields into AccountPreferences; init and updateAccountResult both feed it again from that
 * cache. A controller made with an Activity holds that screen until destroy() drops it along with
 * the ThirdLoginCallback.
 */
package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.account.protocol.ILoginCallback;
import com.velmefen.seeyou.account.protocol.ILoginMessageFunction;
import com.velmefen.seeyou.account.protocol.SeeyouToAccountStub;
import com.velmefen.seeyou.account.util.LoginWayTracker;
import com.velmefen.seeyou.account.util.PasswordValidator;
import com.velmefen.seeyou.ui.activity.my.binding.BindingController;
import com.velmefen.seeyou.ui.activity.user.controller.RefreshTokenController;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.LastLoginManager;
import com.velmefen.seeyou.ui.activity.user.login.LoginActivity;
import com.velmefen.seeyou.ui.activity.user.login.LoginConfig;
import com.velmefen.seeyou.ui.activity.user.login.LoginConfigController;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.velmefen.seeyou.ui.event.ActionEvent;
import com.oblatia.app.common.abtest.AbTestCache;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.app.common.event.ResultHolder;
import com.oblatia.app.common.model.AccountUser;
import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.common.new_apm.ApmController;
import com.oblatia.common.new_apm.model.ErrorType;
import com.oblatia.common.new_apm.model.ModuleName;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.share.AuthException;
import com.oblatia.framework.share.AuthListener;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.storage.FileStoreProxy;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.base.VelmefenController;
import com.oblatia.framework.ui.common.Callback;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginController extends VelmefenController {
    /**
     * Lazily created by getInstance() with the no-argument constructor, so its activity is null;
     * authorize() needs a controller built with the Activity constructor, and on this instance the
     * call ends in the caught exception.
     */
    private static LoginController instance;
    /**
     * Base of the GET that requestQqUserInfo builds; the token, client id and openid are appended
     * to it as query parameters.
     */
    private final String userInfoUrl = "https://graph.qq.com/user/get_user_info";
    /**
     * Raw response body of the last QQ user-info request whose ret was 0; a failed request leaves
     * the previous value in place.
     */
    public String userInfoJson;
    public String qqAccessToken;
    public static final String TAG = "LoginController";
    /**
     * Read only at the moment an auth callback fires, so clearing it in destroy() before then
     * means a finished screen is not called back.
     */
    private LoginController.ThirdLoginCallback thirdLoginCallback;

    /**
     * Cache for checkSmsLoginAb: once abChecked is true, later calls reuse isHitAb instead of
     * reading the AB cache again, for the life of this instance.
     */
    private boolean abChecked = false;
    private boolean isHitAb = false;

    public static LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    public LoginController() {
    }

    /** The screen a bound controller's third-party logins run from, and their login source. */
    private Activity activity;
    private int loginSource;

    public LoginController(Activity activity) {
        this.activity = activity;
    }

    /** The login source of authorize: 3 registration, 4 a binding flow. */
    public void setFrom(int from) {
        this.loginSource = from;
    }

    /**
     * Same as setFrom; both store the source that authorize passes on, which stays 0 if neither is
     * called.
     */
    public void setType(int type) {
        setFrom(type);
    }

    /** Third-party authorization from the bound screen; last is true for a login, false for binding. */
    public void authorize(ShareType shareType, boolean last) {
        // Uses the activity from the Activity constructor and the loginSource from setFrom or
        // setType.
        loginByThirdPlatform(activity, shareType, loginSource, last);
    }

    /** Back on the screen, say from the third party's app: a progress dialog left open is closed. */
    public void resume() {
        // Null after destroy(), so a late resume does nothing.
        if (activity != null) {
            ProgressDialogManager.dismissDialog(activity);
        }
    }

    public void onResume() {
        resume();
    }

    /** The screen is gone: the controller lets go of it and of its callback. */
    public void destroy() {
        activity = null;
        thirdLoginCallback = null;
    }

    /**
     * onDestroy and release below both just call destroy().
     */
    public void onDestroy() {
        destroy();
    }

    public void release() {
        destroy();
    }

    public void setThirdLoginCallback(LoginController.ThirdLoginCallback thirdLoginCallback) {
        this.thirdLoginCallback = thirdLoginCallback;
    }

    /**
     * 检测sms login ab的值是否中
     */
    public boolean checkSmsLoginAb(boolean isSendAuto) {
        // Returns true only when the sms_login alias has sms_login_type 1 and isSendAuto is false;
        // a hit with isSendAuto true gives false. The AB result is read once per instance and
        // cached, while isSendAuto is applied on every call.
        try {
            if (abChecked) {
                LogUtils.debug(TAG, "x isHitAb isHitAb:" + isHitAb + " autoSendSms:" + isSendAuto);
                return isHitAb && !isSendAuto;
            }
            // 验证码登录
            this.abChecked = true;
            // abChecked was set just above, before the lookup, so if the lookup throws, the catch
            // returns false now and every later call returns the cached false without reading
            // again.
            this.isHitAb = false;
            ABTestBean.ABTestAlias sms_login = AbTestCache.getAlias(AppContextHolder.getContext(), "sms_login");
            if (sms_login != null) {
                // A missing key reads as 0, which is a miss; only type 1 counts as a hit.
                int type = sms_login.getInt("sms_login_type", 0);
                if (type == 1) {
                    this.isHitAb = true;
                    com.danikula.videocache.j.c(TAG, "命中sms_login实验，sms_login_type：" + type);
                }
            }

            LogUtils.debug(TAG, "isHitAb isHitAb:" + isHitAb + " autoSendSms:" + isSendAuto);
            return isHitAb && !isSendAuto;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when something in the try block throws.
        return false;
    }

    /**
     * 快速启动登录
     * 由config和abtest两处控制，任一命中即返回true
     */
    public boolean isQuickStartLogin() {
        // Checked fresh on every call with no caching: the config-center switch is tried first,
        // and only when it is off does the quick_start_login alias decide, with login equal to 1
        // as the hit. Any exception makes the answer false.
        try {
            ConfigManager configManager = ConfigManager.getInstance(AppContextHolder.getContext());
            // configcenter组 quick_start_login
            boolean configResult = configManager.isQuickStartLoginEnabled();
            if (configResult) {
                return true;
            } else {
                // 判断abtest组，login值为1则命中了实验
                ABTestBean.ABTestAlias sms_login = AbTestCache.getAlias(AppContextHolder.getContext(), "quick_start_login");
                if (sms_login != null) {
                    int style = sms_login.getInt("login", 0);
                    if (style == 1) {
                        // 快速启动登录
                        LogUtils.info(TAG, "命中quick_start_login实验");
                        return true;
                    }
                }
                LogUtils.debug(TAG, "未命中quick_start_login实验");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts the third-party auth and routes its four callbacks. Start shows a progress dialog.
     * Error and cancel close it and post an ActionEvent with code 3 or 4. Success fails with code
     * 2 when neither uid nor openid came back, and otherwise passes the ids to dispatchThirdLogin.
     * loginSource goes into every event; last only picks the cancel toast and whether the
     * ThirdLoginCallback hears a user cancel. A null activity or a throw from the service is
     * caught and only printed.
     */
    public void loginByThirdPlatform(final Activity activity, final ShareType shareType, final int loginSource,
                                     final boolean last) {
        try {
            final Context appContext = activity.getApplicationContext();
            // prepare runs on the same activity before doAuthVerify.
            getSocialService().prepare(activity);
            getSocialService().doAuthVerify(activity, shareType, new AuthListener() {

                @Override
                public void onStart(ShareType type) {
                    String aMsg = activity.getResources().getString(R.string.logging);
                    // Source 4 is the binding flow, so the dialog says binding instead of using
                    // the logging string.
                    if (loginSource == 4) {
                        aMsg = "正在绑定....";
                    }
                    ProgressDialogManager.showProgressDialog(activity, aMsg,
                            new CancelDialogListener());

                }

                @Override
                public void onError(AuthException authException, ShareType shareType) {
                    ToastUtils.showToastResSafely(appContext, R.string.wrong_auth);
                    // On an auth error the callback hears onCancel even when last is false, unlike
                    // the cancel path below.
                    if (thirdLoginCallback != null) {
                        thirdLoginCallback.onCancel();
                    }
                    postLoginEvent(3, loginSource);
                    ProgressDialogManager.dismissDialog(activity);

                    if (authException != null) {
                        ApmController.getInstance().traceError("LoginActivity", ModuleName.USER, ErrorType
                                .ERROR_OTHER, "loginByThirdPlatform授权失败", authException.getMessage());
                    }
                }

                @Override
                public void onCancel(ShareType shareType) {
                    // The ThirdLoginCallback hears a user cancel only on a login (last true); a
                    // cancelled binding just gets its own toast.
                    if (last) {
                        if (thirdLoginCallback != null) {
                            thirdLoginCallback.onCancel();
                        }
                        ToastUtils.showToastResSafely(appContext, R.string.cancel_loging);
                    } else {
                        ToastUtils.showToastResSafely(appContext, R.string.cancel_binding);
                    }
                    postLoginEvent(4, loginSource);
                    ProgressDialogManager.dismissDialog(activity);
                }

                @Override
                public void onSuccess(Bundle data, ShareType shareType) {
                    String uid = data.getString("uid");
                    String openid = data.getString("openid");
                    String unionid = data.getString("unionid");
                    String accessToken = data.getString("access_token");
                    // Both ids empty counts as failure; one of the two is enough to go on, for
                    // example a SINA uid with no openid.
                    if (StringUtils.isEmpty(uid) && StringUtils.isEmpty(openid)) {
                        ProgressDialogManager.dismissDialog(activity);
                        ToastUtils.showToastResSafely(appContext, R.string.fail_auth);
                        postLoginEvent(2, loginSource);
                        ApmController.getInstance().traceError("LoginActivity", ModuleName.USER, ErrorType
                                .ERROR_OTHER, "loginByThirdPlatform失败", "uid和openid为空");
                    } else {
                        // The progress dialog is not closed on this path here; resume() closes it
                        // when the screen comes back.
                        dispatchThirdLogin(activity, loginSource, shareType, accessToken, uid, openid, unionid);
                    }
                    // onComplete fires after the failure branch as well as after dispatch, so it
                    // signals that auth returned, not that login succeeded.
                    if (thirdLoginCallback != null) {
                        thirdLoginCallback.onComplete();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes posted from the auth listener are 2 when no id came back, 3 on auth error and 4 on
     * cancel; source is the loginSource.
     */
    private void postLoginEvent(int type, int source) {
        EventBus.getDefault().post(new ActionEvent(type, source));
    }

    /**
     * 分发第三方登录事件
     */
    private void dispatchThirdLogin(Activity context, int loginSource,
                                    final ShareType shareType, final String accessToken, final String uid,
                                    final String openid, final String unionId) {
        // Any type other than QQ_ZONE, SINA or WX_FRIENDS falls through, and nothing more is
        // posted.
        if (shareType == ShareType.QQ_ZONE) {
            String QZONE_CLIENT_ID = UserIdentifyHelper.getInstance().getQZONE_CLIENT_ID();
            requestQqUserInfo(context, QZONE_CLIENT_ID, accessToken, openid, loginSource);
        } else if (shareType == ShareType.SINA || shareType == ShareType.WX_FRIENDS) {
            fetchPlatformInfo(context, shareType, accessToken, uid, openid, unionId, loginSource);
        }
    }

    public SocialService getSocialService() {
        // loginByThirdPlatform goes through this getter, while fetchPlatformInfo calls
        // SocialService.getInstance() directly.
        return SocialService.getInstance();
    }

    private void fetchPlatformInfo(Activity context, ShareType type, String token, String uid, String openId,
                                   String unionid, int loginSource) {
        final Context appContext = context.getApplicationContext();
        // The listener gets the application context, along with every id from auth, for its later
        // toasts and for the Token that UserInfoTask builds.
        SocialService.getInstance().getPlatformInfo(context, type, new ThirdInfoListener(this, token, type, openId, uid, appContext, unionid, loginSource));
    }

    /**
     * 该处请求是腾讯官方的QQ连接接口
     */
    private void requestQqUserInfo(final Context context, final String client_id, final String token, final String openId,
                                   final int loginSource) {
        // The GET runs in onExcute on an IO task, and its HttpResult comes back to onFinish.
        ThreadUtil.addOtherIoTask(context, false, "", new ThreadUtil
                .ITasker() {
            @Override
            public Object onExcute() {
                StringBuffer requestUrl = new StringBuffer();
                requestUrl.append(userInfoUrl);
                requestUrl.append("?access_token=");
                requestUrl.append(token);
                requestUrl.append("&oauth_consumer_key=");
                requestUrl.append(client_id);
                requestUrl.append("&openid=");
                requestUrl.append(openId);
                return AccountManager.getInstance().requestGet(context, requestUrl.toString());

            }

            @Override
            public void onFinish(Object o) {
                // right stays false for a null result, a ret other than 0 or any parse exception.
                // Each of these ends in the failure toast, AccountEvent code 1 and an error trace
                // below.
                boolean right = false;
                HttpResult httpResult = (HttpResult) o;
                if (httpResult != null) {
                    try {
                        String result = null;
                        result = httpResult.getResult().toString();
                        JSONObject json = new JSONObject(result);
                        final int resultCode = json.optInt("ret");
                        LogUtils.debug(TAG, "resultCode: " + resultCode);
                        if (resultCode == 0) {
                            // The raw body is kept in userInfoJson only on success.
                            userInfoJson = result;
                            String nickName = json.optString("nickname");
                            String gender = json.optString("gender");
                            // 这里“男”是qq给的值
                            if (gender.equals("男"))
                                gender = "1";
                            else if (gender.equals("女"))
                                gender = "0";
                            // QQ's gender text has just been mapped to "1" for male and "0" for
                            // female, and any other text goes into the Token unchanged. The QQ
                            // login uses type 4, with the openId as the id and an empty unionid.
                            Token buildToken = buildToken(context, 4, openId, token, nickName, gender, "");
                            AccountEvent aEvent = new AccountEvent(8, buildToken);
                            // flag carries loginSource, so the receiver gets the same source the
                            // auth started with.
                            aEvent.flag = loginSource;
                            EventBus.getDefault().post(aEvent);
                            right = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!right) {
                    ToastUtils.showToast(context, "解析qq信息错误");
                    // The failure event carries no flag, so the loginSource is not passed on here.
                    EventBus.getDefault().post(new AccountEvent(1));
                    ApmController.getInstance().traceError("LoginActivity", ModuleName.USER, ErrorType.ERROR_OTHER, "getQQInfo失败", "解析qq信息错误");
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param loginType 登录类型
     */
    final Token buildToken(Context context, int loginType, String openId, String accessToken, String nickName, String gender, String unionid) throws JSONException {
        // The fifth constructor argument is always an empty string here; unionid and gender are
        // set on the object after construction.
        Token token = new Token(loginType, openId, accessToken, nickName, "");
        token.unionid = unionid;
        token.gender = gender;
        return token;
    }

    /** The login module's start: the cached account_result goes into AccountPreferences again. */
    public void init(Context context) {
        // Reads the cache that parseAccountResult wrote; nothing happens when it is null or empty.
        // The parse runs with forceFetch false, so outside the isSeeyou branch any local birthday,
        // height, city and hospital that are already set are kept.
        String cached = SerializableStore.getString2(context, "account_result");
        if (cached != null && cached.length() > 0) {
            parseAccountResult(false, false, context, cached);
        }
    }

    /**
     * Merges six token fields from info into the cached account_result and parses the whole result
     * again. Each field is read with opt, so a key missing from info overwrites the cache with an
     * empty string or 0; info without refresh_token, for example, leaves refresh_token empty. Any
     * failure, such as no cache or bad JSON, is printed and nothing is written.
     */
    public void updateAccountResult(String info) {
        try {
            String user = SerializableStore.getString2(AppContextHolder.getContext(), "account_result");
            JSONObject cache = new JSONObject(user);

            JSONObject jsonObject = new JSONObject(info);

            final String authentication_token = jsonObject.optString("authentication_token");
            final long current_at = jsonObject.optLong("current_at");
            final long expires_at = jsonObject.optLong("expires_at");
            final String myid = jsonObject.optString("myid");
            final int platform = jsonObject.optInt("platform");
            final String refresh_token = jsonObject.optString("refresh_token");

            cache.put("authentication_token", authentication_token);
            cache.put("current_at", current_at);
            cache.put("expires_at", expires_at);
            cache.put("myid", myid);
            cache.put("platform", platform);
            cache.put("refresh_token", refresh_token);

            parseAccountResult(false, false, AppContextHolder.getContext(), cache.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从账户信息获取并且解析结果
     */
    public int parseAccountResult(boolean forceFetch, boolean exit, Context context, String json) {
        // Returns 200 when parsing finishes, with or without a user object, and -1 when an
        // exception is caught.
        int result = -1;

        try {
            // The string is stored before it is parsed, so even text that fails to parse replaces
            // the cached account_result.
            SerializableStore.putString2(context, json, "account_result");
            JSONObject jsonObject = new JSONObject(json);

            String authentication_token = jsonObject.optString("authentication_token");
            // 是否是新的uid
            boolean isNewUid = jsonObject.optBoolean("is_new_uid", false);
            // A missing diary_number reads as 0, which triggers the fallback below.
            int diaryNumber = jsonObject.optInt("diary_number");
            int isLogin = jsonObject.optInt("is_login");
            String myid = jsonObject.optString("myid");

            AccountPreferences accountPreference = AccountPreferences.getInstance(context);

            // Without a user object only the store write above happens, and the result is still
            // 200.
            if (jsonObject.has("user")) {
                JSONObject userJson = jsonObject.getJSONObject("user");
                int uid = userJson.optInt("id");
                // A top-level count of 0 or less unsets the alias for this uid and takes the count
                // from the user object instead; top-level 0 with a user diary_number of 5 stores
                // 5.
                if (diaryNumber <= 0) {
                    // 解除别名
                    ProtocolInterpreter.getDefault().create(ILoginMessageFunction.class).unsetAlias(context, "" + uid, "");
                    // 取user-》diary_number的值
                    diaryNumber = userJson.optInt("diary_number");
                }
                int babyNumber = userJson.optInt("baby_number");
                accountPreference.setNewId(isNewUid);
                accountPreference.saveUser(uid, authentication_token);

                ConfigPreferences configPre = ConfigPreferences.getInstance(context);
                // 处理accessToken
                RefreshTokenController.getInstance().saveTokens(jsonObject, context);


                accountPreference.setLoginState(isLogin);
                accountPreference.setDiaryNumber(diaryNumber);
                accountPreference.setBabyNumber(babyNumber);
                // Clears what FileStoreProxy keeps under this uid's string every time a result
                // with a user is parsed.
                FileStoreProxy.removeAll(String.valueOf(uid));
                configPre.setMyId(myid);

                // Overwritten below by contact_email, so the value that remains is contact_email,
                // or an empty string when isNone holds for it.
                accountPreference.setUserEmail(userJson.optString("email"));
                String qq = userJson.optString("qq");
                accountPreference.setUserQq(PasswordValidator.isNone(qq) ? "" : qq);
                // A missing or JSON-null avatar leaves the stored head picture as it was.
                if (!userJson.isNull("avatar")) {
                    accountPreference.setMyHeadPic(userJson.optString("avatar"));
                }
                // Any isvip above 0 counts as VIP.
                accountPreference.setVip(userJson.optInt("isvip") > 0);

                accountPreference.setUserRank(userJson.optInt("userrank"));
                accountPreference.setActDays(userJson.optInt("actdays"));
                String email = userJson.optString("contact_email");
                accountPreference.setUserEmail(PasswordValidator.isNone(email) ? "" : email);
                accountPreference.setMyMarry(userJson.optBoolean(
                        "is_married"));
                accountPreference.setSkipQuickSetting(userJson.optBoolean("skip_quick_setting"));

                // screen_name不为空时优先使用screen_name
                String nickname = userJson.optString("nickname");
                String name = userJson.optString("screen_name");
                if (!StringUtils.isNull(name)) {
                    accountPreference.setMyName(name);
                } else {
                    accountPreference.setMyName(nickname);
                }
                // The circle nickname always takes screen_name, even when it is empty and nickname
                // was used for the name above.
                accountPreference.setCircleNickName(name);

                accountPreference.setPeriodCircle(userJson.optInt("menstrual_cycle"));
                accountPreference.setPeriodDuration(userJson.optInt("duration_of_menstruation"));
                accountPreference.setNationCode(userJson.optString("nation_code"));
                accountPreference.setPhoneNumber(userJson.optString("phone_number"));

                // In this app, server values replace local ones whenever they are non-empty or
                // positive. Elsewhere they replace local ones only on forceFetch or when the local
                // value is empty or 0, and in that case they may write empty values.
                if (AppPackages.isSeeyou()) {
                    // 服务端数据为准
                    // 生日
                    String birthday = userJson.optString("birthday");
                    if (!StringUtils.isNull(birthday)) {
                        accountPreference.saveBirthday(birthday);
                    }

                    // 身高
                    float height = StringUtils.getFloat(userJson.optString("height"));
                    if (height > 0) {
                        accountPreference.setMyHeight(height);
                    }
                    // 城市
                    String city = userJson.optString("location");
                    if (!StringUtils.isNull(city)) {
                        accountPreference.setMycCity(city);
                    }
                } else {
                    // 生日、身高、所在城市仅在forceFetch或本地为空时覆盖
                    if (forceFetch || StringUtils.isNull(accountPreference.getMyBirthday())) {
                        accountPreference.saveBirthday(userJson.optString("birthday"));
                    }

                    // Height 0f marks it as unset; a stored 160, for example, stays when
                    // forceFetch is false.
                    if (forceFetch || accountPreference.getMyHeight() == 0f) {
                        accountPreference.setMyHeight(StringUtils.getFloat(userJson.optString("height")));
                    }

                    if (forceFetch || StringUtils.isNull(accountPreference.getMycCity())) {
                        accountPreference.setMycCity(userJson.optString("location"));
                    }
                }
                // Hospital name and its city id are written together, based only on whether the
                // hospital name is set.
                if (forceFetch || StringUtils.isNull(accountPreference.getMycHospital())) {
                    accountPreference.setMycHospital(userJson.optString("hospital"));
                    accountPreference.setMycHospitalCityId(userJson.optInt("hospital_city_id"));
                }

                int mMode = userJson.optInt("mode");
                // A missing mode is passed on as 0.
                ProtocolInterpreter.getDefault().create(SeeyouToAccountStub.class).setIdentifyModelValue(mMode);

            }
            result = 200;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs the after-login steps in order. Outside the Yunqi app, a ResultHolder with an empty
     * AccountUser is posted under the LoginConfig source. Next, the ILoginCallback protocol gets
     * the uid and preUid. Then binding info is requested and, when that call returns, the
     * last-login record is refreshed if missing. Last, the login way is reported.
     */
    public void handleLoginSuccess(Context context, int uid, int preUid) {

        // 发送登录成功的event
        if (!AppPackages.isVelmefenYunqi()) {
            AccountUser accountUser = new AccountUser();
            ResultHolder<AccountUser> resultHolder = new ResultHolder<AccountUser>(true, accountUser);
            LoginConfig config = LoginConfigController.Companion.getInstanceLazy().getConfig();
            resultHolder.setKey(config.source);
            Bundle bundle = config.mExtras;
            // This writes into the config's own extras Bundle, which the holder then carries, so
            // the uid also stays in that config afterwards.
            bundle.putLong("last_userid_for_behavior", uid);
            resultHolder.setExtras(bundle);
            EventBus.getDefault().post(resultHolder);
        }
        ProtocolInterpreter.getDefault().create(ILoginCallback.class).onLoginSuccess(context, uid, preUid);
        BindingController.getInstance(context).requestBindingInfo(context, new Callback() {
            @Override
            public void call() {
                LastLoginManager.Companion.getInstanceLazy().refreshLocalLastLoginInfoIfNoExist(true, "handleLoginSuccess");//登录成功时获取绑定信息成功回调中判断三方登陆状态
            }
        });

        //记录登录方式
        LoginWayTracker.reportLoginSuccess();
    }

    /**
     * Shows the quick-start login at most once while the isShowAbLogin preference stays set. The
     * flag is written before the login check, so a user who is already logged in the first time
     * will not see it later either.
     */
    public void handleShowLoginActivity() {
        try {
            LogUtils.debug(TAG, "==>handleShowLoginActivity");
            boolean isShowLogin = isQuickStartLogin();
            if (!isShowLogin) {
                return;
            }
            boolean isShowed = PreferenceHelper.getBoolean(AppContextHolder.getContext(), "isShowAbLogin", false);
            if (!isShowed) {
                PreferenceHelper.putBoolean(AppContextHolder.getContext(), "isShowAbLogin", true);
                if (!UserController.getInstance().isLoggedIn(AppContextHolder.getContext())) {
                    LoginConfig config = new LoginConfig();
                    config.bEnterMain = true;
                    config.hideUnionLogin = true;
                    config.isFromGuide = false;
                    config.isNeedTurnToGuide = false;
                    config.isFromStartAb = true;
                    // The login page text comes from config center and is passed on as read.
                    String value = ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(), "quavolix_app_setting", "login_page", "content");
                    config.abLoginText = value;
                    LogUtils.debug(TAG, "==>abLoginText:" + config.abLoginText);
                    // The callback is null, so nothing here hears the result of that screen.
                    LoginActivity.startLoginWithCallback(AppContextHolder.getContext(), config, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onCancel comes from an auth error or, on a login, a user cancel; onComplete comes from every
     * auth success callback, whether the ids were usable or not.
     */
    public interface ThirdLoginCallback {
        void onCancel();

        void onComplete();
    }

    /** The prepare call, as the advice's closure around it runs it. */
    static Object prepareSocialServiceBody(LoginController controller, SocialService socialService, Activity activity, org.aspectj.lang.JoinPoint point) {
        // Passes prepare's return value through unchanged.
        return socialService.prepare(activity);
    }
}
