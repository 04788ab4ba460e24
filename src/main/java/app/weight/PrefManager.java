/*
 * Hands out one PrefStore per store name, creating each on first request and keeping it in a map
 * for reuse. The singleton builds the map in its constructor. getPref is synchronized, so callers
 * asking for the same name at the same time receive the same instance.
 */
package app.weight;

import android.support.v4.util.ArrayMap;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.LogUtils;

/**
 * Desc : 偏好设置管理器
 */
public class PrefManager {
    /**
     * Shared string constants for callers; this class never reads them itself.
     */
    public static class PrefKeys {

        public final static String PREF_TIPS = "pref_tips";

        public final static String TODAY_TIPS_STYLE = "today_tips_style";

        public final static String PREPARE_STYLE = "prepare_style";

        public final static String PREPARE_IN = "prepare_in";

        public final static String EXT_INFO = "ext_info";

        public final static String MORE_EXT_INFO = "more_ext_info";

        public final static String PREGNANCY_RECORD_TOOLS_STATUS = "pregnancy_record_tools_status";
    }

    private ArrayMap<String, PrefStore> instances;

    private static final class InstanceHolder {
        private static final PrefManager instance = new PrefManager();
    }

    public static PrefManager getInstance() {
        return InstanceHolder.instance;
    }

    private PrefManager() {
        ensureInstances();
    }

    private void ensureInstances() {
        if (instances == null)
            instances = new ArrayMap<>();
    }

    public synchronized PrefStore getPref(String key) {
        // A missing name creates a store bound to the app context. If the put throws, only a
        // warning is logged and the new store is still returned, but it is not cached, so the next
        // call creates another one.
        PrefStore instance = instances.get(key);
        if (instance == null) {
            instance = new PrefStore(AppContextHolder.getContext(), key);
            try {
                instances.put(key, instance);
            } catch (Exception e) {
                LogUtils.logWarning("Samwei", "=========== SharePrefInstance put ConcurrentModificationException ====");
            }

        }
        return instance;
    }

}
