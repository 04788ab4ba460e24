/*
 * Base for one view type of a multi-item list adapter: a subclass gives the type number and layout
 * it owns, and binds items in convert. The owning adapter sets hostContext and forwards lifecycle
 * events to it. Both hooks do nothing by default.
 */
package com.melnerix.adapters

import android.arch.lifecycle.Lifecycle
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melnerix.interfaces.IHostContext
import com.melnerix.lifecycles.LifecycleOwnerStateChangeObserver

abstract class MultiItemDelegate<T : MultiItemEntity, C : IHostContext> :
        LifecycleOwnerStateChangeObserver {
    abstract val itemType: Int

    abstract val layoutResId: Int

    /**
     * Null until the owning adapter assigns its own host context during construction.
     */
    var hostContext: C? = null

    open fun convert(helper: com.chad.library.adapter.base.BaseViewHolder, item: T) {
    }

    open fun onViewHolderCreated(helper: com.chad.library.adapter.base.BaseViewHolder, viewType: Int) {
    }

    override fun onOwnerStateChanged(event: Lifecycle.Event) {
        super<LifecycleOwnerStateChangeObserver>.onOwnerStateChanged(event)
    }
}
