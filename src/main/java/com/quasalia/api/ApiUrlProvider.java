package com.quasalia.api;

/**
 * The pages' URLs under the package the older screens import: com.quasalia.common.ApiUrlProvider
 * builds them.
 */
public class ApiUrlProvider extends com.quasalia.common.ApiUrlProvider {
    private static final ApiUrlProvider INSTANCE = new ApiUrlProvider();

    public static ApiUrlProvider getInstance() {
        return INSTANCE;
    }
}
