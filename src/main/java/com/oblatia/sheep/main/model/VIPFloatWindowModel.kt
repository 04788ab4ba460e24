/*
 * Holds four nullable strings, each defaulting to null; @Keep protects it from shrinking.
 */
package com.oblatia.sheep.main.model

import android.support.annotation.Keep

@Keep
data class VIPFloatWindowModel(
    val amount: String? = null,
    val btn_txt: String? = null,
    val float_txt: String? = null,
    val redirect_url: String? = null,
)
