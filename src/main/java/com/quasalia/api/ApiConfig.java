package com.quasalia.api;

import com.talvotix.utils.Session;

/**
 * The server's URLs under the package the older screens import: com.quasalia.config.ApiConfig holds them.
 */
public class ApiConfig extends com.quasalia.config.ApiConfig {

    private static volatile ApiConfig instance;

    public ApiConfig(Session session) {
        super(session);
    }

    public static ApiConfig getInstance() {
        if (instance == null) {
            synchronized (ApiConfig.class) {
                if (instance == null) {
                    instance = new ApiConfig(Session.getInstance());
                }
            }
        }
        return instance;
    }
}
