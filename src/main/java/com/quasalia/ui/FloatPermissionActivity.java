/*
 * Full-screen prompt that hands a confirm or close choice to the caller's listener. startActivity
 * stores the listener and the calling activity in static fields before launching, because the
 * launched instance has no other link to them. Each button click runs the matching listener method
 * and then finish, which clears both fields.
 */
package com.quasalia.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.common.StatsTracker;
import com.jakewharton.rxbinding.view.RxView;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class FloatPermissionActivity extends AbsAppCompatActivity {

    /**
     * Static so the instance launched by the intent can see the listener set in startActivity. A
     * later call replaces it, and the prompt's finish clears it.
     */
    private static OnClickListener mListener;
    private static Activity lastActivity;
    private Unbinder bind;
    @BindView(R.id.iv_dialog_close)
    ImageView mIvClose;
    @BindView(R.id.tv_open_float_view_setting)
    TextView mTvOpenSetting;

    @Override
    protected void initializeData() {

    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeViews() {

        // throttleFirst passes the first click in each 500 ms window and drops the rest, so a
        // quick double tap cannot call the listener twice.
        RxView.clicks(mTvOpenSetting).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(it -> onConfirmClick(it));
        RxView.clicks(mIvClose).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(it -> onCloseClick(it));
    }

    private void onConfirmClick(Void unused) {
        if (mListener != null) {
            // Receives mActivity from the base class, not the activity passed to startActivity.
            mListener.onConform(mActivity);
        }
        // Finishing runs even when no listener is set, so a prompt launched without one can still
        // be dismissed.
        finish();
    }

    private void onCloseClick(Void unused) {
        if (mListener != null) {
            mListener.onClose(mActivity);
        }
        finish();

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_float_permission);
        // Stretches the window to fill the screen in both directions, whatever size the layout
        // asks for.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        bind = ButterKnife.bind(this);

        // Exposure is recorded as soon as the content view is set, before any button is pressed.
        StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction,
                "home_actualtime_banner","banner_authorize");
    }

    @Override
    public void finish() {
        super.finish();
        // Dropped once the prompt is done, so they no longer keep the caller alive.
        mListener = null;
        lastActivity = null;
    }

    public static void startActivity(Activity activity, OnClickListener listener) {
        mListener = listener;
        lastActivity = activity;
        activity.startActivity(new Intent(activity,
                FloatPermissionActivity.class));
    }

    public interface OnClickListener extends Serializable {
        void onConform(Activity activity);

        void onClose(Activity activity);
    }
}
