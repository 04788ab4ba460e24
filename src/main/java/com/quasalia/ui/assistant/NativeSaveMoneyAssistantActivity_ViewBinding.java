/*
 * Binds the activity's annotated view fields to views found under a root view and wires the search
 * box click to onCliclView. unbind clears the fields and the click listener, and it throws if
 * called a second time. Both the click handler and unbind first offer the call to
 * PatchProxy.proxy, and run their normal body only when that reports the call as not supported.
 */
package com.quasalia.ui.assistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.view.LetterIndexSlideBar;
import com.quasalia.view.NativeSaveMoneyAssistantRecyclerView;
import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeSaveMoneyAssistantActivity_ViewBinding implements Unbinder {
    /**
     * Passed to each PatchProxy.proxy call; the normal bodies run only while that call reports not
     * supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private NativeSaveMoneyAssistantActivity target;

    /**
     * Kept so unbind can detach the click listener from the exact view that received it.
     */
    private View searchEditView;

    @UiThread
    public NativeSaveMoneyAssistantActivity_ViewBinding(NativeSaveMoneyAssistantActivity target) {
        // With no root given, views are looked up under the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NativeSaveMoneyAssistantActivity_ViewBinding(final NativeSaveMoneyAssistantActivity target, View source) {
        this.target = target;

        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'xRefreshView'", XRefreshView.class);
        target.letterIndexSlideBar = Utils.findRequiredViewAsType(source, R.id.letterIndexSlideBar, "field 'letterIndexSlideBar'", LetterIndexSlideBar.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", NativeSaveMoneyAssistantRecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
        // The view is looked up once without a type, then cast, so the same instance serves as
        // both the EditText field and the click source.
        View view = Utils.findRequiredView(source, R.id.mTopBarSearchEt, "field 'mTopBarSearchEt' and method 'onCliclView'");
        target.mTopBarSearchEt = Utils.castView(view, R.id.mTopBarSearchEt, "field 'mTopBarSearchEt'", EditText.class);
        searchEditView = view;
        // The debouncing base class filters repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (!PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 2977, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onCliclView(p0);
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind fail with IllegalStateException instead of
        // nulling fields twice.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2976, new Class[0], Void.TYPE).isSupported) {
            NativeSaveMoneyAssistantActivity target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;

            target.xRefreshView = null;
            target.letterIndexSlideBar = null;
            target.recyclerview = null;
            target.loadingView = null;
            target.mTopBarSearchEt = null;

            searchEditView.setOnClickListener(null);
            searchEditView = null;
        }
    }
}
