/*
 * Lazily creates one shared NetWorkApi under a lock and wraps the product search, which returns an
 * Observable that does no work until subscribed.
 */
package com.quasalia.retrofit;

import com.quasalia.entity.TaoBaoProductBean;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class SearchApiClient {
    static NetWorkApi api;
    protected static final Object lock = new Object();



    public static NetWorkApi getApi() {
        // The lock is held for every call, so two threads can never both see null and build two
        // clients.
        synchronized (lock) {
            if (api == null) {
                api = new RetrofitFactory().createApi();
            }
            return api;
        }
    }

    public static Observable<TaoBaoProductBean> searchProducts(String query, String page) {
        Map<String, String> params = new HashMap<>();
        // Both values go into the query map under "q" and "page"; searchProductsWithParams passes
        // a caller-built map unchanged.
        params.put("q", query);
        params.put("page", page);
        return getApi().searchTaoBaoProducts(params);
    }

    public static Observable<TaoBaoProductBean> searchProductsWithParams(Map<String, String> params) {
        return getApi().searchTaoBaoProducts(params);
    }
}
