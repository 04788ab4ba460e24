/*
 * Mutable holder for one suggested search word: keyword, icon type, pings and a scheme URI.
 */
package com.oblatia.common.bar.data

import android.support.annotation.Keep

/**
 * 功能描述：建议搜索词
 */
@Keep
class SearchSuggestGiveWord {
    var icon_type = 0
    var keyword: String = ""
    var show_ping: String = ""
    var click_ping: String = ""
    var scheme_uri: String = ""
}
