/*
 * One page of cart goods, identified by its index in the pager. initView reads the index and model
 * from arguments, builds a CartListController and calls load. The isSelected flag gates everything
 * later: only the selected page calls the controller's onResume and receives forwarded
 * ActivityToken events. Page 0 starts selected, and onPageSelected recomputes the flag for each
 * page. The root view is cached so a recreated view reuses the first one, and EventBus
 * registration spans onCreate to onDestroy.
 */
package com.syrora.shoppingcart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvotix.base.FanfuanCommonFragment;
import com.talvotix.base.QuasaliaCommonBaseActivity;
import com.talvotix.utils.eventbus.FhLoginStatusEvent;
import com.syrora.R;
import com.syrora.shoppingcart.model.FhCartBaseInfoModel;
import com.syrora.shoppingcart.params.SCGIViewModelParams;
import com.syrora.shoppingcart.viewmodel.CartListController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartGoodsItemFragment extends FanfuanCommonFragment {

    private FhCartBaseInfoModel fhCartBaseInfoModel;
    private CartListController scgiViewModel;
    /**
     * Holds the first inflated view so later onCreateView calls return it and the controller keeps
     * working against the same views.
     */
    private View cacheRootView;
    private int index = 0;
    /**
     * Set in getBundle for index 0 and recomputed in onPageSelected; it decides whether exposure
     * and events reach the controller.
     */
    private boolean isSelected = false;

    public static ShoppingCartGoodsItemFragment newInstance(int index, FhCartBaseInfoModel fhCartBaseInfoModel) {

        ShoppingCartGoodsItemFragment fragment = new ShoppingCartGoodsItemFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putSerializable("fhCartBaseInfoModel", fhCartBaseInfoModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fh_main_fragment_shopping_cart_goods_item;
    }

    @Override
    protected void initView(View contentView) {
        getBundle();
        initTitle();
        SCGIViewModelParams scgiViewModelParams = new SCGIViewModelParams((QuasaliaCommonBaseActivity) getActivity(), this, contentView, fhCartBaseInfoModel, index);
        scgiViewModel = new CartListController(scgiViewModelParams);
        scgiViewModel.load();

        // Right after load, only the selected page (index 0 at first) calls the controller's
        // onResume.
        registerBiExposure();
    }

    private void getBundle() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            fhCartBaseInfoModel = (FhCartBaseInfoModel) bundle.getSerializable("fhCartBaseInfoModel");
            index = bundle.getInt("index");
            // Page 0 starts selected because no onPageSelected call has happened yet; every other
            // index starts unselected.
            if (index == 0) {
                isSelected = true;
            }
        }
    }

    private void initTitle() {
        getTitleBar().setCustomTitleBar(-1);
    }

    public void onPageSelected(int postion, FhCartBaseInfoModel.CartMallInfo cartMallInfo) {
        // For example, with index 2, position 2 sets the flag true and position 1 sets it false.
        this.isSelected = index == postion;
        registerBiExposure();
    }

    public void registerBiExposure() {
        // The null check covers onPageSelected arriving before initView has built the controller.
        if (scgiViewModel != null && isSelected)
            scgiViewModel.onResume();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super.onCreateView runs only on the first call; later calls skip inflation.
        if (cacheRootView == null) {
            cacheRootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return cacheRootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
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
        if (event == null) {
            return;
        }
        try {
            // Codes 1, 3 and 5 go to onEvent and code 4 to onEventDetached, each only for a
            // matching activity; code 6 goes to onEvent with no activity check. All of them
            // require a controller and a selected page, and any other code is ignored. For
            // example, the host's 60-second code 4 heartbeat reaches only the visible page.
            switch (event.getWhat()) {
                case 1:
                case 3:
                case 5:
                    if (scgiViewModel != null && event.matchesActivity(getActivity()) && isSelected) {
                        scgiViewModel.onEvent(event);
                    }
                    break;
                case 4:
                    if (scgiViewModel != null && event.matchesActivity(getActivity()) && isSelected) {
                        scgiViewModel.onEventDetached(event);
                    }
                    break;
                case 6:
                    if (scgiViewModel != null && isSelected) {
                        scgiViewModel.onEvent(event);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Exceptions from the controller are printed here, so they do not propagate back into
            // the EventBus delivery.
            e.printStackTrace();
        }
    }

    /**
     * 登录状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhLoginStatusEvent fhLoginStatusEvent) {
        if (fhLoginStatusEvent == null)
            return;
        // Only a logout clears the list; a login event leaves this page unchanged.
        if (fhLoginStatusEvent.isLogout()) {
            scgiViewModel.clearAdapter();
        }
    }

}
