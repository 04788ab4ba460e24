/*
 * Adds lookups by item type over the adapter's item list. They return the first item whose
 * itemType matches, or that item's position; on no match they return null or -1.
 */
package com.talvotix.recyclerutil

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultiDelegateQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class AMultiBaseAdapter(data: MutableList<MultiItemEntity>?) : MultiDelegateQuickAdapter(data) {
    fun getModelByType(itemType: Int): MultiItemEntity? {
        return data.firstOrNull {
            it.itemType == itemType
        }
    }

    fun getModelIndex(itemType: Int): Int {
        val model = getModelByType(itemType) ?: return -1
        // indexOf uses equals and returns the first equal element.
        return data.indexOf(model)
    }
}
