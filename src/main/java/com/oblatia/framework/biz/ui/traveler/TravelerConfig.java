/*
 * Serializable holder for the local user's account details: app name, account type, account name,
 * avatar, user id and token. It can be filled through setters or public fields after the
 * no-argument constructor, or assembled with newBuilder(), chained with* calls and build(), which
 * copies the builder's six values into a new instance through the private constructor. Unlike
 * TravelerInfo, the account type here is an AccountType rather than an int code.
 */
package com.oblatia.framework.biz.ui.traveler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 漫游登录信息配置类
 *
 */
public class TravelerConfig implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getAppName() {
        return this.mAppName;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    public AccountType getAccountType() {
        return this.mAccountType;
    }

    public void setAccountType(AccountType accountType) {
        this.mAccountType = accountType;
    }

    public String getAccountName() {
        return this.mAccountName;
    }

    public void setAccountName(String accountName) {
        this.mAccountName = accountName;
    }

    public String getAvatar() {
        return this.mAvatar;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public String getUserId() {
        return this.mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getToken() {
        return this.mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    /**
     * These fields are public as well as exposed through getters and setters, so both routes read
     * and change the same storage.
     */
    public String mAppName;// 应用名字
    /**
     * Stays null unless set; TravelerReceiver calls value() on a configured type when replying, so
     * a reply needs it set.
     */
    public AccountType mAccountType;// 账号类型
    public String mAccountName;// 账号名称
    public String mAvatar;// 用户头像
    public String mUserId;// 用户id
    public String mToken;// 用户token

    /**
     * 构造
     */
    public TravelerConfig() {
    }

    /**
     * Each builder value is copied once, so later with* calls on the same builder do not change
     * this instance.
     */
    private TravelerConfig(TravelerConfigBuilder builder) {
        mAppName = builder.appName;
        mAccountType = builder.accountType;
        mAccountName = builder.accountName;
        mAvatar = builder.avatar;
        mUserId = builder.userId;
        mToken = builder.token;
    }

    /**
     * Returns a fresh, empty builder on every call unless PatchProxy supplies one.
     */
    public static TravelerConfigBuilder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12552, new Class[0], TravelerConfigBuilder.class);
        if (result.isSupported) {
            return (TravelerConfigBuilder) result.result;
        }
        return new TravelerConfigBuilder();
    }

    /**
     * The private constructor leaves newBuilder as the only way for outside code to get a builder;
     * each with* method overwrites its field and returns the same builder, so calls chain and a
     * repeated call keeps the last value.
     */
    public final static class TravelerConfigBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String appName;
        private AccountType accountType;
        private String accountName;
        private String avatar;
        private String userId;
        private String token;

        private TravelerConfigBuilder() {
        }

        public TravelerConfigBuilder withAppName(String val) {
            appName = val;
            return this;
        }

        public TravelerConfigBuilder withAccountType(AccountType val) {
            accountType = val;
            return this;
        }

        public TravelerConfigBuilder withAccountName(String val) {
            accountName = val;
            return this;
        }

        public TravelerConfigBuilder withAvatar(String val) {
            avatar = val;
            return this;
        }

        public TravelerConfigBuilder withUserId(String val) {
            userId = val;
            return this;
        }

        public TravelerConfigBuilder withToken(String val) {
            token = val;
            return this;
        }

        /**
         * May be called more than once; each call makes a separate TravelerConfig holding the
         * builder's values at that moment, with unset fields left null.
         */
        public TravelerConfig build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12553, new Class[0], TravelerConfig.class);
            if (result.isSupported) {
                return (TravelerConfig) result.result;
            }
            return new TravelerConfig(this);
        }
    }

}
