package com.quasalia.retrofit;

import com.quasalia.entity.TaoBaoProductBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The search page's JSON form at RetrofitFactory.BASE_URL: q, page and sort go as query parameters.
 */
public interface NetWorkApi {
    @GET("search?event_submit_do_new_search_auction=1&_input_charset=utf-8&m=api4h5")
    Observable<TaoBaoProductBean> searchTaoBaoProducts(@QueryMap Map<String, String> params);
}
