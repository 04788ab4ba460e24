/*
 * Opens a tracking link in an installed third-party app by deep link. launchKaolaApp first checks
 * that the app's package is installed and has GendanManager process the link with a channel id. It
 * then rewrites the processed link to the app's own scheme, adds a back-link parameter, and hands
 * it to AppUriUtils. The outcome goes to CommonOpenAppCallBack. isKaolaAndInstallApp lets callers
 * test beforehand whether a store name refers to that app and the app is present.
 */
package com.talvotix.utils;

import android.content.Context;
import android.net.Uri;

import com.talvotix.callback.CommonOpenAppCallBack;
import com.talvotix.utils.uri.AppUriUtils;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.app.AppContextHolder;

/**
 * 考拉APP启动处理
 */

public class KaolaLaunchHelper {

    public static boolean isKaolaAndInstallApp(String storeName) {
        if (!EmptyCheckUtil.isNotEmpty(storeName)) {
            return false;
        }
        // Accepts the two exact names or any name containing the lowercase fragment, and only then
        // checks installation using the application context.
        return ("kaola".equals(storeName) || "考拉海购".equals(storeName) || storeName.contains("kaola"))
                && AppUtils.isAppInstalled(AppContextHolder.getContext(), "com.kaola");
    }

    public static void launchKaolaApp(Context context, String channelId, String gendanLink, String pageName, CommonOpenAppCallBack callBack) {

        try {
            if (!AppUtils.isAppInstalled(context, "com.kaola")) {
                if (callBack != null) {
                    callBack.onFinish(false);
                }
                return;
            }
            String id = channelId;
            // An empty channel id falls back to "41".
            if (!EmptyCheckUtil.isNotEmpty(channelId)) {
                id = "41";
            }
            GendanManager.getInstance().dealGendangLink(context, gendanLink, id, new com.talvotix.callback.GendanCallBack() {
                @Override
                public void dealWithLinkResult(String gendanUrl) {
                    Uri linkUri = Uri.parse(gendanUrl);
                    String host = linkUri.getHost();
                    // Processed links whose host lacks the app's domain are reported as failures
                    // without opening anything.
                    if (host != null && host.contains("kaola.com")) {
                        String scheme = linkUri.getScheme();
                        if (!"kaola".equals(scheme)) {
                            // replaceFirst treats the scheme as a regular expression and replaces
                            // its first occurrence, which for a well-formed URL is the scheme at
                            // the start.
                            gendanUrl = gendanUrl.replaceFirst(scheme, "kaola");
                        }
                        // The back-link parameter is appended only when absent; the callback then
                        // receives the deep-link jump's result.
                        if (!gendanUrl.contains("klbackURL=openfanhuanwang")) {
                            gendanUrl += "&klbackURL=openfanhuanwang://";
                        }
                        boolean ok = AppUriUtils.Companion.deepLinkJump(context, gendanUrl, pageName);
                        if (callBack != null) {
                            callBack.onFinish(ok);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFinish(false);
                        }
                    }
                }
            });

        } catch (Exception e) {
            // Any exception thrown while this method runs is reported to the callback as a
            // failure.
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFinish(false);
            }
        }
    }
}
