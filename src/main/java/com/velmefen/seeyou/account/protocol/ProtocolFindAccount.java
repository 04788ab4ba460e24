/*
 * Routes the account-recovery and login entry points to screens. Each find-account method first
 * loads a key-to-URI map from the "list" object of the "findAccountList" config. If the map holds
 * that method's key, the configured path is opened through QuavolixDilutions; otherwise a built-in
 * activity or the feedback route is used. The login methods open the email login route, start
 * phone login with a decrypted number, or show an agreement dialog before third-party login.
 */
package com.velmefen.seeyou.account.protocol;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;

import com.velmefen.seeyou.ui.activity.user.login.AutoThridLoginActivity;
import com.velmefen.seeyou.ui.activity.user.login.LoginActivityNew;
import com.velmefen.seeyou.ui.activity.user.login.LoginConfig;
import com.velmefen.seeyou.ui.activity.user.login.model.AccountInfo;
import com.velmefen.seeyou.ui.activity.user.password.FindPasswordByEmailActivity;
import com.velmefen.seeyou.ui.activity.user.password.PasswordResetManager;
import com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveActivity;
import com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveByLocalActivity;
import com.velmefen.seeyou.ui.activity.user.retrieve.RetrieveByNicknameActivity;
import com.velmefen.seeyou.ui.dialog.bottom.AgreeProtocolBottomDialog;
import com.velmefen.seeyou.ui.widget.ProtocolView;
import com.oblatia.app.common.util.Helper;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.crypto.SecureSigner;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.period.base.widget.PrivacyProtocolSpan;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 找回账号的协议拦截
 */
@Keep
public class ProtocolFindAccount {

    /**
     * 找回账号主页
     */
    public static final String PROTOCOL_FIND_ACCOUNT_MAIN = "oblatia:///find/account/main";
    /**
     * 通过邮箱找回账号
     */
    public static final String PROTOCOL_FIND_ACCOUNT_EMAIL = "oblatia:///find/account/email";
    /**
     * 通过手机找回账号
     */
    public static final String PROTOCOL_FIND_ACCOUNT_PHONE = "oblatia:///find/account/phone";
    /**
     * 通过设备找回账号
     */
    public static final String PROTOCOL_FIND_ACCOUNT_DEVICE = "oblatia:///find/account/device";
    /**
     * 通过昵称找回账号
     */
    public static final String PROTOCOL_FIND_ACCOUNT_NICKNAME = "oblatia:///find/account/nickname";
    /**
     * 问题反馈
     */
    public static final String PROTOCOL_FIND_ACCOUNT_FEEDBACK = "oblatia:///find/account/feedback";
    /**
     * Stays null until initProtocolMap succeeds in creating it, and is never rebuilt after that,
     * so later config changes do not reach this instance. It holds only keys whose value was
     * non-empty.
     */
    private HashMap<String, String> mProtocolMap;
    private String TAG = "ProtocolFindAccount";


    /**
     * 找回账号
     */
    public void findAccountMain() {
        initProtocolMap();
        if (mProtocolMap != null && mProtocolMap.containsKey("main")) {
            QuavolixDilutions.getInstance().openPath(mProtocolMap.get("main"));
            return;
        }
        // The fallback starts from whatever activity the page tracker reports as current.
        RetrieveActivity.start(PageWatcher.getInstance().getPageTracker().getCurrentActivity());
    }

    /**
     * 邮箱找回账号
     */
    public void findAccountEmail() {
        initProtocolMap();
        if (mProtocolMap != null && mProtocolMap.containsKey("email")) {
            QuavolixDilutions.getInstance().openPath(mProtocolMap.get("email"));
            return;
        }
        FindPasswordByEmailActivity.start(PageWatcher.getInstance().getPageTracker().getCurrentActivity(), 0);
    }

    /**
     * 手机找回账号
     */
    public void findAccountPhone() {
        initProtocolMap();
        if (mProtocolMap != null && mProtocolMap.containsKey("phone")) {
            QuavolixDilutions.getInstance().openPath(mProtocolMap.get("phone"));
            return;
        }
        // Unlike the other fallbacks, this one uses the application context rather than the
        // current activity.
        PasswordResetManager.getInstance().openHelpPage(AppContextHolder.getContext());
    }

    /**
     * 设备找回账号
     */
    public void findAccountDevice() {
        initProtocolMap();
        if (mProtocolMap != null && mProtocolMap.containsKey("device")) {
            QuavolixDilutions.getInstance().openPath(mProtocolMap.get("device"));
            return;
        }
        RetrieveByLocalActivity.start(PageWatcher.getInstance().getPageTracker().getCurrentActivity());
    }

    /**
     * 昵称找回账号
     */
    public void findAccountNickName() {
        initProtocolMap();
        if (mProtocolMap != null && mProtocolMap.containsKey("nickname")) {
            QuavolixDilutions.getInstance().openPath(mProtocolMap.get("nickname"));
            return;
        }
        RetrieveByNicknameActivity.start(PageWatcher.getInstance().getPageTracker().getCurrentActivity());
    }

