package com.oblatia.ecomain.presenter;

import com.oblatia.ecomain.model.SpecialCouponFragmentModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.presenter.view.SpecialCouponView;
import com.oblatia.ecomain.presenter.view.SpecialGoodsView;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.TreeMap;

/** Loads a coupon tab's goods pages (the sale's goods request, by coupon category) and hands them to its view. */
public class SpecialCouponPresenter implements SpecialGoodsView<SpecialTabModel> {
    static final int STATUS_LOADING = 111101, STATUS_EMPTY = 20200001, STATUS_NO_NETWORK = 30300001;
    private final SpecialCouponView view;
    private final SpecialGoodsPresenter goodsPresenter = new SpecialGoodsPresenter(this);

    public SpecialCouponPresenter(SpecialCouponView view) {
        this.view = view;
    }

    /** The model's page of its sale's goods in its coupon category. */
    public void loadData(SpecialCouponFragmentModel model) {
        if (model == null) return;
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            view.setLoadingStatus(STATUS_NO_NETWORK);
            return;
        }
        view.setLoadingStatus(STATUS_LOADING);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", "" + model.page);
        params.put("brand_area_id", "" + model.brand_area_id);
        params.put("coupon_category_id", "" + (model.couponTabModel == null ? 0 : model.couponTabModel.coupon_category_id));
        goodsPresenter.requestGoods(true, params);
    }

    @Override
    public void onTabModelLoaded(SpecialTabModel tabModel) {
        view.onTabModelLoaded(tabModel);
    }

    @Override
    public void onLoadResult(boolean showEmpty, boolean isFailed) {
        view.setLoadingStatus(isFailed ? STATUS_EMPTY : 0);
    }
}
