/*
 * Opens web pages and hosts them in an EcoWebViewFragment. enterActivity builds an intent with
 * getIntent and starts it. getIntent sends URLs that UrlMatcher rejects to CreditActivity with
 * fixed colours and only the url, and sends matched URLs to this activity with the WebViewParams
 * values as extras. The activity keeps the fragment it creates in generateWebViewFragment so that
 * onBackPressed can hand back presses to it. onResume closes any open soft keyboard.
 */
package com.oblatia.ecobase.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;
import com.oblatia.framework.http.UrlMatcher;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewFragment;
import com.oblatia.framework.ui.webview.WebViewParams;

public class EcoWebViewActivity extends WebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until generateWebViewFragment runs; while it is null, onBackPressed falls back to the
     * default behaviour.
     */
    WebViewFragment webViewFragment;

    public static void enterActivity(Context context, WebViewParams webViewParams) {
        if (!PatchProxy.proxy(new Object[]{context, webViewParams}, null, changeQuickRedirect, true, 8833, new Class[]{Context.class, WebViewParams.class}, Void.TYPE).isSupported) {
            context.startActivity(getIntent(context, webViewParams));
        }
    }

    public static void enterActivity(Context context, WebViewParams webViewParams, String str) {
        if (!PatchProxy.proxy(new Object[]{context, webViewParams, str}, null, changeQuickRedirect, true, 8834, new Class[]{Context.class, WebViewParams.class, String.class}, Void.TYPE).isSupported) {
            Intent intent = getIntent(context, webViewParams);
            // Same as the two-argument form, plus the uri-call-path extra.
            intent.putExtra("uri-call-path", str);
            context.startActivity(intent);
        }
    }

    public static Intent getIntent(Context context, WebViewParams webViewParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, webViewParams}, null, changeQuickRedirect, true, 8835, new Class[]{Context.class, WebViewParams.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        String url = webViewParams.getUrl();
        // Example: a URL that UrlMatcher does not match opens CreditActivity with navColor as the
        // resolved white_a int and titleColor as the string #323232. Title, share data and flags
        // from webViewParams are not passed.
        if (!UrlMatcher.getInstance().matches(url)) {
            intent.setClass(context, CreditActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is set on both branches, which lets a non-activity context,
            // such as an application context, start the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("navColor", context.getResources().getColor(R.color.white_a));
            intent.putExtra("titleColor", "#323232");
            intent.putExtra("url", url);
        } else {
            intent.setClass(context, EcoWebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", webViewParams.getUrl());
            intent.putExtra("title", webViewParams.getTitle());
            intent.putExtra("title_use_web", webViewParams.isUseWebTitle());
            intent.putExtra("isIgnoreNight", webViewParams.isIgnoreNight());
            intent.putExtra("isfresh", webViewParams.isRefresh());
            intent.putExtra("is_show_title_bar", webViewParams.isShowTitleBar());
            intent.putExtra("SHARE_TITLE", webViewParams.getShareTitle());
            intent.putExtra("SHARE_CONTENT", webViewParams.getShareContent());
            intent.putExtra("SHARE_URL", webViewParams.getShareUrl());
            intent.putExtra("SHARE_IMAGE_URL", webViewParams.getShareImageUrl());
            intent.putExtra("BACK_FINISH", webViewParams.isSingleBackFinish());
            intent.putExtra("SHARE_PAGE_INFO", webViewParams.sharePageInfo);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 8836, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // As in EcoBaseActivity, the flag is set before super.onCreate on versions below
            // Android 6.0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mNoSetStatusColor = true;
            }
            super.onCreate(bundle);
        }
    }

    @Override
    public WebViewFragment generateWebViewFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8837, new Class[0], WebViewFragment.class);
        if (result.isSupported) {
            return (WebViewFragment) result.result;
        }
        // A new fragment is made on each call, and the field holds the latest one made here.
        this.webViewFragment = new EcoWebViewFragment();
        return this.webViewFragment;
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8838, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // After resuming, the focused view's window token is used to close the soft keyboard;
            // with no focused view nothing is done.
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8839, new Class[0], Void.TYPE).isSupported) {
            if (this.webViewFragment != null) {
                // Back presses go to the fragment's handleClickBack instead of closing the
                // activity directly; the default runs only when there is no fragment.
                this.webViewFragment.handleClickBack();
            } else {
                super.onBackPressed();
            }
        }
    }
}
