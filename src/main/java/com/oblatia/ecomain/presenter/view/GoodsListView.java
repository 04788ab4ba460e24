package com.oblatia.ecomain.presenter.view;

import com.oblatia.ecobase.model.HeadPicModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabModel;

import java.util.List;

/** A special sale's page with tabs over its goods: the sale, a page of goods, the banners, its loading state. */
public interface GoodsListView<T> {
    void updateBrandCommonData(SpecialGoodsModel goodsModel);

    void updateListData(SpecialTabModel model);

    void scrollToTop();

    void updateHeaderImages(List<List<HeadPicModel>> banners);

    /** loading: the loading view shows (isError: after a failed request). */
    void updateLoadingStatus(boolean loading, boolean isError);
}
