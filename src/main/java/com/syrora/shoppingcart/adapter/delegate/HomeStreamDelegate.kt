/*
 * Hosts a stream ad view inside a multi-type RecyclerView list. When the view holder is created,
 * the delegate finds the stream layout, keeps it and asks it to load data. The loaded flag then
 * decides whether a later call to loadStream reinitializes the layout or returns early.
 */
package com.syrora.shoppingcart.adapter.delegate

import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.syrora.R
import com.syrora.view.homestream.HomeStreamLayout

/**
 * 流计划广告
 */

class HomeStreamDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    private var streamLayout: HomeStreamLayout? = null//流计划view
    private var loaded: Boolean = false//是否已经加载过

    override fun getLayoutId(): Int {
        return R.layout.rv_item_fshm_resource
    }

    override fun getItemType(): Int {
        return 100006
    }

    override fun convertTryCatch(holder: BaseViewHolder?, t: MultiItemEntity?) {
    }

    /**
     * 加载流计划数据
     */
    fun loadStream(force:Boolean) {
        // A forced call returns only when a layout has already been given data; a call with force
        // false always reinitializes.
        if(loaded){
            if(force){
                return
            }
        }
        try{
            // This flag is true only when a layout exists, so a call made before the view is found
            // leaves it false.
            loaded = streamLayout != null
            val params = mutableMapOf<String, Any>("position" to "11")
            streamLayout?.initData(params)
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun onCreateViewHolder(holder: BaseViewHolder?, viewType: Int) {
        try {
            super.onCreateViewHolder(holder, viewType)
            val view: View? = holder?.itemView?.findViewById(R.id.ad_stream_layout)
            // A holder without a HomeStreamLayout under this id leaves streamLayout null, and
            // initData is then skipped.
            streamLayout = view as? HomeStreamLayout
            loadStream(true)
        } catch (e: Exception) {
        }
    }

}
