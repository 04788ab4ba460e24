/*
 * Contract of host-side operations that web page code calls for URL loading and interception,
 * image loading, user data, app launching, rating prompts and share dialogs.
 */
package com.talvotix.common.webview.protocol;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.oblatia.framework.summer.ProtocolShadow;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.tencent.smtt.sdk.WebView;

import org.jetbrains.annotations.Nullable;

@ProtocolShadow("FhBaseCommonWebSummer")
public interface FhCWebInterface {
    void updatePermissionEvent(@Nullable String any);

    void loadImageToView(@Nullable FragmentActivity activit, @Nullable ImageView imageView, @Nullable String imgUrl, int radius, int defaultImg);

    boolean isInterceptStartThirdApp(@Nullable FragmentActivity activity, @Nullable String url, @Nullable String packageName);

    /**
     * The user info string may be null, so callers have to check it before use.
     */
    @Nullable
    String getUserInfo();

    String sheepShouldOverrideUrlLoading(WebView view, String url);

    void fetchUrl(@Nullable String url);
    boolean loadOrignUrl(String url, CustomWebView webview);

    void checkStarComment(@Nullable Context context, @Nullable String type);

    void handlerEcoTaeItemShareDialogShow(Activity activity, String shareData);
}
