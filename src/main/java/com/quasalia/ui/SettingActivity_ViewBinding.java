/*
 * Connects SettingActivity to its layout by assigning eleven of its view fields and putting a
 * debounced click listener on thirteen views, each forwarding to the activity's single
 * onViewClick. Each clickable view is also stored here so unbind can detach its listener. unbind
 * then nulls the activity's view fields, and after that the binding refuses further use. Lookups
 * use the decor view unless another root is given.
 */
package com.quasalia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * target is null once unbind has run, and that null is how a repeated unbind is detected.
     */
    private SettingActivity target;
    /**
     * These thirteen references exist so unbind can reach the clickable views. The nine click-only
     * rows have no field in the activity, so without these references their listeners could not be
     * removed.
     */
    private View topBarBackView;
    private View btnLoginOutView;
    private View notifySwitchView;
    private View juvenileReportView;
    private View userProtocolView;
    private View privacyPolicyView;
    private View privacySettingView;
    private View helpView;
    private View privacyView;
    private View personalInfoView;
    private View shareInfoView;
    private View privacySummaryView;
    private View appPermissionView;


    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // The single-argument form binds against the window's decor view, so setContentView must
        // already have been called on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing or the view is of another class.
        target.tvCreditLevel = Utils.findRequiredViewAsType(source, R.id.tv_credit_level, "field 'tvCreditLevel'", TextView.class);
        target.rlCredit = Utils.findRequiredViewAsType(source, R.id.rlCredit, "field 'rlCredit'", RelativeLayout.class);
        target.vDivide = Utils.findRequiredView(source, R.id.vDivide, "field 'vDivide'");
        // For a view that is both a field and a click target, one lookup is made. The same
        // instance is cast to the field's type and also given the listener, so the field and the
        // clickable view are one object.
        view = Utils.findRequiredView(source, R.id.mTopBarBack, "field 'mTopBarBack' and method 'onViewClick'");
        target.mTopBarBack = Utils.castView(view, R.id.mTopBarBack, "field 'mTopBarBack'", ImageView.class);
        topBarBackView = view;
        // Debouncing ignores a click that arrives before the main looper has handled the previous
        // one, so a fast double tap on logout or any row reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'mBtnLoginOut' and method 'onViewClick'");
        target.mBtnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'mBtnLoginOut'", Button.class);
        btnLoginOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mActionRowLabel = Utils.findRequiredViewAsType(source, R.id.mActionRowLabel, "field 'mActionRowLabel'", TextView.class);
        target.mTvGoSetting = Utils.findRequiredViewAsType(source, R.id.tvGoSetting, "field 'mTvGoSetting'", TextView.class);
        // CompoundButton toggles its checked state before calling the click listener, so
        // onViewClick sees mNotifySwitch already in its new state.
        view = Utils.findRequiredView(source, R.id.switch_notify_btn, "field 'mNotifySwitch' and method 'onViewClick'");
        target.mNotifySwitch = Utils.castView(view, R.id.switch_notify_btn, "field 'mNotifySwitch'", CheckBox.class);
        notifySwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.viewNotificationLine = Utils.findRequiredView(source, R.id.viewNotificationLine, "field 'viewNotificationLine'");
        target.mTvNotifyOffInfo = Utils.findRequiredViewAsType(source, R.id.tv_notify_off_help_info, "field 'mTvNotifyOffInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_juvenile_report, "field 'rlJuvenileReport' and method 'onViewClick'");
        target.rlJuvenileReport = Utils.castView(view, R.id.rl_juvenile_report, "field 'rlJuvenileReport'", RelativeLayout.class);
        juvenileReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // From here on the rows are click-only: the description string names only the method, and
        // the activity holds no field for them.
        view = Utils.findRequiredView(source, R.id.rl_user_protocol, "method 'onViewClick'");
        userProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "method 'onViewClick'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_privacy_setting, "method 'onViewClick'");
        privacySettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // Each remaining row repeats the same pattern. Adding a row means a lookup and listener
        // here, plus a stored reference and its clean-up in unbind.
        view = Utils.findRequiredView(source, R.id.rl_help, "method 'onViewClick'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onViewClick'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_personal_info, "method 'onViewClick'");
        personalInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_share_info, "method 'onViewClick'");
        shareInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_privacy_summary, "method 'onViewClick'");
        privacySummaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_app_permission, "method 'onViewClick'");
        appPermissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // target is copied to a local and nulled before any clean-up, so a second call throws at
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views of the layout being torn
        // down.
        target.tvCreditLevel = null;
        target.rlCredit = null;
        target.vDivide = null;
        target.mTopBarBack = null;
        target.mBtnLoginOut = null;
        target.mActionRowLabel = null;
        target.mTvGoSetting = null;
        target.mNotifySwitch = null;
        target.viewNotificationLine = null;
        target.mTvNotifyOffInfo = null;
        target.rlJuvenileReport = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture target and would otherwise keep the activity reachable from the views.
        topBarBackView.setOnClickListener(null);
        topBarBackView = null;

        btnLoginOutView.setOnClickListener(null);
        btnLoginOutView = null;

        notifySwitchView.setOnClickListener(null);
        notifySwitchView = null;

        juvenileReportView.setOnClickListener(null);
        juvenileReportView = null;

        userProtocolView.setOnClickListener(null);
        userProtocolView = null;

        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;

        privacySettingView.setOnClickListener(null);
        privacySettingView = null;

        helpView.setOnClickListener(null);
        helpView = null;

        privacyView.setOnClickListener(null);
        privacyView = null;

        personalInfoView.setOnClickListener(null);
        personalInfoView = null;

        shareInfoView.setOnClickListener(null);
        shareInfoView = null;

        privacySummaryView.setOnClickListener(null);
        privacySummaryView = null;

        appPermissionView.setOnClickListener(null);
        appPermissionView = null;
    }
}
