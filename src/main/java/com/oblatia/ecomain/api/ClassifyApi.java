package com.oblatia.ecomain.api;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.ecobase.http.EcoHttpServer;
import com.oblatia.ecobase.http.EcoRequestClient;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.SearchResultModel;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.ecomain.model.SearchResultTBModel;
import com.oblatia.sdk.common.http.HttpResult;

/** The mall's search and sub-category requests, through its request client; each answer is the API envelope with typed data, or null. */
public class ClassifyApi {
    public static final String SEARCH_ITEMS = EcoHttpServer.ECO_SERVER + "v2/search/items";
    public static final String SEARCH_RELATED_ITEMS = EcoHttpServer.ECO_SERVER + "v2/search/related_items";
    public static final String SECOND_CLASSIFY = EcoHttpServer.ECO_SERVER + "v2/classify/second";

    /** One page of the items found for keyword, in the category filterKey ("" for all), sorted by sortType. */
    public static BaseModel<SearchResultModel> searchItems(Context context, int page, String filterKey, int sortType, String keyword) {
        String query = "page=" + page + "&category_id=" + Uri.encode(filterKey == null ? "" : filterKey)
                + "&sort_type=" + sortType + "&keyword=" + Uri.encode(keyword == null ? "" : keyword);
        return get(context, SEARCH_ITEMS, query, new TypeReference<BaseModel<SearchResultModel>>() {
        });
    }

    /** One page of the items related to keyword, shown when the search itself finds few. */
    public static BaseModel<SearchResultTBModel> searchRelatedItems(Context context, int page, String keyword) {
        String query = "page=" + page + "&keyword=" + Uri.encode(keyword == null ? "" : keyword);
        return get(context, SEARCH_RELATED_ITEMS, query, new TypeReference<BaseModel<SearchResultTBModel>>() {
        });
    }

    /** The goods of the sub-category categoryId. */
    public static BaseModel<SecondClassifyModle> getSecondClassify(Context context, String categoryId) {
        return get(context, SECOND_CLASSIFY, "category_id=" + Uri.encode(categoryId == null ? "" : categoryId),
                new TypeReference<BaseModel<SecondClassifyModle>>() {
                });
    }

    private static <T> T get(Context context, String url, String query, TypeReference<T> type) {
        try {
            HttpResult result = EcoRequestClient.getInstance().request(null, context, url, query);
            if (result == null || !result.isSuccess() || result.getResult() == null) return null;
            return JSON.parseObject(String.valueOf(result.getResult()), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
