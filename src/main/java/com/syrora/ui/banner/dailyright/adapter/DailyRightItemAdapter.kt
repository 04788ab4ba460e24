/*
 * Multi-type adapter that registers one delegate, DailyRightItemDelegate, to render its rows. It
 * also exposes the activity and fragment it was given through GetContextInterface. Both are null
 * when the adapter is built with the one-argument constructor.
 */
package com.syrora.ui.banner.dailyright.adapter

import android.app.Activity
import android.support.v4.app.Fragment

import com.chad.library.adapter.base.AMultiAdapterDelegate
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.recyclerutil.AMultiBaseAdapter
import com.talvotix.recyclerutil.GetContextInterface
import com.syrora.ui.banner.dailyright.delegate.DailyRightItemDelegate

class DailyRightItemAdapter:AMultiBaseAdapter,GetContextInterface{
    private var activity: Activity? = null
    private var fragment: Fragment? = null

    constructor(data: MutableList<MultiItemEntity>?) : super(data)
    constructor(data: MutableList<MultiItemEntity>?,activity: Activity?,fragment: Fragment?) : this(data){
        this.activity = activity
        this.fragment = fragment
    }

    override fun initMultiDelegate(delegates: MutableList<AMultiAdapterDelegate<MultiItemEntity>>?) {
        // A null list is left unchanged. The delegate receives this adapter as its owner.
        delegates?.add(DailyRightItemDelegate(this))
    }

    override fun getActivity(): Activity? {
        return activity
    }

    override fun getFragment(): Fragment? {
        return fragment
    }


}
