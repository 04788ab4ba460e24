/*
 * Binds NativeSearchResultFilterMenuFragment to its layout. The constructor assigns the
 * RecyclerView and both text buttons to the fragment's fields, and attaches debounced click
 * listeners that forward the reset and confirm taps to the fragment's onClick. unbind clears those
 * fields and listeners and drops the fragment reference; a second unbind throws.
 */
package com.quasalia.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeSearchResultFilterMenuFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NativeSearchResultFilterMenuFragment target;
    /**
     * Kept so unbind can still remove the click listeners after the fragment's fields have been
     * set to null.
     */
    private View sureView;
    private View resetView;

    @UiThread
    public NativeSearchResultFilterMenuFragment_ViewBinding(final NativeSearchResultFilterMenuFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        // One required lookup serves both the field and the click listener, which is why the error
        // message names both uses.
        View view = Utils.findRequiredView(source, R.id.tvReset, "field 'tvReset' and method 'onClick'");
        target.tvReset = Utils.castView(view, R.id.tvReset, "field 'tvReset'", TextView.class);
        resetView = view;
        // DebouncingOnClickListener drops further clicks until a re-enable posted to the main
        // thread has run, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                // Both listeners skip onClick when the hook reports the call as supported. This
                // one writes that as a negated condition, and the confirm listener writes it as an
                // early return.
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 4071, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onClick(p0);
                }
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view2, R.id.tvSure, "field 'tvSure'", TextView.class);
        sureView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {

                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 4072, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                target.onClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4070, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        NativeSearchResultFilterMenuFragment target = this.target;
        // Calling unbind twice throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvReset = null;
        target.tvSure = null;


        // Removing the listeners stops the views from holding the anonymous listener classes,
        // which reference the fragment.
        resetView.setOnClickListener(null);
        resetView = null;

        sureView.setOnClickListener(null);
        sureView = null;
    }
}
