/*
 * Manages login state and navigation between the login delegate, SMS/account login and bind-phone
 * screens. handleLoginResult parses a server login reply and, on rt 1 with a token, writes the
 * user into the Session and the local user store. It then starts post-login work and posts
 * event-bus refreshes. Most open* methods reuse the calling activity's own Intent, retarget it
 * with setClass and start it for a result, so the caller's extras travel along. The manager is a
 * lazily built double-checked singleton whose loggingIn flag is only a getter/setter pair.
 */
package com.quasalia.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.manager.AppStateManager;
import com.quasalia.receiver.PushStateManager;
import com.quasalia.ui.account.activity.BindPhoneNumberActivity;
import com.quasalia.ui.account.activity.LoginDelegateActivity;
import com.quasalia.ui.account.activity.SMSAndAccountLoginActivity;
import com.quasalia.ui.account.callback.ILoginResult;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.SecurityUtil;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.DeviceUtils2;
import com.quasalia.utils.network.NetworkInfoUtil;
import com.talvotix.db.UserDTOController;
import com.talvotix.entity.User;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;

/**
 * 登录状态的管理类
 * 使用双重检查，解决可见性和同步问题
 */
public class LoginManager {
    /**
     * volatile so a thread passing the unlocked null check in getInstance sees a fully constructed
     * object.
     */
    private volatile static LoginManager instance;
    /**
     * Changed only through setLoggingIn; nothing else in this class reads or writes it.
     */
    private boolean loggingIn = false;

    private LoginManager(){}

