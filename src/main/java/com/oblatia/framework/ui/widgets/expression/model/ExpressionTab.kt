/*
 * Holds one expression tab: group id, type, cover URL, display name and its mutable list of
 * images.
 */
package com.oblatia.framework.ui.widgets.expression.model

import android.support.annotation.Keep

@Keep
class ExpressionTab {
    @JvmField
    var group_id = 0
    @JvmField
    var type = 0
    @JvmField
    var group_url: String = ""
    @JvmField
    var group_name: String = ""
    @JvmField
    var list: MutableList<ExpressionImage> = ArrayList()

    companion object {
        const val TAG_IMAGE = 0
        const val TAB_EMOJI = 1
        // Sets only type; every other field keeps its default.
        @JvmStatic
        fun buildTab(type: Int): ExpressionTab {
            return ExpressionTab().apply {
                this.type = type
            }
        }
    }
}
