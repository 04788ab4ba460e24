/*
 * A multi-type RecyclerView adapter for bean tasks that registers three item delegates, hands its
 * host Activity and Fragment out through the getters, and relays "get more" clicks to an optional
 * external listener. Only the secondary constructor sets the host, listener and parent adapter;
 * the primary one leaves them null. Exposure reporting goes to the bean task item delegate, which
 * exists only after initMultiDelegate has run.
 */
package com.quasalia.task.newcommon.adapater

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.AMultiAdapterDelegate
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.newcommon.adapater.delegate.beantask.BeanTaskOnClickGetMoreListener
import com.quasalia.task.newcommon.adapater.delegate.beantask.TblBeanTaskItemDelegate
import com.quasalia.task.newcommon.adapater.delegate.beantask.TblBeanTaskItemMoreDelegate
import com.quasalia.task.newcommon.adapater.delegate.beantask.TblMarginDelegate
import com.talvotix.recyclerutil.AMultiBaseAdapter
import com.talvotix.recyclerutil.GetContextInterface

class TaskBeanListAdapter(data: MutableList<MultiItemEntity>?): AMultiBaseAdapter(data), GetContextInterface, BeanTaskOnClickGetMoreListener {



    /**
     * Kept apart from the delegate list so replenishExposureGaBeanTask can reach it; while it is
     * null, that call does nothing.
     */
    private var mTblBeanTaskItemDelegate: TblBeanTaskItemDelegate? = null

    private var activity: Activity? = null

    private var fragment: Fragment?=null

    private var beanTaskOnClickGetMoreListener: BeanTaskOnClickGetMoreListener? = null

    var taskMainAdapter:TaskMainAdapter? = null

    var mIsReceiveJinBiStatus = false //记录点击【领取金币】后金币奖励状态，false为没有领取成功或没有点击过【领取金币】，true为领取成功

    var mLastUserClickTaskPosition = -1  //用户点击的上一个任务的位置（确定该任务于recyclerview中的全局位置，非可见位）
    var mCurrentUserClickTaskPosition = -1  //用户点击的最后一个任务的位置（确定该任务于recyclerview中的全局位置，非可见位）


    constructor(taskMainAdapter: TaskMainAdapter?, beanTaskOnClickGetMoreListener: BeanTaskOnClickGetMoreListener?,data:MutableList<MultiItemEntity>?, activity: Activity?, fragment: Fragment?):this(data){
        this.activity = activity
        this.fragment = fragment
        this.beanTaskOnClickGetMoreListener = beanTaskOnClickGetMoreListener
        this.taskMainAdapter = taskMainAdapter
    }

    override fun getActivity(): Activity? {
        return activity
    }

    override fun getFragment(): Fragment?{
        return fragment
    }

    /**
     * Adds the task item, "more" item and margin delegates in that order, each built with this
     * adapter; a null list gets none.
     */
    override fun initMultiDelegate(list: MutableList<AMultiAdapterDelegate<MultiItemEntity>>?) {
        mTblBeanTaskItemDelegate = TblBeanTaskItemDelegate(this)
        list?.let {
            it.add(mTblBeanTaskItemDelegate!!)
            it.add(TblBeanTaskItemMoreDelegate(this))
            it.add(TblMarginDelegate(this))
        }
    }


    /**
     * Passes the click on to the listener given to the secondary constructor; if that was null,
     * nothing happens.
     */
    override fun onClickGetMoreListener() {
        beanTaskOnClickGetMoreListener?.onClickGetMoreListener()
    }


    fun replenishExposureGaBeanTask(recyclerView: RecyclerView?){
        mTblBeanTaskItemDelegate?.replenishExposureGaBeanTask(recyclerView)
    }

}
