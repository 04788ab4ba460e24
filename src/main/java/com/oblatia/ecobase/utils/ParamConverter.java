package com.oblatia.ecobase.utils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ReadableMap;

/** The React request converter for the mall bridge, with the params as a JSON text. */
public class ParamConverter extends com.quavolix.android.react.convert.ParamConverter {

    /** The params as a JSON object text; "{}" for none. */
    public static String toJson(ReadableMap params) {
        return JSON.toJSONString(toObjectMap(params));
    }
}
