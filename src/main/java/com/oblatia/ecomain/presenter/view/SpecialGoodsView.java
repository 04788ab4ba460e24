package com.oblatia.ecomain.presenter.view;

import com.oblatia.ecobase.model.HeadPicModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabModel;

import java.util.List;

/** A special sale's page: its sale, a page of its goods, its banners, and the state of a request. */
public interface SpecialGoodsView<T> {
    void onGoodsModelLoaded(SpecialGoodsModel goodsModel);

    void onTabModelLoaded(SpecialTabModel tabModel);

    void onHeadPicsLoaded(List<List<HeadPicModel>> popups);

    void onRequestFinished();

    /** showEmpty: the page may show its empty state; isFailed: the request failed. */
    void onLoadResult(boolean showEmpty, boolean isFailed);
}
