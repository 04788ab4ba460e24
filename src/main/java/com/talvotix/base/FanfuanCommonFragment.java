package com.talvotix.base;

import android.app.Activity;
import android.view.View;

import com.oblatia.framework.ui.base.VelmefenFragment;

/**
 * A framework fragment whose view is its layout (getLayout) under the framework's title bar, handed to initView once
 * made; mActivity is its activity.
 */
public abstract class FanfuanCommonFragment extends VelmefenFragment {
    protected final String TAG = getClass().getSimpleName();
    protected Activity mActivity;

    protected abstract int getLayout();

    protected abstract void initView(View contentView);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
}
