package com.quavolix.android.react.link;

import com.alibaba.fastjson.JSONObject;

/**
 * One link that the "rn_links" door setting hands out: the page url it replaces and the React page
 * that opens instead (module, bundle source or asset, params and how the page shows).
 */
public class ReactLinkInfo {
    private final String url;
    private final String source;
    private final String moduleName;
    private final String params;
    private final String title;
    private final boolean showLoadingView;
    private final boolean cool;
    private final String navBarStyle;
    private final String localBundle;
    private final String shareBridge;
    private final String bgColor;

    public ReactLinkInfo(JSONObject json) {
        url = json.getString("url");
        source = json.getString("source");
        moduleName = json.getString("moduleName");
        params = json.getString("params");
        title = json.getString("title");
        showLoadingView = !json.containsKey("showLoadingView") || json.getBooleanValue("showLoadingView");
        cool = json.getBooleanValue("cool");
        navBarStyle = json.getString("navBarStyle");
        localBundle = json.getString("localBundle");
        shareBridge = json.getString("isShareBridge");
        bgColor = json.getString("bgcolor");
    }

    public String getUrl() { return url; }

    public String getSource() { return source; }

    public String getModuleName() { return moduleName; }

    public String getModule() { return moduleName; }

    public String getParams() { return params; }

    public String getTitle() { return title; }

    public boolean isShowLoadingView() { return showLoadingView; }

    public boolean isCool() { return cool; }

    public String getNavBarStyle() { return navBarStyle; }

    public String getLocalBundle() { return localBundle; }

    public String getLocalAssets() { return localBundle; }

    public String getShareBridge() { return shareBridge; }

    public String getIsShareBridge() { return shareBridge; }

    public String getBgColor() { return bgColor; }
}
