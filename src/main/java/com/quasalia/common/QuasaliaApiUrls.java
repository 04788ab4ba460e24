package com.quasalia.common;

/**
 * The app's URL singleton under the name its callers use: ConfigManager2 builds the URLs.
 */
public class QuasaliaApiUrls extends ConfigManager2 {

    public static ConfigManager2 getInstance() {
        return getInstance2();
    }
}
