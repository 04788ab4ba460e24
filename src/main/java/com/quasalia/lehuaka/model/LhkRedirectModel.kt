package com.quasalia.lehuaka.model

import android.support.annotation.Keep

/** The answer of /api/equity/lhkRedirect: data is the uri to open next. */
@Keep
class LhkRedirectModel {
    var status: Int = 0
    var data: String? = null
    var msg: String? = null
}
