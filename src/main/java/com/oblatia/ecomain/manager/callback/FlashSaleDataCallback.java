package com.oblatia.ecomain.manager.callback;

/**
 * What the flash sale's data manager hands back: C the common data (dates, header), L a goods page,
 * H the header's data. The sale's page takes the common, list and header calls; a session's goods
 * list takes the date and goods calls. Each takes those it shows.
 */
public interface FlashSaleDataCallback<C, L, H> {
    default void onCommonDataLoaded(C data) {
    }

    default void onListDataLoaded(L data) {
    }

    default void onHeadDataLoaded(H data) {
    }

    default void onDateModelLoaded(C dataModel) {
    }

    default void onDateModelChanged(H dataModel) {
    }

    default void onGoodsListLoaded(L listData) {
    }

    /** The loading view: shown (netError: after a failed request) or hidden. */
    default void showLoading(boolean show, boolean netError) {
    }

    default void updateLoadingStatus(boolean isLoading, boolean isError) {
    }

    /** After every request, answered or not. */
    default void onLoadFinished() {
    }

    default void onLoadComplete() {
    }
}
