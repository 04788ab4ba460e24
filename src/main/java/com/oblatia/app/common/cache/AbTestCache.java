package com.oblatia.app.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.oblatia.app.common.abtest.bean.ABTestBean;

/** Keeps the user's experiments (the ABTestBean JSON) in the app's preferences and reads aliases from it. */
public class AbTestCache {
    private static ABTestBean cached;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("abtest_cache", Context.MODE_PRIVATE);
    }

    public static synchronized void save(Context context, String beanJson) {
        prefs(context).edit().putString("bean", beanJson).apply();
        cached = null;
    }

    public static synchronized void clear(Context context) {
        prefs(context).edit().remove("bean").apply();
        cached = null;
    }

    public static synchronized ABTestBean getBean(Context context) {
        if (cached == null && context != null) {
            String json = prefs(context).getString("bean", null);
            try {
                cached = json == null ? null : new Gson().fromJson(json, ABTestBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cached;
    }

    /** The experiment of this alias, or null when the user is in none. */
    public static ABTestBean.ABTestAlias getAlias(Context context, String key) {
        ABTestBean bean = getBean(context);
        return bean == null || bean.alias == null ? null : bean.alias.get(key);
    }

    public static ABTestBean.ABTestAlias getAbTestAlias(Context context, String key) {
        return getAlias(context, key);
    }
}
