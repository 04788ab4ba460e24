package com.quasalia.mvp.presenter;

import android.content.Context;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.AdModule;
import com.quasalia.entity.FirstAd;
import com.quasalia.entity.HomeBanner;
import com.quasalia.entity.HomeBanners;
import com.quasalia.entity.SecondAd;
import com.quasalia.mvp.view.SearchResultView;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.NetUtil;
import com.talvotix.utils.HttpClientUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * Requests the labels, the result pages and the keyword's search ad of the older search result
 * screens, and hands each answer to the view with a status: 1 answered, 2 failed, 3 no network.
 */
public class SearchPresenter {
    private final Context context;
    private final SearchResultView view;
    private String keyword;
    /** The screen's creation time, sent with every result request. */
    private String requestTime;
    private int searchModuleType;

    public SearchPresenter(Context context, SearchResultView view) {
        this.context = context;
        this.view = view;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchModuleType(int searchModuleType) {
        this.searchModuleType = searchModuleType;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    /** Starts over with the keyword: its whole label set (navigator and labels). */
    public void startSearch() {
        requestLabels(keyword, 0, null);
    }

    /** type 0 asks for the keyword's navigator labels, 1 for its label list. */
    public void requestLabels(String key, final int type, final String tag) {
        if (!NetUtil.isNetworkAvailable(context)) {
            view.onLabelsUpdated("", 3, type, tag);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("type", type);
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getLabel(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                view.onLabelsUpdated(body == null ? "" : new String(body), 1, type, tag);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                view.onLabelsUpdated(body == null ? "" : new String(body), 2, type, tag);
            }
        });
    }

    public void requestSearch(RequestParams params, final int page, final String tag) {
        if (!NetUtil.isNetworkAvailable(context)) {
            view.onSearchResult("", 3, page, tag);
            return;
        }
        params.put("createTime", requestTime);
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getSearchTaobaoResult(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                view.onSearchResult(body == null ? "" : new String(body), 1, page, tag);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                view.onSearchResult(body == null ? "" : new String(body), 2, page, tag);
            }
        });
    }

    /** Looks up the search ad whose name is the keyword; the view gets it, or null when none is set. */
    public void loadSecondAd(int searchModuleType) {
        this.searchModuleType = searchModuleType;
        if (!NetUtil.isNetworkAvailable(context)) {
            view.onSecondAdLoaded(null);
            return;
        }
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getSearchBanner(""), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                view.onSecondAdLoaded(body == null ? null : findAd(new String(body)));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                view.onSecondAdLoaded(null);
            }
        });
    }

    private SecondAd findAd(String response) {
        try {
            HomeBanner banner = JsonUtil.fromJson(response, HomeBanners.class).getResult();
            for (AdModule module : banner.getAdvertisement()) {
                for (FirstAd firstAd : module.getFirstAds()) {
                    for (SecondAd ad : firstAd.getSecondAds()) {
                        if (ad.getAdName() != null && ad.getAdName().equals(keyword)) {
                            return ad;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
