package com.oblatia.framework.ui.configlist;

import android.content.Context;

import com.oblatia.framework.summer.Protocol;

import org.json.JSONObject;

/**
 * Both methods only forward to the shared ConfigHelper, so every caller reads the same config
 * list.
 */
@Protocol("ConfigProtocolKey")
public class ConfigProtocol {

    public JSONObject getValue(Context context, String key) {
        return ConfigHelper.reader.getConfigObject(context, key);
    }

    public boolean getStatus(Context context, String key) {
        return Boolean.TRUE.equals(ConfigHelper.reader.hasConfig(context, key));
    }
}
