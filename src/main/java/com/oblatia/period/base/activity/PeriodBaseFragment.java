package com.oblatia.period.base.activity;

import android.view.View;

import com.oblatia.framework.ui.base.VelmefenFragment;

/** The base fragment of the period modules; initView is the hook where a subclass finds its views. */
public abstract class PeriodBaseFragment extends VelmefenFragment {
    @Override
    protected void initView(View viewRoot) {
    }
}
