/*
 * Binds and unbinds the five view fields of WebProtocolActivity, matching the annotations on those
 * fields. The one-argument constructor looks views up in the activity window's decor view, while
 * the two-argument one takes any root view. Each lookup throws if a required view is missing or
 * has the wrong type. unbind() clears the fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.dalvatia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.talvotix.view.LoadingView;

public class WebProtocolActivity_ViewBinding implements Unbinder {
    private WebProtocolActivity target;

    @UiThread
    public WebProtocolActivity_ViewBinding(WebProtocolActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebProtocolActivity_ViewBinding(WebProtocolActivity target, View source) {
        this.target = target;

        // The description strings only appear in the exception message when a lookup fails.
        target.mTopBarBack = Utils.findRequiredViewAsType(source, R.id.mTopBarBack, "field 'mTopBarBack'", ImageView.class);
        target.mStatusBarFix = Utils.findRequiredView(source, com.calrovel.R.id.status_bar_fix, "field 'mStatusBarFix'");
        target.mTopBarText = Utils.findRequiredViewAsType(source, R.id.mTopBarText, "field 'mTopBarText'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.mLoadingView, "field 'mLoadingView'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebProtocolActivity target = this.target;
        // The target is copied to a local and the field is nulled before the views are cleared,
        // which makes each binding usable for one unbind only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBarBack = null;
        target.mStatusBarFix = null;
        target.mTopBarText = null;
        target.mWebView = null;
        target.mLoadingView = null;
    }
}
