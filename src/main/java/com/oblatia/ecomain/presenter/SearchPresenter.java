package com.oblatia.ecomain.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.oblatia.ecobase.http.ApiMethods;
import com.oblatia.ecobase.http.EcoHttpServer;
import com.oblatia.ecobase.http.EcoRequestClient;
import com.oblatia.ecomain.model.SearchHistoryDo;
import com.oblatia.ecomain.model.SearchItemModel;
import com.oblatia.ecomain.model.SearchKeyWordModel;
import com.oblatia.ecomain.presenter.view.ISearchView;
import com.oblatia.ecomain.presenter.view.SearchDataCallback;
import com.oblatia.ecomain.api.ClassifyApi;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.SearchResultItemModel;
import com.oblatia.ecomain.model.SearchResultModel;
import com.oblatia.ecomain.model.SearchResultParams;
import com.oblatia.ecomain.model.SearchResultTBModel;
import com.oblatia.framework.io.PreferenceUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.http.HttpResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's data: hot and default keywords and suggestions from the mall server (off the
 * main thread), and the searched keywords kept on the device, oldest first, each once.
 */
public class SearchPresenter {
    public static final String SEARCH_SUGGEST = EcoHttpServer.ECO_SERVER + "v2/search/suggest";
    private static final String PREFS = "eco_search_history", KEY = "history";
    private final ISearchView view;
    private SearchDataCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SearchPresenter(ISearchView view) {
        this.view = view;
    }

    /** For the search result page: goods pages through ClassifyApi. */
    public SearchPresenter(SearchDataCallback callback) {
        this.view = null;
        this.callback = callback;
    }

