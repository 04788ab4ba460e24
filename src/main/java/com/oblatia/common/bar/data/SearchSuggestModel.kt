/*
 * Root holder joining head search words, a rank list and give words, with every field starting
 * non-null.
 */
package com.oblatia.common.bar.data

import android.support.annotation.Keep

@Keep
class SearchSuggestModel {
    var head_search_words: MutableList<String> = arrayListOf()
    var rank_list: SearchSuggestRankList = SearchSuggestRankList()
    var show_style = 0
    var give_title = ""
    var give_words: MutableList<SearchSuggestGiveWord> = arrayListOf()
}
