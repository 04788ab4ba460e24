package com.oblatia.app.common.util;

/**
 * The API hosts whose requests get the common query parameters (LoginManager, BindingPhoneDetailManager):
 * the users API (the same host as the framework's USERS_HOST) and the shopping API that takes the
 * Taobao user id. Both follow the form of the framework's host table; the environment rewrite points them
 * at the configured server.
 */
public class HostConfig {
    public static final String USER_API_HOST = "https://users.svc-alpha.example";
    public static final String TB_HOST = "https://tb.shop-gamma.example";
}
