/*
 * Callback that the load-more row's delegate calls on its adapter when tapped.
 */
package com.quasalia.task.newcommon.adapater.delegate.beantask

interface BeanTaskOnClickGetMoreListener{
    /**
     * 任务列表点击加载更多的监听事件。
     */
    fun onClickGetMoreListener()
}
