package com.oblatia.ecomain.presenter.recommend;

import com.oblatia.ecomain.model.ChannelItemModel;

/** The goods detail page as its presenter sees it. */
public interface IRecommendDetailView {
    /** The loaded goods; null when the load failed. */
    void onLoadSuccess(ChannelItemModel item);

    /** A load ended, with or without a goods. */
    void onLoadComplete();

    /** show: the loading view instead of the list; loadingFailed: it tells of a failed load. */
    void showLoading(boolean show, boolean loadingFailed);
}