    /**
     * The outer check skips locking once the instance exists; the inner check under the class lock
     * stops two racing threads from each creating one.
     */
    public static LoginManager getInstance(){
        if (instance == null){
            synchronized (LoginManager.class){
                if (instance == null){
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    private ToastHelper toastHelper = new ToastHelper();

    public boolean isLoggingIn() {
        return loggingIn;
    }

    /**
     * Fresh Intent in login mode. Unlike openAccountLogin it carries none of the caller's extras
     * and is not started here.
     */
    public Intent buildLoginIntent(Activity activity) {
        Intent intent = new Intent(activity, LoginDelegateActivity.class);
        intent.putExtra("openLoginType", LoginDelegateActivity.OPEN_WITH_LOGIN);
        return intent;
    }

    /**
     * 构建短信 + 账号登录页 Intent
     */
    public Intent buildSmsLoginIntent(Activity activity) {
        return new Intent(activity, SMSAndAccountLoginActivity.class);
    }

    /**
     * 是否一键登录可用（SDK 已初始化且移动网络可用）
     */
    public boolean isOneClickSupported() {
        return QuasaliaApplication.isInitJiYanSDK && NetworkInfoUtil.isMobileDataEnabled();
    }

    /**
     * 处理登录结果，保存用户信息
     */
    public void handleLoginResult(Activity activity, String responseBody,
                                  PlatFormInfo platFormInfo, String comForm) {
        // A null parse returns silently. An rt other than 1 toasts the server msg. An rt of 1 with
        // an invalid token does nothing.
        LoginResult loginResult = JsonUtil.fromJson(responseBody, LoginResult.class);
        if (loginResult == null) {
            return;
        }
        int rt = loginResult.getRt();
        String msg = loginResult.getMsg();
        if (rt == 1) {
            String token = loginResult.getToken();
            // The server's tip value is stored as fanCreditsOfMall and its JinBi value as goldNum,
            // in both User and Session.
            int fanCreditsOfMall = loginResult.getTip();
            int successionNum = loginResult.getSuccessionNum();
            String isSigned = loginResult.getIsSigned();
            String userId = loginResult.getUserId();
            int goldNum = loginResult.getJinBi();
            if (TextFormatUtils.isValidText(token)) {
                User user = new User();
                user.setUserId(userId);
                user.setUserName(loginResult.getUserName());
                // Only platform logins supply an icon; with null platFormInfo the user keeps no
                // icon.
                if (platFormInfo != null) {
                    user.setIcon(platFormInfo.userIcon);
                }
                user.setFanCreditsOfMall(fanCreditsOfMall);
                user.setIsSigned(isSigned);
                user.setToken(token);
                user.setSuccessionNum(successionNum);
                user.setGoldNum(goldNum);
                // Session fields and the persisted user are written before the follow-up calls
                // below, which use the new token and user id.
                Session session = Session.newInstance(activity);
                session.setToken(token);
                session.setIsSigned(isSigned);
                session.setSuccessionNum(successionNum);
                session.setJinBi(goldNum);
                session.updateUserInfo(user);
                UserDTOController.addOrUpdate(user);
                DeviceUtils2.fetchServerTimeIfAbsent(activity, token);
                AccessTokenManager.getInstance().uploadPlatformInfo(activity, platFormInfo);
                SecurityUtil.getSecurity(activity, userId, loginResult.getUserName());
                onLoginCompleted(activity);
                Session.getInstance().cleanAllCacheData();
                NewConfigUtil.getInstance().startService(activity);
                //如果是晒单点赞
                notifyShaiDanLike(activity, comForm);
                EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_9k9_sort");
            }
        } else {
            toastHelper.showToastOnMainThread(activity, msg);
        }
    }

    /**
     * 登录完成后的辅助操作
     */
    private void onLoginCompleted(Activity activity) {
        //产生新的登录行为
        AppStateManager.getInstance().recordLogin(activity);
        //开启服务
        PushStateManager.getInstance().startPushService(activity);
    }

    /**
     * Only the "home_evaluation_list_like" source posts the refresh event, with the activity's
     * current Intent as the value.
     */
    private void notifyShaiDanLike(Activity activity, String comForm) {
        if ("home_evaluation_list_like".equals(comForm)) {
            EventBusHelper2.getInstance().postKeyValue("event_bus_key_refresh_shai_dan_like", activity.getIntent());
        }
    }

    public void setLoggingIn(boolean loggingIn) {
        this.loggingIn = loggingIn;
    }

    /**
     * Retargets the activity's Intent to the bind page, keeping its extras, or builds a new Intent
     * if the activity has none. It attaches the platform reply and info when present and starts
     * the page with request code 1025. Exceptions are caught and printed.
     */
    public void openBindPhone(Activity activity, LoginResult platFormLoginResponse, PlatFormInfo platFormInfo) {
        try {
            Intent intent = activity.getIntent();
            if (intent != null) {
                intent.setClass(activity, BindPhoneNumberActivity.class);
            }else{
                intent = new Intent(activity, BindPhoneNumberActivity.class);
            }
            if (platFormLoginResponse != null) {
                intent.putExtra("platform_login_response", platFormLoginResponse);
            }
            if (platFormInfo != null) {
                intent.putExtra("platform_login_info", platFormInfo);
            }
            activity.startActivityForResult(intent, 1025);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转绑定手机号：一键绑定可用时走一键绑定流程，否则走短信验证码绑定页。
     */
    public void openBindPhoneOrLogin(Activity activity, LoginResult platFormLoginResponse, PlatFormInfo platFormInfo) {
        try {
            // With one-click support the Intent goes to LoginDelegateActivity in bind mode,
            // otherwise to the SMS bind page. Both use request code 1025, and a platform reply
            // also adds its token as USER_TOKEN.
            Intent intent = activity.getIntent();
            if (isOneClickSupported()) {
                intent.setClass(activity, LoginDelegateActivity.class);
                intent.putExtra("openLoginType", LoginDelegateActivity.OPEN_WITH_BIND);
            } else {
                intent.setClass(activity, BindPhoneNumberActivity.class);
            }
            if (platFormLoginResponse != null) {
                intent.putExtra("platform_login_response", platFormLoginResponse);
                intent.putExtra("USER_TOKEN", platFormLoginResponse.getToken());
            }
            if (platFormInfo != null) {
                intent.putExtra("platform_login_info", platFormInfo);
            }
            activity.startActivityForResult(intent, 1025);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openSmsLogin(Activity activity, int smsTabIndex) {
        try {
            // BaseUtil.isFastClick(1000) guards this call; a call it rejects does nothing.
            if (BaseUtil.isFastClick(1000)) {
                return;
            }
            Intent intent = activity.getIntent();
            intent.setClass(activity, SMSAndAccountLoginActivity.class);
            intent.putExtra("sms_tab_index", smsTabIndex);
            // Request code 1026, shared with openAccountLogin, followed by a slide-up transition.
            activity.startActivityForResult(intent, 1026);
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thin alias that adds nothing beyond openLoginDelegate.
     */
    public void login(Activity activity, ILoginResult iLoginResult, String comForm) {
        openLoginDelegate(activity, iLoginResult, comForm);
    }

    /**
     * After the same fast-click guard, the result callback and source go straight to
     * LoginDelegateActivity.enterActivity rather than through an Intent built here.
     */
    public void openLoginDelegate(Activity activity, ILoginResult iLoginResult, String comForm) {
        if (BaseUtil.isFastClick(1000)) {
            return;
        }
        LoginDelegateActivity.enterActivity(activity, iLoginResult, comForm);
    }

    public void openAccountLogin(Activity activity) {
        try {
            if (BaseUtil.isFastClick(1000)) {
                return;
            }
            // Reuses the caller's Intent in login mode, started for result 1026 but with no custom
            // transition.
            Intent intent = activity.getIntent();
            intent.setClass(activity, LoginDelegateActivity.class);
            intent.putExtra("openLoginType", LoginDelegateActivity.OPEN_WITH_LOGIN);
            activity.startActivityForResult(intent, 1026);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册入口：一键登录可用时打开一键注册页并返回 true，否则返回 false。
     */
    public boolean openRegister(Activity activity) {
        // Uses a fresh Intent tagged come_from=new_register_guide and plain startActivity, so no
        // result comes back here.
        if (isOneClickSupported()) {
            Intent intent = new Intent(activity, LoginDelegateActivity.class);
            intent.putExtra("openLoginType", LoginDelegateActivity.OPEN_WITH_REGISTER);
            intent.putExtra("come_from", "new_register_guide");
            activity.startActivity(intent);
            return true;
        }
        return false;
    }
}