    /**
     * 问题反馈
     */
    public void findAccountFeedBack() {
        initProtocolMap();
        if (mProtocolMap != null && mProtocolMap.containsKey("feedback")) {
            QuavolixDilutions.getInstance().openPath(mProtocolMap.get("feedback"));
            return;
        }
        HashMap<String, Object> aParam = new HashMap<>();
        // SELECT_TYPE takes one of two values depending on whether ConfigManager reports a
        // production build; the value is passed to the feedback route unchanged.
        aParam.put("SELECT_TYPE", ConfigManager.getInstance(AppContextHolder.getContext()).isProduct() ? 253 : 451);
        QuavolixDilutions.getInstance().open("oblatia:///feedback", aParam, null);
    }

    public void initProtocolMap() {
        try {
            if (mProtocolMap == null) {
                // The config object is dereferenced directly. If that throws, the exception is
                // caught below and the map stays null, so the next call tries again.
                JSONObject aJsonObject = ConfigHelper.reader.getConfigObject(AppContextHolder.getContext(), "findAccountList").optJSONObject("list");
                mProtocolMap = new HashMap<>();
                if (aJsonObject != null) {
                    Iterator<String> aIterator = aJsonObject.keys();
                    while (aIterator.hasNext()) {
                        String aKey = aIterator.next();
                        // Blank values are skipped, so containsKey never matches a key whose path
                        // would be empty.
                        if (!TextUtils.isEmpty(aJsonObject.optString(aKey))) {
                            mProtocolMap.put(aKey, aJsonObject.optString(aKey));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failure is only logged. If it happens partway through the loop, the map keeps
            // whatever keys were added before the failure, and the methods fall back for the rest.
            e.printStackTrace();
        }
    }

    /**
     * 跳转至邮箱登录页
     */
    public void loginEmail(String email){
        try {
            LogUtils.debug(TAG, "loginEmail  email:" + email);
            Map map = new HashMap(1);
            // Without a non-empty email, the login route receives an empty map.
            if (StringUtils.isNotEmpty(email))
                map.put("lastLoginEmail", email);
            QuavolixDilutions.getInstance().openWithMap("oblatia", "/login/account/email", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转至手机号登录页
     */
    public void loginPhone(String phone, String nationCode){
        try {
            LogUtils.debug(TAG, "loginPhone  phone:" + phone + " nationCode:"+nationCode);
            // The phone argument is decrypted through SecureSigner. A decryption failure is
            // swallowed by this inner try, so the login screen still opens with the value as
            // received.
            try {
                if (!StringUtils.isNull(phone)) {
                    phone = SecureSigner.getInstance().decrypt(phone);
                    LogUtils.debug(TAG, "loginPhone  解密phone");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The login screen is told to ignore stored last-login data, use the given phone and
            // nation code, and send the SMS automatically.
            LoginConfig config = new LoginConfig();
            config.isIgnoreLastLoginInfo = true;
            config.lastLogPhoneCode = nationCode;
            config.phone = phone;
            config.autoSendSms = true;
            LoginActivityNew.startLoginWithConfig(AppContextHolder.getContext(), config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转至第三方登录页
     * @param type 登录类型
     */
    public void loginThird(int type) {
        try {
            LogUtils.debug(TAG, "loginThird  type:" + type);
            String lastLoginType = "";
            // Only the default-platform, Weibo and WeChat types map to a login-type string; any
            // other type logs a warning and returns before a dialog is built.
            if (type == AccountInfo.Companion.getDefaultPlatform()) {
                lastLoginType = "qq";
            } else if (type == AccountInfo.Companion.getTypeWeibo()) {
                lastLoginType = "sina";
            } else if (type == AccountInfo.Companion.getTypeWechat()) {
                lastLoginType = "wechat";
            } else {
                LogUtils.warn(TAG, "未知登录类型，return");
                return;
            }

            Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
            // Nothing is started until the user taps agree in this dialog.
            AgreeProtocolBottomDialog dialog = new AgreeProtocolBottomDialog(activity);
            String finalLastLoginType = lastLoginType;
            dialog.setAgreeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // The activity is started from the application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is added.
                        Intent intent = Helper.createIntent(AppContextHolder.getContext(), AutoThridLoginActivity.class);
                        intent.putExtra("last_login_type", finalLastLoginType);
                        intent.putExtra("enter_login_ifcancle", false);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContextHolder.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The text is agreement text, then a separator, then privacy text, and the two spans
            // must cover exactly those ranges. Example: with lengths 6, 1 and 4, the agreement
            // span covers 0–6 and the privacy span covers 7–11.
            SpannableString spanString = new SpannableString(ProtocolView.strProtocolTxt2 + ProtocolView.strHuanhang +
                    ProtocolView.strPrivacyTxt2);
            int start = 0, end = ProtocolView.strProtocolTxt2.length();
            PrivacyProtocolSpan agreementSpan = new PrivacyProtocolSpan(1);
            spanString.setSpan(agreementSpan, start, start + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = start + end + ProtocolView.strHuanhang.length();
            end = ProtocolView.strPrivacyTxt2.length();
            PrivacyProtocolSpan privacySpan = new PrivacyProtocolSpan(2);
            spanString.setSpan(privacySpan, start, start + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialog.getContentTextView().setText(spanString);
            // Without LinkMovementMethod, the clickable spans would not receive taps.
            dialog.getContentTextView().setMovementMethod(LinkMovementMethod.getInstance());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