    /** Page params.page of the mall's goods; after its last page, the related goods where that switch is on. */
    public void loadData(final SearchResultParams params) {
        if (!params.isLoadMore) callback.showLoadStatus(111101, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseModel<SearchResultModel> result = ClassifyApi.searchItems(AppContextHolder.getContext(),
                        params.page, params.categrotIds, params.sortType, params.keyword);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        SearchResultModel data = result != null && result.status ? result.data : null;
                        List<SearchResultItemModel> items = data == null || data.item_data == null ? null : data.item_data.data;
                        boolean related = PreferenceUtils.getBoolean(AppContextHolder.getContext(), "taobao_related_item_search_switch", false);
                        if (items != null && !items.isEmpty()) {
                            if (data.category_data != null && StringUtils.isEmpty(params.categrotIds)) params.categoryList = data.category_data;
                            callback.showLoadStatus(0, null);
                            if (!data.item_data.has_more && related) {
                                params.yzjList = items;
                                params.taoBaoPage = 1;
                                loadTaobaoData(params);
                                return;
                            }
                            params.isLoadEnd = !data.item_data.has_more;
                            callback.onSearchResult(data, params);
                        } else if (related) {
                            params.taoBaoPage = 1;
                            loadTaobaoData(params);
                        } else if (params.isLoadMore) {
                            params.isLoadEnd = true;
                            params.yzjList = new ArrayList<>();
                            callback.onTaobaoResult(null, params);
                        } else {
                            callback.showLoadStatus(20200001, result == null ? null : result.msg);
                        }
                    }
                });
            }
        }, "search-items").start();
    }

    /** Page params.taoBaoPage of the related goods; the mall's last goods (params.yzjList) go before them. */
    public void loadTaobaoData(final SearchResultParams params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseModel<SearchResultTBModel> result = ClassifyApi.searchRelatedItems(AppContextHolder.getContext(), params.taoBaoPage, params.keyword);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        SearchResultTBModel model = result != null && result.status ? result.data : null;
                        boolean none = model == null || model.data == null || model.data.isEmpty();
                        params.isLoadEnd = none || !model.has_more;
                        if (none && params.yzjList == null) params.yzjList = new ArrayList<>();
                        if (!none && params.yzjList != null) {
                            model.data.addAll(0, params.yzjList);
                            params.yzjList = null;
                        }
                        if (none && params.page == 1 && params.taoBaoPage == 1 && params.yzjList.isEmpty()) {
                            callback.showLoadStatus(20200001, result == null ? null : result.msg);
                        } else {
                            callback.showLoadStatus(0, null);
                        }
                        callback.onTaobaoResult(none ? null : model, params);
                    }
                });
            }
        }, "search-related").start();
    }

    public void loadKeywords() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SearchKeyWordModel model = parseKeywords(get(ApiMethods.SEARCH_HOT_WORDS, ""));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showHotWords(model);
                        boolean noHot = model == null || ((model.keyword_hot == null || model.keyword_hot.isEmpty())
                                && (model.keyword_default == null || model.keyword_default.isEmpty()));
                        view.updateHintState(noHot, readHistory().isEmpty());
                    }
                });
            }
        }, "search-keywords").start();
    }

    /** The suggestions for keyword, at most size of them. */
    public void loadSuggestions(final String keyword, final int size) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SearchItemModel model = parseSuggestions(get(SEARCH_SUGGEST, "keyword=" + Uri.encode(keyword) + "&size=" + size));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showSearchItems(model);
                    }
                });
            }
        }, "search-suggest").start();
    }

    public void loadHistory() {
        view.showHistory(readHistory());
    }

    /** Keeps keyword as the newest entry. */
    public void saveHistory(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return;
        List<SearchHistoryDo> list = readHistory();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (keyword.equals(list.get(i).searchWord)) list.remove(i);
        }
        list.add(new SearchHistoryDo(keyword, System.currentTimeMillis()));
        JSONArray array = new JSONArray();
        try {
            for (SearchHistoryDo item : list) array.put(new JSONObject().put("searchWord", item.searchWord).put("time", item.time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs().edit().putString(KEY, array.toString()).apply();
    }

    public void clearHistory() {
        prefs().edit().remove(KEY).apply();
        view.showHistory(new ArrayList<SearchHistoryDo>());
    }

    private List<SearchHistoryDo> readHistory() {
        List<SearchHistoryDo> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new SearchHistoryDo(o.optString("searchWord"), o.optLong("time")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The answer's data object, or null. */
    private static JSONObject get(String url, String query) {
        try {
            HttpResult result = EcoRequestClient.getInstance().request(null, AppContextHolder.getContext(), url, query);
            if (result == null || !result.isSuccess() || result.getResult() == null) return null;
            JSONObject root = new JSONObject(String.valueOf(result.getResult()));
            return root.optJSONObject("data") != null ? root.optJSONObject("data") : root;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SearchKeyWordModel parseKeywords(JSONObject data) {
        if (data == null) return null;
        SearchKeyWordModel model = new SearchKeyWordModel();
        model.keyword_default = new ArrayList<>();
        model.keyword_hot = new ArrayList<>();
        JSONArray defaults = data.optJSONArray("keyword_default");
        for (int i = 0; defaults != null && i < defaults.length(); i++) model.keyword_default.add(defaults.optString(i));
        JSONArray hot = data.optJSONArray("keyword_hot");
        for (int i = 0; hot != null && i < hot.length(); i++) {
            JSONObject o = hot.optJSONObject(i);
            if (o == null) continue;
            SearchKeyWordModel.HotWordModel word = model.new HotWordModel();
            word.type = o.optInt("type");
            word.id = o.optLong("id");
            word.word = o.optString("word");
            model.keyword_hot.add(word);
        }
        return model;
    }

    private static SearchItemModel parseSuggestions(JSONObject data) {
        SearchItemModel model = new SearchItemModel();
        JSONArray items = data == null ? null : data.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            SearchItemModel.ItemModel item = new SearchItemModel.ItemModel();
            item.name = o != null ? o.optString("name") : items.optString(i);
            model.items.add(item);
        }
        return model;
    }
}
