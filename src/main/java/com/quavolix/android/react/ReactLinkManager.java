package com.quavolix.android.react;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavolix.android.react.link.ReactLinkInfo;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The links that open a React page instead of their web page, as the "rn_links" door setting
 * hands them out ({"data":{"list":[{"url":..,"moduleName":..,"source":..},..]}}), and whether
 * that setting is on. Both are kept in preferences, so they hold from one start to the next.
 */
public class ReactLinkManager {
    private static final String PREFS = "react_links";
    private static final ReactLinkManager instance = new ReactLinkManager();
    private Map<String, ReactLinkInfo> links;
    private Boolean enable;

    public static ReactLinkManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = ReactDebugManager.getInstance().getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void setReactLinks(String json) {
        links = parse(json);
        if (prefs() != null) prefs().edit().putString("links", json).apply();
    }

    public synchronized void setEnable(boolean enable) {
        this.enable = enable;
        if (prefs() != null) prefs().edit().putBoolean("enable", enable).apply();
    }

    public synchronized boolean isEnable() {
        if (enable == null) enable = prefs() != null && prefs().getBoolean("enable", false);
        return enable;
    }

    private synchronized Map<String, ReactLinkInfo> links() {
        if (links == null) links = parse(prefs() == null ? null : prefs().getString("links", null));
        return links;
    }

    private static Map<String, ReactLinkInfo> parse(String json) {
        Map<String, ReactLinkInfo> map = new LinkedHashMap<>();
        try {
            JSONObject value = json == null ? null : JSON.parseObject(json);
            JSONObject data = value == null ? null : value.getJSONObject("data");
            JSONArray list = data == null ? null : data.getJSONArray("list");
            for (int i = 0; list != null && i < list.size(); i++) {
                ReactLinkInfo info = new ReactLinkInfo(list.getJSONObject(i));
                if (info.getUrl() != null) map.put(key(info.getUrl()), info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /** A link matches with or without its query, fragment and trailing slash. */
    private static String key(String url) {
        String k = url.trim();
        int cut = k.indexOf('#');
        if (cut >= 0) k = k.substring(0, cut);
        cut = k.indexOf('?');
        if (cut >= 0) k = k.substring(0, cut);
        while (k.endsWith("/")) k = k.substring(0, k.length() - 1);
        return k;
    }

    /** The page for the link, while the setting is on; null for any other link. */
    public ReactLinkInfo getLinkInfo(String url) {
        if (url == null || !isEnable()) return null;
        return links().get(key(url));
    }

    /** Whether the url (in the given scheme, when it names none) opens a React page. */
    public boolean isReactLink(String scheme, String url) {
        if (url == null) return false;
        if (!url.contains("://") && scheme != null && !scheme.isEmpty()) url = scheme + "://" + url;
        return getLinkInfo(url) != null;
    }

    public Collection<ReactLinkInfo> getLinkInfos() {
        return isEnable() ? links().values() : java.util.Collections.<ReactLinkInfo>emptyList();
    }
}
