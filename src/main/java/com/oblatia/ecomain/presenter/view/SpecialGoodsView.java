package com.oblatia.ecomain.presenter.view;

import com.oblatia.ecobase.model.HeadPicModel;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabModel;

import java.util.List;

/**
 * A special sale's page. The sale's own page takes its title, tips, sale and loading status; its
 * goods lists take the goods pages and the state of their requests. Each takes the calls it shows.
 */
public interface SpecialGoodsView<T> {
    default void showTitle(SpecialGoodsModel data) {
    }

    default void showTaeTips(TaeTipsModel model) {
    }

    default void bindGoodsModel(SpecialGoodsModel goodsModel) {
    }

    default void showLoadingStatus(int status, String content) {
    }

    default void onGoodsModelLoaded(SpecialGoodsModel goodsModel) {
    }

    default void onTabModelLoaded(SpecialTabModel tabModel) {
    }

    default void onHeadPicsLoaded(List<List<HeadPicModel>> popups) {
    }

    default void onRequestFinished() {
    }

    /** showEmpty: the page may show its empty state; isFailed: the request failed. */
    default void onLoadResult(boolean showEmpty, boolean isFailed) {
    }
}
