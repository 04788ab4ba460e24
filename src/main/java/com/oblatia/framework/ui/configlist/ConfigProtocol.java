package com.oblatia.framework.ui.configlist;

import android.content.Context;

import com.oblatia.framework.summer.Protocol;

import org.json.JSONObject;

/**
 * Both methods only forward to the shared ConfigStore.INSTANCE, so every caller reads the same
 * store.
 */
@Protocol("ConfigProtocolKey")
public class ConfigProtocol {

    public JSONObject getValue(Context context, String key) {
        return ConfigStore.INSTANCE.getValue(context, key);
    }

    public boolean getStatus(Context context, String key) {
        return ConfigStore.INSTANCE.getStatus(context, key);
    }
}
