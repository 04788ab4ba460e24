package com.quasalia.common;

/**
 * The app's URL singleton under the name its callers use: ApiUrlManager builds the URLs.
 */
public class QuasaliaApiUrls extends ApiUrlManager {

    public static ApiUrlManager getInstance() {
        return getInstance2();
    }
}
