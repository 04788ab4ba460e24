/*
 * Runs product searches for SearchResultView. It builds the query parameters, sends the request on
 * the io scheduler and delivers the result on the Android main thread. Page 1, or any lower page,
 * replaces the shown products; later pages are appended.
 */
package com.quasalia.vp;

import com.quasalia.entity.TaoBaoProductBean;
import com.quasalia.retrofit.ListenerSubscriber;
import com.quasalia.retrofit.SearchApiClient;
import com.quasalia.retrofit.SubscriberListener;
import com.quasalia.utils.TextFormatUtils;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

public class SearchResultPresenter {
    private SearchResultView view;

    public SearchResultPresenter(SearchResultView view) {
        this.view = view;
    }

    public void search(String keyword, int page) {
        searchWithSort(keyword, page, null);
    }

    public void searchWithSort(String keyword, int page, String sort) {
        Map<String, String> params = new HashMap<>();
        params.put("q", keyword);
        params.put("page", String.valueOf(page));
        // Sort is sent only when it is valid text, so search(), which passes null, omits the
        // parameter.
        if (TextFormatUtils.isValidText(sort)) {
            params.put("sort", sort);
        }
        SearchApiClient.searchProductsWithParams(params)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ListenerSubscriber<>(new SubscriberListener<TaoBaoProductBean>() {
                    @Override
                    public void onNext(TaoBaoProductBean data) {
                        // The page number chooses the view call: 2 or more appends, anything else
                        // replaces the current list.
                        if (page > 1) {
                            view.appendProducts(data.listItem);
                        } else {
                            view.showProducts(data.listItem);
                        }
                    }
                }));
    }
}
