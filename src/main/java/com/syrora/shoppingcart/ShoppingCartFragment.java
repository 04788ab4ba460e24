/*
 * Top-level cart list fragment: initView builds an SCViewModel from the host activity, this
 * fragment and the root view, then calls initAll. It is registered with EventBus from onCreate
 * until onDestroy and handles events on the main thread. An ActivityToken with code 2 that passes
 * matchesActivity for the host stops the view model's refreshing, and any login status change
 * selects tab 1. Because scViewModel stays null until initView runs, both handlers check it first.
 */
package com.syrora.shoppingcart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.talvotix.base.FanfuanCommonFragment;
import com.talvotix.base.QuasaliaCommonBaseActivity;
import com.talvotix.utils.eventbus.FhLoginStatusEvent;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.syrora.R;
import com.syrora.shoppingcart.params.SCViewModelParams;
import com.syrora.shoppingcart.viewmodel.SCViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des: 购物车列表fragment
 */
public class ShoppingCartFragment extends FanfuanCommonFragment {

    private SCViewModel scViewModel;

    public static ShoppingCartFragment newInstance() {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        Bundle args = new Bundle();
        // The bundle is empty; the fragment takes no parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fh_main_fragment_shopping_cart;
    }

    @Override
    protected void initView(View contentView) {
        StatusBarUtil.transStatusBar(mActivity);
        initTitle();
        initViews(contentView);
    }

    private void initTitle() {
        getTitleBar().setCustomTitleBar(-1);
    }

    private void initViews(View contentView) {
        // The cast requires the host to be a QuasaliaCommonBaseActivity; any other host throws
        // ClassCastException here.
        SCViewModelParams holder = new SCViewModelParams((QuasaliaCommonBaseActivity) getActivity(), this, contentView);
        scViewModel = new SCViewModel(holder);
        scViewModel.initAll();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Paired with unregister in onDestroy; a failure such as registering twice is printed
            // instead of crashing creation.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityToken event) {
        // The matchesActivity check keeps tokens posted for another activity instance from
        // stopping this list's refresh.
        if (event != null && event.matchesActivity(getActivity())) {
            if (event.getWhat() == 2) {
                if (scViewModel != null) {
                    scViewModel.stopRefreshing();
                }
            }
        }
    }

    /**
     * 登录状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhLoginStatusEvent fhLoginStatusEvent) {
        // The event can arrive before initView has built the view model, hence the null check.
        if (scViewModel != null) {
            scViewModel.selectTab(1);
        }
    }
}
