/*
 * Static getters read web addresses from the remote config center, each time, without caching.
 * Every lookup uses a three-level path under the "community" group. The three pendant addresses
 * share the "pendant_config" section and differ only in the final key, while the task center
 * address uses the "task_center" section with key "url". Each result is whatever the config SDK
 * returns for that path.
 */
package app.weight;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;

/**
 * Desc : 挂件配置
 */
public class PendantConfig {

    private static final String pendantConfigKey = "pendant_config";
    private static final String getPendantUrlKey = "get_pendant_url";
    private static final String myPendantUrlKey = "my_pendant_url";
    private static final String myPendantWallUrlKey = "my_pendant_wall_url";
    private static final String communityKey = "community";
    private static final String taskCenterKey = "task_center";
    private static final String urlKey = "url";

    public static String getPendantUrl() {
        // For example, this path is community → pendant_config → get_pendant_url.
        String url = com.oblatia.framework.ui.configcenter.ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(),
                communityKey, pendantConfigKey, getPendantUrlKey);
        return url;
    }

    public static String getMyPendantUrl() {
        String url = com.oblatia.framework.ui.configcenter.ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(),
                communityKey, pendantConfigKey, myPendantUrlKey);
        return url;
    }

    public static String getMyPendantWallUrl() {
        String url = com.oblatia.framework.ui.configcenter.ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(),
                communityKey, pendantConfigKey, myPendantWallUrlKey);
        return url;
    }

    public static String getTaskCenterUrl() {
        // This path uses a different section, community → task_center → url, unlike the pendant
        // getters.
        String url = com.oblatia.framework.ui.configcenter.ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(),
                communityKey, taskCenterKey, urlKey);
        return url;
    }
}
