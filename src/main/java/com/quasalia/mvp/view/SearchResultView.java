package com.quasalia.mvp.view;

import com.quasalia.entity.SecondAd;

/**
 * The search result screens' callbacks from SearchPresenter. status: 1 answered, 2 failed, 3 no network;
 * the int and the String after it are those the request was made with.
 */
public interface SearchResultView {

    void onLabelsUpdated(String response, int status, int type, String tag);

    void onSearchResult(String response, int status, int page, String tag);

    /** The search ad configured for the keyword, or null. */
    void onSecondAdLoaded(SecondAd secondAd);
}
