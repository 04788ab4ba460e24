/*
 * Base list adapter for Mall items in rows of the given layout; its convert binds nothing, so rows
 * show the layout as inflated unless a subclass overrides convert.
 */
package com.syrora.ui.searchstore.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvotix.entity.Mall

open class SearchStoreBaseAdapter(layoutResId: Int, data: List<Mall>?) :
    BaseQuickAdapter<Mall, BaseViewHolder>(layoutResId, data) {
        public override fun convert(holder: BaseViewHolder?, item: Mall?) {

    }
}
