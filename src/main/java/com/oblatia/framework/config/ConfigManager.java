package com.oblatia.framework.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

/**
 * The server environment the app talks to (production unless switched in a debuggable build's
 * environment dialog, kept in preferences) and whether the build is debuggable.
 */
public class ConfigManager {

    public enum Environment {
        DEV("开发"), TEST("测试"), TEST_QA("测试QA"), PRE_PRODUCT("预发布"), PRODUCT("正式");

        private final String showName;

        Environment(String showName) {
            this.showName = showName;
        }

        public String getShowName() {
            return showName;
        }
    }

    private static final String PREFS = "framework_config", KEY_ENV = "environment";
    private static volatile ConfigManager sInstance;
    private final SharedPreferences prefs;
    private final boolean debuggable;
    private Environment environment;

    private ConfigManager(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        debuggable = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Environment saved = Environment.PRODUCT;
        try {
            saved = Environment.valueOf(prefs.getString(KEY_ENV, Environment.PRODUCT.name()));
        } catch (IllegalArgumentException ignored) {
        }
        environment = debuggable ? saved : Environment.PRODUCT;
    }

    public static ConfigManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager(context);
                }
            }
        }
        return sInstance;
    }

    public static ConfigManager from(Context context) {
        return getInstance(context);
    }

    public static ConfigManager getConfigStore(Context context) {
        return getInstance(context);
    }

    public static boolean isDebug(Context context) {
        return getInstance(context).isDebug();
    }

    public static boolean isDebugMode(Context context) {
        return getInstance(context).isDebug();
    }

    public static boolean isTestEnv(Context context) {
        return getInstance(context).isTestEnv();
    }

    public static boolean isTestEnvironment(Context context) {
        return getInstance(context).isTestEnv();
    }

    public static boolean isTest(Context context) {
        return getInstance(context).isTestEnv();
    }

    public static boolean isTestMode(Context context) {
        return getInstance(context).isTestMode();
    }

    /** Test-only behaviour (such as fixed UI variants) is on outside production. */
    public static boolean isEnabled(Context context) {
        return getInstance(context).isTestMode();
    }

    public static boolean isTraceEnabled(Context context) {
        return getInstance(context).isTestMode();
    }

    public Environment getEnvironment() {
        return environment;
    }

    public Environment getCurrentEnv() {
        return environment;
    }

    public Environment getEnvConfig() {
        return environment;
    }

    public void setEnvironment(Context context, Environment environment) {
        this.environment = environment;
        prefs.edit().putString(KEY_ENV, environment.name()).commit();
    }

    /** A release build cannot leave production. */
    public boolean isLocked() {
        return !debuggable;
    }

    public boolean isRelease() {
        return !debuggable;
    }

    public boolean isDebug() {
        return debuggable;
    }

    public boolean isDebugMode() {
        return debuggable;
    }

    public boolean isDebugDisabled() {
        return !debuggable;
    }

    public boolean isStethoDisabled() {
        return !debuggable;
    }

    public boolean isShowDebugInfo() {
        return debuggable && !isProduct();
    }

    public boolean isQuickStartLoginEnabled() {
        return debuggable && !isProduct();
    }

    public boolean isLogEnabled() {
        return debuggable || !isProduct();
    }

    public boolean isTestEnabled() {
        return isTestMode();
    }

    /** Outside production the channel is not read from the package. */
    public boolean shouldUseFallbackChannel() {
        return isTestMode();
    }

    public boolean isProduct() {
        return environment == Environment.PRODUCT;
    }

    public boolean isProduction() {
        return isProduct();
    }

    public boolean isTestMode() {
        return !isProduct();
    }

    public boolean isTest() {
        return isTestEnv();
    }

    public boolean isTestEnv() {
        return environment == Environment.TEST || environment == Environment.TEST_QA;
    }

    public boolean isTestEnvironment() {
        return isTestEnv();
    }

    public boolean isIntegrationEnv() {
        return environment == Environment.TEST_QA;
    }

    public boolean isPreEnv() {
        return environment == Environment.PRE_PRODUCT;
    }

    public boolean isPreReleaseEnv() {
        return isPreEnv();
    }

    public boolean isYf() {
        return isPreEnv();
    }

    public boolean isYfEnv() {
        return isPreEnv();
    }

    public boolean isDev() {
        return environment == Environment.DEV;
    }

    public boolean isDevEnv() {
        return isDev();
    }

    public boolean isDevelop() {
        return isDev();
    }

    public boolean isDebugEnv() {
        return isDev() || debuggable;
    }
}
