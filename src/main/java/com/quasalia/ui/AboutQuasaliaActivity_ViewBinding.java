/*
 * Connects the about activity's annotated fields and click handler to views in its layout. The
 * constructor finds each required view, casts it where a typed field is needed, and gives the
 * clickable views a debouncing listener that calls onViewClicked. It keeps its own references to
 * those clickable views so that unbind can remove their listeners after clearing the activity's
 * fields. unbind may run once; a second call throws.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

/**
 * The three View fields are held only so unbind can detach their click listeners.
 */
public class AboutQuasaliaActivity_ViewBinding implements Unbinder {
    private AboutQuasaliaActivity target;
    private View companyView;
    private View beianhaoView;
    private View authInfoView;

    @UiThread
    public AboutQuasaliaActivity_ViewBinding(AboutQuasaliaActivity target) {
        // Uses the window's decor view as the root to search, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutQuasaliaActivity_ViewBinding(final AboutQuasaliaActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the description string if the id is
        // missing, so the layout must contain every id bound here.
        view = Utils.findRequiredView(source, R.id.authInfo, "field 'authInfo' and method 'onViewClicked'");
        target.authInfo = view;
        authInfoView = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after an earlier one, so the
        // handler does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vDivide = Utils.findRequiredView(source, R.id.vDivide, "field 'vDivide'");
        view = Utils.findRequiredView(source, R.id.mTvCompany, "field 'mTvCompany' and method 'onViewClicked'");
        target.mTvCompany = Utils.castView(view, R.id.mTvCompany, "field 'mTvCompany'", TextView.class);
        companyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlCheckUpdate = Utils.findRequiredViewAsType(source, R.id.rlCheckUpdate, "field 'rlCheckUpdate'", RelativeLayout.class);
        target.mTvChannelInfo = Utils.findRequiredViewAsType(source, R.id.tv_channel_info, "field 'mTvChannelInfo'", TextView.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        // mTvBeianhao gets only a click listener and is never assigned to an activity field.
        view = Utils.findRequiredView(source, R.id.mTvBeianhao, "method 'onViewClicked'");
        beianhaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutQuasaliaActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails here instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.authInfo = null;
        target.vDivide = null;
        target.mTvCompany = null;
        target.rlCheckUpdate = null;
        target.mTvChannelInfo = null;
        target.mTvVersion = null;

        // Detaching the listeners drops the anonymous classes' hold on the activity.
        authInfoView.setOnClickListener(null);
        authInfoView = null;
        companyView.setOnClickListener(null);
        companyView = null;
        beianhaoView.setOnClickListener(null);
        beianhaoView = null;
    }
}
