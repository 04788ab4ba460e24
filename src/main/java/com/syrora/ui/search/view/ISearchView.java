package com.syrora.ui.search.view;

import com.syrora.entity.HotWord;
import com.syrora.entity.TaobaoSearchKeyword;

/** What its presenter shows on the screen; type tells how the load went. */
public interface ISearchView {
    void updateTbSuggestData(TaobaoSearchKeyword data, int type);
    void updateHotWord(HotWord hotWord, int type);
}
