package com.oblatia.ecomain.presenter.view;

import com.oblatia.ecomain.model.ChannelViewItemModel;
import com.oblatia.ecomain.model.CollectionItemModel;

import java.util.List;

/** The collected goods page: the goods, loading and empty states, and the results of deleting. */
public interface CollectionView {
    void onCollectionLoaded(CollectionItemModel collectionItem);

    void onItemsLoaded(List<ChannelViewItemModel> items, boolean hasDelete);

    void onRefreshFinished();

    void onLoadError(int code, String message);

    void showLoadingState(boolean isLoading, boolean hasData);

    void showEmptyView(boolean show);

    void onLoadMoreFinished(boolean hasMore);

    void onDeleteResult(boolean success);
}
