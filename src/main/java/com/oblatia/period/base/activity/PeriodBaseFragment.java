package com.oblatia.period.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.ui.base.VelmefenFragment;

/**
 * The base fragment of the period modules; initView is the hook where a subclass finds its views. Its page
 * gets a plain background unless the subclass turns that off with setNeedBg(false) before onActivityCreated.
 */
public abstract class PeriodBaseFragment extends VelmefenFragment {
    protected final String TAG = getClass().getSimpleName();
    private boolean needBg = true;

    @Override
    protected void initView(View viewRoot) {
    }

    public void setNeedBg(boolean needBg) {
        this.needBg = needBg;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (needBg && getView() != null) {
            getView().setBackgroundColor(Color.WHITE);
        }
    }
}
