/*
 * Saves and loads one string per service under a key built from the service number, through the
 * storage of the module that ModuleRegistry returns for that service. Only type 1 is stored or
 * read, and any exception is swallowed.
 */
package com.lorradex.network;

import android.content.Context;

import com.lorradex.mr.ModuleRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

public class MultiProcessStorage {

    /**
     * For example, service 3 gives "tnc_config3", so each service keeps its own entry.
     */
    private static String getConfigKey(int service) {
        return "tnc_config"+service;
    }

    public static void saveData(Context context, int type, String data, int service) {
        try {
            Map<String, Object> configMap = new LinkedHashMap<>();
            // For any other type the map stays empty, and that empty map is still handed to save.
            if (type == 1) {
                configMap.put(getConfigKey(service), data);
            }
            Logger.debug("MultiProcessFileUtils", "saveData = " + data);
            if (ModuleRegistry.getInstance().getModule(service).getStorage() != null) {
                ModuleRegistry.getInstance().getModule(service).getStorage().save(context, configMap);
            }
        } catch (Exception e) {
        }
    }

    public static String loadData(Context context, int type, int service) {
        Object object = "";
        if (type == 1) {
            try {
                // If the module has no storage, or the lookup throws, the result stays "".
                object = ModuleRegistry.getInstance().getModule(service).getStorage() != null ? ModuleRegistry.getInstance().getModule(service).getStorage().get(context, getConfigKey(service), "") : "";
            } catch (Exception e) {
                object = "";
            }
        }
        // A stored value that is not a String also yields "", so callers always get a non-null
        // string.
        if (object instanceof String) {
            return (String) object;
        }
        return "";
    }
}
