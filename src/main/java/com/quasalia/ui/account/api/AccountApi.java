package com.quasalia.ui.account.api;

import com.quasalia.ui.login.api.LoginApi;
import com.talvotix.utils.Session;

/**
 * The login API under the names the account screens use: each URL is LoginApi's for the same job.
 */
public class AccountApi extends LoginApi {

    private static volatile AccountApi instance;

    public AccountApi(Session session) {
        super(session);
    }

    public static final String EVENT_REGISTER_GUIDE = com.quasalia.config.ApiConfig.PAGE_REGISTER_GUIDE;

    /** A page's event goes to the analytics, as ApiConfig reports it. */
    public void reportEvent(String page, String userId, String itemId, String position, String module, String content,
                            String action, String traceId) {
        com.quasalia.config.ApiConfig.getInstance().reportEvent(page, userId, itemId, position, module, content, action, traceId);
    }

    public static AccountApi getInstance() {
        if (instance == null) {
            synchronized (AccountApi.class) {
                if (instance == null) {
                    instance = new AccountApi(Session.getInstance());
                }
            }
        }
        return instance;
    }

    /** The register code sent to a phone, asked for with the phone and its signature. */
    public String getVerificationCodeUrl() {
        return getCheckCodeUrl();
    }

    /** The SMS code for a login, asked for with the mobile number. */
    public String getMsgCheckCodeUrl() {
        return phoneCheckCodeUrl();
    }

    public String getLoginUrl() {
        return getAccountLoginUrl();
    }

    /** Whether an outer (WeChat, QQ, Taobao) account is bound yet. */
    public String getCheckBindUrl() {
        return checkBeforeBindUrl();
    }

    public String getCheckBindWeixinUrl() {
        return checkBeforeBindUrl();
    }

    public String getServerTimeUrl() {
        return getGetServerTime();
    }

    public String getForgetPasswordUrl() {
        return getForgetPwdUrl();
    }

    public String getFindPasswordUrl() {
        return getForgetPwdUrl();
    }
}
