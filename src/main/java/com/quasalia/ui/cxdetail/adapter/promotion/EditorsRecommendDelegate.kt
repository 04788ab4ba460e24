/*
 * Binds view type 5 rows by handing each item and holder to a RecommendViewBinder, with no type
 * check of its own.
 */
package com.quasalia.ui.cxdetail.adapter.promotion

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.recommend.RecommendViewBinder
import com.talvotix.recyclerutil.BaseAdapterDelegate

class EditorsRecommendDelegate(
    adapter: RecyclerView.Adapter<*>?
) : BaseAdapterDelegate(adapter) {
    override fun getItemType(): Int = 5

    override fun getLayoutId(): Int = R.layout.include_editors_recommend

    /**
     * One binder per delegate, reused for every row this delegate binds.
     */
    private val editorsController = RecommendViewBinder()

    override fun convertTryCatch(holder: BaseViewHolder?, item: MultiItemEntity?) {
        editorsController.bind(item, holder)
    }
}
