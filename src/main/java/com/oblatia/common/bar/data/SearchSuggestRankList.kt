/*
 * Wraps the ranked suggestion words in a list that starts empty.
 */
package com.oblatia.common.bar.data

import android.support.annotation.Keep

@Keep
class SearchSuggestRankList {
    var words: MutableList<SearchSuggestWord> = arrayListOf()
}
