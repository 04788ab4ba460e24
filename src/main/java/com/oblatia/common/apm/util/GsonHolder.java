/*
 * Holds one Gson, created lazily on the first getGson call with pretty printing and a Date
 * adapter. FormatUtils.prettyJson uses it for indented output.
 */
package com.oblatia.common.apm.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;

import java.util.Date;

public class GsonHolder {
    private static Gson gsonInstance;

    private GsonHolder() {

    }

    public static Gson getGson() {
        if (gsonInstance == null) {
            gsonInstance = new GsonBuilder()
                    .setPrettyPrinting()
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .create();
        }
        return gsonInstance;
    }
}
