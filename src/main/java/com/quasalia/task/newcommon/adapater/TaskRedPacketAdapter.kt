/*
 * Adapter for red packet rows that registers only `TrpRedPacketDelegate`, passing itself as the
 * delegate's argument. It gives activity and fragment through `GetContextInterface` and keeps a
 * reference to the main `TaskMainAdapter`.
 */
package com.quasalia.task.newcommon.adapater

import android.app.Activity
import android.support.v4.app.Fragment
import com.chad.library.adapter.base.AMultiAdapterDelegate
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.newcommon.adapater.delegate.redpacket.TrpRedPacketDelegate
import com.talvotix.recyclerutil.AMultiBaseAdapter
import com.talvotix.recyclerutil.GetContextInterface

class TaskRedPacketAdapter :AMultiBaseAdapter,  GetContextInterface {
    var parentAdapter:TaskMainAdapter? = null
    private var activity:Activity? = null
    private var fragment: Fragment? = null

    override fun getFragment(): Fragment? {
        return fragment
    }

    override fun getActivity(): Activity? {
        return activity
    }

    override fun initMultiDelegate(multiTypeDelegate: MutableList<AMultiAdapterDelegate<MultiItemEntity>>?) {
        multiTypeDelegate?.add(TrpRedPacketDelegate(this))
    }

    constructor(data: MutableList<MultiItemEntity>?) : super(data) {
    }
    /**
     * Fills activity, fragment and parent; with the one-argument constructor all three stay null.
     */
    constructor(data: MutableList<MultiItemEntity>?,activity:Activity?,fragment: Fragment?,parentAdapter:TaskMainAdapter?):this(data){
        this.activity = activity
        this.fragment = fragment
        this.parentAdapter = parentAdapter
    }
}
