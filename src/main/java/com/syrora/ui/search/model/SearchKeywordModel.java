/*
 * Implements ISearchModel by passing each call unchanged to the shared FhApiRequestManager. Hot
 * words go to getSearchHotWord, and keyword suggestions go to getTbSearchSuggestKeyWord. Neither
 * method returns data, because results come back through the given listener.
 */
package com.syrora.ui.search.model;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.HotWord;
import com.syrora.entity.TaobaoSearchKeyword;
import com.syrora.http.FhApiRequestManager;

import java.util.HashMap;

public class SearchKeywordModel implements ISearchModel {
    @Override
    public void loadHotWords(HashMap<String, Object> data, ResponseListener<HotWord> listener) {
        FhApiRequestManager.getSharedInstance().getSearchHotWord(data,listener);
    }

    @Override
    public void loadTaobaoKeywords(String key, ResponseListener<TaobaoSearchKeyword> listener) {
        FhApiRequestManager.getSharedInstance().getTbSearchSuggestKeyWord(key,listener);
    }
}
