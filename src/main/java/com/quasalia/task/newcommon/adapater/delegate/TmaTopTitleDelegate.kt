/*
 * Binds the header item (item type 1). It sizes a spacer to the status bar height, shows the top
 * bar only when the model's jumpType is 0, and makes the rules label open the task rules URL held
 * by ApiManage.
 */
package com.quasalia.task.newcommon.adapater.delegate

import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.quasalia.task.newcommon.adapater.model.TmaTopTitleModel
import com.quasalia.task.newcommon.factory.ListenerFactory
import com.quasalia.task.newcommon.presenter.fh.ApiManage
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.statusbar.ScreenUtils
import com.talvotix.utils.ViewUtil

class TmaTopTitleDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {

    /**
     * Reads the rules URL at click time rather than bind time, so it uses whatever value ApiManage
     * holds at that moment.
     */
    private fun clickRuleEvent() {
        val ruleUrl = ApiManage.getInstance().nativeTaskRules
        ListenerFactory.instance.listener.onClickUri(ruleUrl)
    }

    override fun getItemType(): Int {
        return 1
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_top_title
    }

    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        val model = entity as? TmaTopTitleModel
        // A null model or an entity of another type yields false here, the same as any jumpType
        // other than 0.
        val jumpType = (model?.jumpType == 0)
        // Sets the spacer's height to the status bar height so the content starts below the status
        // bar.
        holder?.getView<View>(R.id.top_title_status_bar_fix)?.layoutParams?.height = ScreenUtils.getStatusBarHeight(mContext)
        ViewUtil.showVisableView(holder?.getView(R.id.cl_top_bar), jumpType)
        holder?.getView<View>(R.id.tv_ftitt_guize)?.setOnClickListener {
            clickRuleEvent()
        }
    }
}
