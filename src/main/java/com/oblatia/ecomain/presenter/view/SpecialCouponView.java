package com.oblatia.ecomain.presenter.view;

import com.oblatia.ecomain.model.SpecialTabModel;

/** A coupon tab's goods page: a loaded page of goods, and the loading view's status while it has none. */
public interface SpecialCouponView {
    void onTabModelLoaded(SpecialTabModel tab);

    void setLoadingStatus(int status);
}
