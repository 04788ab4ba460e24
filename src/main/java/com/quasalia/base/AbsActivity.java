package com.quasalia.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quasalia.R;
import com.quasalia.utils.DialogUtil;

/**
 * 基类Activity：onCreate中依次调用 setContentView()、initializeData()、initializeViews()（页面按需重写），
 * 并提供网络加载等待框
 */
public abstract class AbsActivity extends FragmentActivity {
    public Dialog mProgressLoading;// 网络加载等待
    /** This page, for the older pages' callbacks that start things from it. */
    protected android.app.Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The intent's data is read before the views that show it are set up.
        setContentView();
        initializeData();
        initializeViews();
    }

    // The older pages name the same three hooks otherwise; the three steps keep their order.
    protected void setContentView() {
        initContentView();
        initLayout();
        setContentLayout();
    }

    protected void initializeData() {
        initExtras();
        initData();
    }

    protected void initializeViews() {
        initView();
        initViews();
    }

    protected void initContentView() {
    }

    protected void initLayout() {
    }

    protected void setContentLayout() {
    }

    protected void initExtras() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    /** Builds the waiting dialog with this tip; it shows on showProgress or by the page. */
    protected void setProgressTip(String tip) {
        mProgressLoading = DialogUtil.createLoadingDialog(this, tip, true);
    }

    protected void showProgress() {
        if (mProgressLoading == null) {
            mProgressLoading = DialogUtil.createLoadingDialog(this, getString(R.string.loading), true);
        }
        if (!isFinishing()) {
            mProgressLoading.show();
        }
    }

    protected void stopProgress() {
        if (mProgressLoading != null && mProgressLoading.isShowing()) {
            mProgressLoading.dismiss();
        }
    }

    protected void hideProgress() {
        stopProgress();
    }

    @Override
    protected void onDestroy() {
        stopProgress();
        super.onDestroy();
    }
}
