/*
 * A lazy-loading fragment that supplies the fragment_home_container layout and makes the status
 * bar translucent when its views are set up; lazyInit does nothing.
 */
package com.quasalia.ui.home;

import android.os.Bundle;
import android.view.View;

import com.quasalia.R;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.utils.statusbar.StatusBarUtil;

public class HomeContainerFragment extends BaseLazyFragment {
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarTranslucent(mActivity, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_container;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }
}
