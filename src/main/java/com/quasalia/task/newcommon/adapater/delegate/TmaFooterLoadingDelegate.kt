/*
 * Shows a loading footer row and keeps load-more state in a DefTipViewController, built around a
 * RecyclerViewFooter in onCreateViewHolder. Callers drive it through listDefaultTip,
 * setIsLoadingMore, loadAllComplete and toStartLoadMore. Each of these forwards to the controller
 * and does nothing before a view holder exists. This delegate is handed to DefTipViewImp as its
 * DefaultTipViewListener. Its startLoadMore forwards to the main view of the adapter's presenter,
 * but only when that view also implements the listener.
 */
package com.quasalia.task.newcommon.adapater.delegate

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.quasalia.task.newcommon.adapater.TaskMainAdapter
import com.quasalia.task.newcommon.adapater.model.TmaFooterLoadingModel
import com.quasalia.task.newcommon.view.fh.DefTipViewController
import com.quasalia.task.newcommon.view.fh.DefTipViewImp
import com.quasalia.task.newcommon.view.fh.DefaultTipViewListener
import com.quasalia.task.newcommon.view.fh.RecyclerViewFooter
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.oblatia.framework.app.AppContextHolder

class TmaFooterLoadingDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter), DefaultTipViewListener {

    private var cl_ftifl_contain: ViewGroup? = null
    /**
     * 底部提示
     */
    private var mFooterView: RecyclerViewFooter? = null
    /**
     * 底部默认提示view实现
     */
    private var mDefTipViewCtrl: DefTipViewController? = null

    override fun getItemType(): Int {
        return 10
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_footer_loadingview
    }

    /**
     * Binding changes nothing. What the footer shows comes entirely from the controller's state.
     */
    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val model = item as? TmaFooterLoadingModel
    }

    /**
     * 设置不同状态下的底部默认状态
     */
    fun listDefaultTip(type: Int) {
        mDefTipViewCtrl?.listDefaultTip(type)
    }

    /**
     * 是否加载更多状态
     */
    fun setIsLoadingMore(loading: Boolean) {
        mDefTipViewCtrl?.setIsLoadingMore(loading)
    }

    /**
     * 全部加载完成
     */
    fun loadAllComplete() {
        // The all-loaded flag is set before the tip changes, so later toStartLoadMore calls skip
        // startLoadMore.
        mDefTipViewCtrl?.setIsAllLoad(true)
        mDefTipViewCtrl?.listDefaultTip(4)
    }

    fun toStartLoadMore(){
        // A missing controller counts as not loading. The guard stops a second start while a load
        // is in progress. The loading flag is set even when everything is already loaded, and it
        // stays set until setIsLoadingMore(false) is called.
        val isLoadingMore = mDefTipViewCtrl?.isLoadingMore?:false
        if (!isLoadingMore) {
            mDefTipViewCtrl?.setIsLoadingMore(true)
            // The elvis operator binds tighter than ==, so this reads as (isAllLoad ?: false) ==
            // false, and a null flag counts as not all loaded.
            if (mDefTipViewCtrl?.isAllLoad?:false == false) {
                mDefTipViewCtrl?.startLoadMore()
            }
        }
    }

    override fun onCreateViewHolder(helper: BaseViewHolder?, viewType: Int) {
        super.onCreateViewHolder(helper, viewType)
        cl_ftifl_contain = helper?.getView<View>(R.id.cl_ftifl_contain) as? ViewGroup
        val footer = RecyclerViewFooter(AppContextHolder.getContext())
        mFooterView = footer
        //创建默认提示实现类
        val iDefTipViewImp = DefTipViewImp(null, null, footer, this)
        mDefTipViewCtrl = DefTipViewController(iDefTipViewImp)
        // The container is cleared first so it holds only the footer created for this view holder.
        cl_ftifl_contain?.removeAllViews()
        cl_ftifl_contain?.addView(mFooterView)
    }

    /**
     * 加载更多的监听实现
     */
    override fun startLoadMore() {
        val presenter = (mAdapter as? TaskMainAdapter)?.presenter
        presenter?.run {
            val mainViwe = this?.getMainViwe()
            if(mainViwe is DefaultTipViewListener){
                mainViwe.startLoadMore()
            }
        }
    }
}
