/*
 * Base delegate for multi-type adapters that routes binding and holder setup through overridable
 * hooks run inside try/catch. An exception thrown while binding or setting up one item's holder is
 * caught rather than propagated. It also exposes the host Activity or Fragment when the owning
 * adapter implements GetContextInterface.
 */
package com.talvotix.recyclerutil

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.AMultiAdapterDelegate
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class BaseAdapterDelegate(adapter: RecyclerView.Adapter<*>?) : AMultiAdapterDelegate<MultiItemEntity>(adapter) {

    /** 由 [convert] 在 try catch 中调用 **/
    abstract fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?)
    /**
     * Returns null when mAdapter does not implement GetContextInterface.
     */
    val activity: Activity? get(){
        return (mAdapter as? GetContextInterface)?.getActivity()
    }

    val fragment: Fragment? get(){
        return (mAdapter as? GetContextInterface)?.getFragment()
    }
    override fun convert(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        try {
            convertTryCatch(holder, entity)
        }catch (e:Exception){
            // The stack trace is printed and the item keeps whatever state binding reached before
            // the exception.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(holder: BaseViewHolder?, viewType: Int) {
        try {
            onCreateViewHolderTryCatch(holder, viewType)
        }catch (e:Exception){

        }
    }
    /** 由 [onCreateViewHolder] 在 try catch 中调用 **/
    open fun onCreateViewHolderTryCatch(holder: BaseViewHolder?, viewType: Int) {
        // The default hook keeps the parent setup; an override that does not call super skips it.
        super.onCreateViewHolder(holder, viewType)
    }

}
