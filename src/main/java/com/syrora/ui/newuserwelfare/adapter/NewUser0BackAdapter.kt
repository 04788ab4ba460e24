/*
 * Supplies the back dialog's product list to a RecyclerView through one NewUserWelfareDelegate,
 * which binds every row. It also forwards item clicks to that delegate. The activity and fragment
 * given to the constructor are handed out through getActivity and getFragment.
 */
package com.syrora.ui.newuserwelfare.adapter

import android.app.Activity
import android.support.v4.app.Fragment
import com.chad.library.adapter.base.AMultiAdapterDelegate
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.recyclerutil.AMultiBaseAdapter
import com.talvotix.recyclerutil.GetContextInterface
import com.syrora.entity.NewUserWelfareItem
import com.syrora.ui.newuserwelfare.adapter.delegate.NewUserWelfareDelegate

class NewUser0BackAdapter : AMultiBaseAdapter, GetContextInterface {
    private var delegate: NewUserWelfareDelegate? = null
    private var activity: Activity? = null
    private var fragment: Fragment? = null

    constructor(data: MutableList<MultiItemEntity>?) : super(data)
    constructor(data: MutableList<MultiItemEntity>?, activity: Activity?, fragment: Fragment?) : this(data) {
        this.activity = activity
        this.fragment = fragment
    }

    override fun getActivity() = activity
    override fun getFragment() = fragment

    override fun initMultiDelegate(list: MutableList<AMultiAdapterDelegate<MultiItemEntity>>?) {
        // The delegate is created here, not in a constructor, so dispatchItemClick does nothing
        // until the base adapter has called initMultiDelegate.
        delegate = NewUserWelfareDelegate(this)
        list?.add(delegate!!)
    }

    fun dispatchItemClick(item: NewUserWelfareItem, position: Int) {
        delegate?.clickItem(item, position)
    }
}
