/*
 * Connects the search screen to a keyword model for two requests: hot words, and suggestions for a
 * typed keyword. Each method checks the network first, then calls the model with a
 * ResponseListener that passes a data object and a status code to the view. The codes are 4 for no
 * network; 3 for a missing model, a null response or a failed request; and 2 when data arrived.
 * detach clears the view, and because every callback checks the view for null, responses that
 * arrive after detach change nothing.
 */
package com.syrora.search.presenter;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.HotWord;
import com.syrora.entity.TaobaoSearchKeyword;
import com.syrora.ui.search.model.ISearchModel;
import com.syrora.ui.search.model.SearchKeywordModel;
import com.syrora.ui.search.view.ISearchView;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.HashMap;

public class SearchPresenter {

    private ISearchView view;
    private ISearchModel model;

    public SearchPresenter(ISearchView view) {
        this.view = view;
        model = new SearchKeywordModel();
    }

    /**
     * 加载热门词
     */
    public void loadHotWord() {
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {// 网络不给力
            if (view != null) {
                view.updateHotWord(null, 4);
                return;
            }
        }
        if (model != null) {
            HashMap<String, Object> urlParams = new HashMap<>();
            // Hot words are always requested with platform_type 1.
            urlParams.put("platform_type", 1);
            model.loadHotWords(urlParams, new ResponseListener<HotWord>() {
                // Runs when the model delivers a response. A null body is reported like a failure,
                // with status 3.
                @Override
                public void onSuccess(HotWord data) {
                    if (data == null) {
                        if (view != null) {
                            view.updateHotWord(null, 3);
                        }
                    } else {
                        if (view != null) {
                            view.updateHotWord(data, 2);
                        }
                    }
                }

                @Override
                public void onFail(int status, String message) {
                    if (view != null) {
                        view.updateHotWord(null, 3);
                    }
                }
            });
        } else {
            if (view != null) {
                view.updateHotWord(null, 3);
            }
        }
    }

    /**
     * 加载淘宝搜索联想
     */
    public void loadTbSuggest(String keyword) {
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {// 网络不给力
            if (view != null) {
                view.updateTbSuggestData(null, 4);
                return;
            }
        }
        if (model != null) {
            // The keyword goes to the model unchanged. This method does not check whether it is
            // empty.
            model.loadTaobaoKeywords(keyword, new ResponseListener<TaobaoSearchKeyword>() {
                @Override
                public void onSuccess(TaobaoSearchKeyword data) {
                    if (data == null) {
                        if (view != null) {
                            view.updateTbSuggestData(null, 3);
                        }
                    } else {
                        if (view != null) {
                            view.updateTbSuggestData(data, 2);
                        }
                    }
                }

                @Override
                public void onFail(int status, String message) {
                    if (view != null) {
                        view.updateTbSuggestData(null, 3);
                    }
                }
            });
        } else {
            if (view != null) {
                view.updateTbSuggestData(null, 3);
            }
        }
    }

    public void detach() {
        this.view = null;
    }
}
