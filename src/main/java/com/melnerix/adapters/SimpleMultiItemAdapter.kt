/*
 * Adapter that hands each view type to its own delegate. On construction it creates the delegates,
 * gives each the host context and registers each delegate's type-to-layout pair. It also observes
 * the host's lifecycle. Binding, view-holder creation and owner state changes are each passed to
 * the matching delegate. Exceptions from delegates are printed and swallowed, so one failing
 * delegate does not break the list.
 */
package com.melnerix.adapters

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.OnLifecycleEvent
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melnerix.interfaces.IHostContext
import com.melnerix.lifecycles.LifecycleEventObserver

abstract class SimpleMultiItemAdapter<T : MultiItemEntity, C : IHostContext>(list: List<T> = ArrayList(), ctx: C) :
        BaseMultiItemQuickAdapter<T, BaseViewHolder>(list), LifecycleEventObserver {
    var items: List<T> = list
    var hostContext: C
    /**
     * The init block touches this, so createDelegates runs while this object is still being
     * constructed.
     */
    private val delegates by lazy { createDelegates() }

    init {
        this.hostContext = ctx
        registerLifecycle()
        delegates.forEach { delegate ->
            delegate.hostContext = hostContext
            // Registers which layout the base adapter inflates for this type; onCreateViewHolder
            // relies on this mapping.
            addItemType(delegate.itemType, delegate.layoutResId)
        }
    }

    abstract fun createDelegates(): MutableList<MultiItemDelegate<T, C>>


    // Observes the host fragment's lifecycle, falling back to the host activity's
    private fun registerLifecycle() {
        // Clears any earlier registration before adding this adapter again.
        unregisterLifecycle()
        try {
            // If there is no host fragment, or it has no lifecycle, the host activity's lifecycle
            // is observed instead.
            hostContext.hostFragment?.lifecycle?.addObserver(this)
                    ?: hostContext.hostActivity.lifecycle.addObserver(this)
        } catch (e: Throwable) {
            // A failure only prints; the adapter keeps working but receives no lifecycle events.
            e.printStackTrace()
        }
    }

    private fun unregisterLifecycle() {
        try {
            hostContext.hostFragment?.lifecycle?.removeObserver(this)
                    ?: hostContext.hostActivity.lifecycle.removeObserver(this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onLifecycleEventCreate() {
        super<LifecycleEventObserver>.onLifecycleEventCreate()
    }

    override fun onLifecycleEventDestroy() {
        super<LifecycleEventObserver>.onLifecycleEventDestroy()
        // Stops observing once the owner is destroyed.
        unregisterLifecycle()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onLifecycleEventPause() {
        super<LifecycleEventObserver>.onLifecycleEventPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onLifecycleEventResume() {
        super<LifecycleEventObserver>.onLifecycleEventResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onLifecycleEventStart() {
        super<LifecycleEventObserver>.onLifecycleEventStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onLifecycleEventStop() {
        super<LifecycleEventObserver>.onLifecycleEventStop()
    }

    override fun onOwnerStateChanged(event: Lifecycle.Event) {
        // Every delegate gets the event; each call has its own try, so one throwing delegate does
        // not stop the others.
        delegates.forEach {
            try {
                it.onOwnerStateChanged(event)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        try {
            // The first delegate with a matching type wins. For example, with delegates of types
            // 1, 2 and 2, an item of type 2 goes to the first type-2 delegate, and an item of type
            // 3 is left unbound.
            val delegate = delegates.firstOrNull { it.itemType == item.itemType } ?: return
            delegate.convert(helper, item)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The base class inflates the layout registered for viewType; after that, the matching
        // delegate can set up the new holder.
        val result = super.onCreateViewHolder(parent, viewType)
        try {
            delegates.firstOrNull { it.itemType == viewType }
                    ?.onViewHolderCreated(result, viewType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

}
