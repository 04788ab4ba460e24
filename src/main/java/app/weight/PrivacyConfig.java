/*
 * Chooses the privacy page address once, when the class loads, based on whether the config manager
 * reports a test environment; later environment changes are not reflected.
 */
package app.weight;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;

/**
 * Desc : 隐私协议配置
 */
public class PrivacyConfig {

    public final static String PRIVACY_URL;

    static {
        String url;
        if (ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnv()){
            url = "https://test-view.app-host.example/users/privacy.html";
        }else {
            url = "https://view.app-host.example/users/privacy.html";
        }
        PRIVACY_URL = url;
    }
}
