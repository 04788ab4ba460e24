package com.oblatia.framework.summer;

import android.content.Context;

import org.json.JSONObject;

/** The configuration list's values by key. */
@ProtocolShadow("ConfigProtocolKey")
public interface IConfig {
    JSONObject getValue(Context context, String key);

    boolean getStatus(Context context, String key);
}
