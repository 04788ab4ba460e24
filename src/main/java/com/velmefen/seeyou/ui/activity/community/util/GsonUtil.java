/*
 * Wraps Gson, creating a new Gson per call, to parse JSON into a Class or a generic Type and to
 * serialize an object; fromJsonType's unchecked cast requires T to match the given Type.
 */
package com.velmefen.seeyou.ui.activity.community.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

    public static <T> T fromJson2( String jsonStr, Class<T> classOfT){
        Gson gson = new Gson();
        T t = gson.fromJson(jsonStr, classOfT);
        return t;
    }

    public static <T> T fromJsonType(String json, Type type) {
        T model = null;
        Gson gson = new Gson();
        model = (T) gson.fromJson(json, type);

        return model;
    }


    public static String toJson2( Object model){
        Gson gson = new Gson();
        String str = gson.toJson(model);
        return str;
    }
}
