package com.oblatia.framework.ui.webview.util;

/** JavaScript snippets the app runs in its pages. */
public class WebViewJSUtil {
    /**
     * Hands preloaded API data to the page: calls window.loadData(data, info) when the page
     * defines it. data and info are JSON texts (an empty info becomes {}).
     */
    public static String getLoadDataJsString(String data, String info) {
        String d = data == null || data.isEmpty() ? "{}" : data;
        String i = info == null || info.isEmpty() ? "{}" : info;
        return "javascript:(function(){if(window.loadData){window.loadData(" + d + "," + i + ");}})();";
    }
}
