/*
 * Shows the goods pager for one cart. newInstance stores a FhCartBaseInfoModel under
 * "cartMallInfoList"; initView reads it back, sets the title and builds an SCGViewModel whose
 * setupPager lays out the pages. Any exception during this setup is printed, which can leave
 * scgViewModel null.
 */
package com.syrora.shoppingcart;

import android.os.Bundle;
import android.view.View;

import com.talvotix.base.FanfuanCommonFragment;
import com.talvotix.base.QuasaliaCommonBaseActivity;
import com.syrora.R;
import com.syrora.shoppingcart.model.FhCartBaseInfoModel;
import com.syrora.shoppingcart.params.SCGViewModelParams;
import com.syrora.shoppingcart.viewmodel.SCGViewModel;

public class ShoppingCartGoodsFragment extends FanfuanCommonFragment {

    private FhCartBaseInfoModel fhCartBaseInfoModel;
    private SCGViewModel scgViewModel;

    public static ShoppingCartGoodsFragment newInstance(FhCartBaseInfoModel fhCartBaseInfoModel) {

        ShoppingCartGoodsFragment fragment = new ShoppingCartGoodsFragment();
        Bundle args = new Bundle();
        // The key must match the one read in getBundle, or the model comes back null.
        args.putSerializable("cartMallInfoList", fhCartBaseInfoModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fh_main_fragment_shopping_cart_goods;
    }

    @Override
    protected void initView(View contentView) {
        try {
            getBundle();
            initTitle();
            // getBundle has to run first so the model field is filled; the last constructor
            // argument is passed as null.
            SCGViewModelParams scgViewModelParams = new SCGViewModelParams((QuasaliaCommonBaseActivity) getActivity(), this, contentView, fhCartBaseInfoModel, null);
            scgViewModel = new SCGViewModel(scgViewModelParams);
            scgViewModel.setupPager();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getBundle() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // With no arguments bundle the model stays null and is passed on as null.
            fhCartBaseInfoModel = (FhCartBaseInfoModel) bundle.getSerializable("cartMallInfoList");
        }
    }

    private void initTitle() {
        getTitleBar().setCustomTitleBar(-1);
    }
}
