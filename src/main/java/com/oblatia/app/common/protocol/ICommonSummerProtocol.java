package com.oblatia.app.common.protocol;

import android.content.Context;

import com.oblatia.framework.summer.ProtocolShadow;

import org.json.JSONObject;

/** The web pages' side of the door switches: page cache and H5 resources. */
@ProtocolShadow("CommonSummerProtocol")
public interface ICommonSummerProtocol {
    void handleWebViewCache(Context context, JSONObject value, boolean status);

    void handleH5ResourcesDoor(Context context, String key, JSONObject value, boolean status);
}
