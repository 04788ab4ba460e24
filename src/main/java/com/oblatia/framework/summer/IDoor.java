package com.oblatia.framework.summer;

import android.content.Context;

import org.json.JSONObject;

/** The server's switches ("doors") by key. */
@ProtocolShadow("DoorProtocolKey")
public interface IDoor {
    boolean getStatus(Context context, String key, boolean defaultValue);

    boolean getStatus(Context context, String key);

    JSONObject getValue(Context context, String key);
}
