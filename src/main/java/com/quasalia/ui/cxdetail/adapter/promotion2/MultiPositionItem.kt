/*
 * List item carrying start and end positions plus row and column indices; it always reports type
 * 15.
 */
package com.quasalia.ui.cxdetail.adapter.promotion2

import com.chad.library.adapter.base.entity.MultiItemEntity

open class  MultiPositionItem : MultiItemEntity {
    var startPosition = 0
    var endPosition = 0
    var rowIndex = 0
    var columnIndex = 0

    override fun getItemType(): Int {
        return 15
    }
}
