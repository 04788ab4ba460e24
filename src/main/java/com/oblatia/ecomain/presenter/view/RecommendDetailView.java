package com.oblatia.ecomain.presenter.view;

import com.oblatia.ecomain.model.RecommendDetailModel;

import java.util.List;

/** A recommended goods' detail page: its loading state, the goods, its banner and its detail images. */
public interface RecommendDetailView {
    void showData(Object data);

    /** loading: the loading view shows (failed: after a failed request) instead of the content. */
    void onLoadState(boolean loading, boolean failed);

    void onError(int code, String message);

    void onDetailLoaded(RecommendDetailModel model);

    void showBanner(List images, boolean refresh);

    void showImages(List images);
}
