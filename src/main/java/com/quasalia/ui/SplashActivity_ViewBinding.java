/*
 * Binds SplashActivity's splash ImageView into its mIVSplash field and clears that binding on
 * unbind. The one-argument constructor searches the window's decor view, so the activity's content
 * must already be set.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SplashActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if iv_splash is missing or is not an ImageView, and the
        // quoted field name appears in the message.
        target.mIVSplash = Utils.findRequiredViewAsType(source,
                R.id.iv_splash, "field 'mIVSplash'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The same Robust patch guard as in the activities is used here.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2293, new Class[0], Void.TYPE).isSupported) {
            SplashActivity target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Nulling target before clearing the view means a second unbind hits the null
                // check and throws.
                this.target = null;
                target.mIVSplash = null;
            }
        }
    }
}
