/*
 * Carries the credentials that PushSDK keeps from init, and is built only through Builder. The
 * constructor copies the four builder values and throws when xiaomiAppId or xiaomiAppKey is empty;
 * build() catches that and returns null. Missing Oppo values are accepted and only shown as a
 * toast when ConfigManager reports a test setup. The setters change values after building without
 * checking them again.
 */
package com.oblatia.pushsdk;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;

/**
 * 初始化PushSDK需要的参数：小米 AppId/AppKey，Oppo AppKey/AppSecret
 */
public class PushSDKInitParams {
    /**
     * Fields start as "" but the constructor overwrites them with the builder values, which may be
     * null.
     */
    @Nullable
    private String xiaomiAppId = "";
    @Nullable
    private String xiaomiAppKey = "";
    @Nullable
    private String oppoAppKey = "";
    @Nullable
    private String oppoAppSecret = "";

    /**
     * Private, so instances come only from Builder.build(); TextUtils.isEmpty treats null and ""
     * alike, so either one fails the check.
     */
    private PushSDKInitParams(Builder builder) throws Throwable {
        xiaomiAppId = builder.getMXiaomiAppId();
        xiaomiAppKey = builder.getMXiaomiAppKey();
        oppoAppKey = builder.getMOppoAppKey();
        oppoAppSecret = builder.getMOppoAppSecret();

        if (TextUtils.isEmpty(xiaomiAppId) || TextUtils.isEmpty(xiaomiAppKey)) {
            throw new RuntimeException("must config xiaomi appId and appKey");
        }
        // Oppo values are optional: nothing is thrown, and outside a test setup nothing is shown
        // either.
        if (TextUtils.isEmpty(oppoAppKey) || TextUtils.isEmpty(oppoAppSecret)) {
            ConfigManager mag = ConfigManager.getInstance(AppContextHolder.getContext());
            if (mag.isTest()) {
                ToastUtils.showToast(AppContextHolder.getContext(), "未设置Oppo Push AppKey and Secret");
            }
        }
    }

    @Nullable
    public final String getXiaomiAppId() {
        return xiaomiAppId;
    }

    @Nullable
    public final String getXiaomiAppKey() {
        return xiaomiAppKey;
    }

    @Nullable
    public final String getOppoAppKey() {
        return oppoAppKey;
    }

    @Nullable
    public final String getOppoAppSecret() {
        return oppoAppSecret;
    }

    /**
     * Setters skip the constructor's check, so they can leave the required values empty after a
     * successful build.
     */
    public final void setXiaomiAppId(@Nullable String xiaomiAppId) {
        this.xiaomiAppId = xiaomiAppId;
    }

    public final void setXiaomiAppKey(@Nullable String xiaomiAppKey) {
        this.xiaomiAppKey = xiaomiAppKey;
    }

    public final void setOppoAppKey(@Nullable String oppoAppKey) {
        this.oppoAppKey = oppoAppKey;
    }

    public final void setOppoAppSecret(@Nullable String oppoAppSecret) {
        this.oppoAppSecret = oppoAppSecret;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Each field can be set through a plain setter or a with method that returns the builder for
     * chaining; both write the same field.
     */
    public final static class Builder {

        @Nullable
        private String mXiaomiAppId = "";
        @Nullable
        private String mXiaomiAppKey = "";
        @Nullable
        private String mOppoAppKey = "";
        @Nullable
        private String mOppoAppSecret = "";

        @Nullable
        public final String getMOppoAppKey() {
            return mOppoAppKey;
        }

        public final void setMOppoAppKey(@Nullable String mOppoAppKey) {
            this.mOppoAppKey = mOppoAppKey;
        }

        @Nullable
        public final String getMXiaomiAppId() {
            return mXiaomiAppId;
        }

        public final void setMXiaomiAppId(@Nullable String mXiaomiAppId) {
            this.mXiaomiAppId = mXiaomiAppId;
        }

        @Nullable
        public final String getMXiaomiAppKey() {
            return mXiaomiAppKey;
        }

        public final void setMXiaomiAppKey(@Nullable String mXiaomiAppKey) {
            this.mXiaomiAppKey = mXiaomiAppKey;
        }

        @Nullable
        public final String getMOppoAppSecret() {
            return mOppoAppSecret;
        }

        public final void setMOppoAppSecret(@Nullable String mOppoAppSecret) {
            this.mOppoAppSecret = mOppoAppSecret;
        }

        public final Builder withXiaomiAppId(@Nullable String mXiaomiAppId) {
            this.mXiaomiAppId = mXiaomiAppId;
            return this;
        }

        public final Builder withXiaomiAppKey(@Nullable String mXiaomiAppKey) {
            this.mXiaomiAppKey = mXiaomiAppKey;
            return this;
        }

        public final Builder withOppoAppKey(@Nullable String mOppoAppKey) {
            this.mOppoAppKey = mOppoAppKey;
            return this;
        }

        public final Builder withOppoAppSecret(@Nullable String mOppoAppSecret) {
            this.mOppoAppSecret = mOppoAppSecret;
            return this;
        }

        /**
         * Returns null instead of throwing when validation fails, e.g. withXiaomiAppId("a") alone
         * leaves the key "" and yields null, so callers must check the result; any other throwable
         * from the constructor, including one from the toast path, is printed and also gives null.
         */
        public final PushSDKInitParams build() {
            PushSDKInitParams initParams = null;
            try {
                initParams = new PushSDKInitParams(this);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return initParams;
        }
    }


}
