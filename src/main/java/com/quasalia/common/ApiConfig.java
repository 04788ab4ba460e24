package com.quasalia.common;

/**
 * The app's URL singleton under the name some screens use: QuasaliaApiUrls.
 */
public class ApiConfig extends QuasaliaApiUrls {
    private static volatile ApiConfig instance;

    public static ApiConfig getInstance() {
        if (instance == null) {
            synchronized (ApiConfig.class) {
                if (instance == null) {
                    instance = new ApiConfig();
                }
            }
        }
        return instance;
    }

    /** The click source of a goods row on the first category tab, and on the others. */
    public static final String LINK_ID_FIRST_POSITION = com.quasalia.api.ApiUrlProvider.EXPOSURE_HOME;
    public static final String LINK_ID_OTHER_POSITION = com.quasalia.api.ApiUrlProvider.EXPOSURE_CATEGORY;

    public String getCategoryBarUrl() {
        return com.quasalia.api.ApiUrlProvider.getInstance().getCategoryBarUrl();
    }

    /** The category web page (String.format's %s: the user, a type, the encoded token). */
    public String getCategoryPageUrl() {
        return com.quasalia.config.ApiConfig.getInstance().getCategoryUrl();
    }

    public String getUserPageUrl(String token, String userId) {
        return com.quasalia.api.ApiUrlProvider.getInstance().getUserUrl(token, userId);
    }
}
