// Stand-in for Alibaba Triver (the Taobao mini-app container; not served by a registry): no mini-app runs here; the
// registered handlers are kept.
package com.alibaba.alibctriver;

import android.content.Context;

public class AlibcNavigateCenter {
    private static IUrlNavigate navigate;

    public interface IUrlNavigate {
        boolean openUrl(Context context, String url);
    }

    public static void registerNavigateUrl(IUrlNavigate n) {
        navigate = n;
    }

    public static boolean openUrl(Context context, String url) {
        return navigate != null && navigate.openUrl(context, url);
    }
}
