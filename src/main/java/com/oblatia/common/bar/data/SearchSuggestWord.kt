/*
 * Mutable holder for one associated word, with non-null defaults for every field except type,
 * which is nullable but starts at 0.
 */
package com.oblatia.common.bar.data

import android.support.annotation.Keep

/**
 * 功能描述：联想词
 */
@Keep
class SearchSuggestWord {
    var id = 0
    var icon = 0
    var type: Int? = 0
    var show_word: String = ""
    var query_word: String = ""
    var key: String = ""
    var jump_address: String = ""
    var show_ping: String = ""
    var click_ping: String = ""
    var scheme_uri: String = ""
}
