/*
 * Declares two asynchronous search lookups, one for hot words from a parameter map and one for
 * keyword suggestions for a key, each answered through a ResponseListener.
 */
package com.syrora.ui.search.model;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.HotWord;
import com.syrora.entity.TaobaoSearchKeyword;

import java.util.HashMap;

public interface ISearchModel {
     void loadHotWords(HashMap<String, Object> data, ResponseListener<HotWord> listener);
     void loadTaobaoKeywords(String key, ResponseListener<TaobaoSearchKeyword> listener);
}
