/*
 * Binds one task row in a list: a title, an action button and a row of reward tags. The button's
 * label, color and background depend on the task's finish status. The reward tags are added until
 * a width budget runs out. convertTryCatch runs bindTaskView first, then setTopMargin and
 * setBottomLine, which set spacing and the divider from the row's place in the adapter. Button
 * taps go to the shared listener from ListenerFactory with the current position and adapter, then
 * are posted as click events; each bind also posts an exposure. bindTaskView tags the view with
 * its position so replenishExposureGaBeanTask can re-post exposures for rows already on screen.
 */
package com.quasalia.task.newcommon.adapater.delegate.beantask

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.quasalia.task.base.NumberFormatUtils
import com.quasalia.task.ga.FhTaskGaController
import com.quasalia.task.ga.FhTaskGaViewConfig
import com.quasalia.task.ga.TaskGaModel
import com.quasalia.task.newcommon.adapater.TaskBeanListAdapter
import com.quasalia.task.newcommon.adapater.model.TmaBeanTaskItemModel
import com.quasalia.task.newcommon.factory.ListenerFactory
import com.quasalia.task.newcommon.model.common.CommonNativeTaskRewardInfoItem
import com.quasalia.task.newcommon.model.common.CommonTaskItemModel
import com.quasalia.task.newcommon.model.common.CommonTaskRewardInfo
import com.talvotix.recyclerutil.AMultiBaseAdapter
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.utils.ga.GaConstants
import com.jakewharton.rxbinding.view.RxView
import com.library.util.DensityUtil
import com.library.util.EmptyCheckUtil
import com.library.util.glide.BaseGlideUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils
import java.math.BigDecimal
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class TblBeanTaskItemDelegate(
    adapter: RecyclerView.Adapter<*>?
) : BaseAdapterDelegate(adapter) {
    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_bean_task_item
    }

    /**
     * Must stay different from the 2 and 3 returned by TblBeanTaskItemMoreDelegate and
     * TblMarginDelegate.
     */
    override fun getItemType(): Int {
        return 1
    }

    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {
        // Items that are not TmaBeanTaskItemModel, or that carry no taskItem, leave the recycled
        // view as it was last bound.
        val model = (item as? TmaBeanTaskItemModel)?.taskItem ?: return
        bindTaskView(helper, model)
        setTopMargin(helper)
        // The as? check above already returned for other types, so this cast cannot fail.
        setBottomLine(helper, item as TmaBeanTaskItemModel)
    }

    /**
     * The row at adapter position 0 gets no top margin and every other row gets 15dp (scaled), so
     * the list starts flush while rows stay spaced; a missing helper counts as position 0.
     */
    private fun setTopMargin(helper: BaseViewHolder?) {
        val llContainer = helper?.getView<View>(R.id.llContentLayout) as? LinearLayout
        val adapterPosition = helper?.adapterPosition ?: 0
        val marginLayoutParams = llContainer?.layoutParams as? ViewGroup.MarginLayoutParams
        val marginTop = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 15f)
        if (adapterPosition == 0) {
            marginLayoutParams?.topMargin = 0
        } else {
            marginLayoutParams?.topMargin = marginTop
        }
        // Reassigning layoutParams makes the view request a new layout, which applies the changed
        // margin.
        llContainer?.layoutParams = marginLayoutParams
    }

    /**
     * Hides the divider only under the last TmaBeanTaskItemModel in the adapter's data, matched
     * with ==, so rows of other types after it do not count. INVISIBLE keeps the line's space in
     * the layout. When the adapter is not an AMultiBaseAdapter, no row counts as last and the line
     * stays visible.
     */
    private fun setBottomLine(helper: BaseViewHolder?, item: TmaBeanTaskItemModel) {
        val adapter = mAdapter as? AMultiBaseAdapter
        val lastItem = if (adapter != null) {
            adapter.data?.last { it is TmaBeanTaskItemModel }
        } else {
            null
        }
        val isLast = lastItem == item
        val lineView = helper?.getView<View>(R.id.viewLine)
        if (isLast) {
            lineView?.visibility = View.INVISIBLE
        } else {
            lineView?.visibility = View.VISIBLE
        }
    }


    private fun bindTaskView(helper: BaseViewHolder?, item: CommonTaskItemModel) {
        // Stores the position at bind time on the item view; replenishExposureGaBeanTask reads
        // this tag to find the model again.
        helper?.itemView?.setTag(R.id.fh_task_item_pos, helper.adapterPosition)
        //任务主标题
        val taskMainTitle = item.taskMainTitle
        //任务副标题
        val taskSecondTitle = item.taskViceTitle
        //按钮名称
        val buttonName = item.buttonName
        //任务完成状态
        val userTaskFinishStatus = item.userTaskFinishStatus
        val tvTitle = helper?.getView<View>(R.id.tvTitle) as? TextView
        //任务按钮
        val tvAction = helper?.getView<View>(R.id.tvAction) as? TextView
        //奖励布局容器
        val llContainer = helper?.getView<View>(R.id.llContainer) as? LinearLayout
        val title = taskMainTitle
        tvTitle?.text = title
        // buttonName is the default label; the when below replaces it for statuses 1 and 3 and
        // sets color and background for statuses 1 to 3, while any other status keeps buttonName
        // and the color and background the recycled view last had.
        tvAction?.text = buttonName
        when (userTaskFinishStatus) {
            1 -> {
                // clickGaBeanTask compares against this fixed label and getBtnText returns it, so
                // a change here must be made there too.
                tvAction?.text = "已完成"
                tvAction?.setTextColor(Color.parseColor("#FFCCCCCC"))
                tvAction?.setBackgroundResource(R.drawable.fh_task_native_task_item_bg_done)
            }
            2 -> {
                tvAction?.text = buttonName
                tvAction?.setTextColor(Color.parseColor("#FFFF3444"))
                tvAction?.setBackgroundResource(R.drawable.fh_task_native_task_item_bg_to_finish)
            }
            3 -> {
                // Like the status 1 label, this text is matched in clickGaBeanTask and repeated in
                // getBtnText.
                tvAction?.text = "领金豆"
                tvAction?.setTextColor(Color.parseColor("#FFFFFFFF"))
                tvAction?.setBackgroundResource(R.drawable.fh_task_native_task_item_bg_jin_dou)
            }
        }
        // Rebuilds the reward tags inside llContainer from the task's reward info.
        initRewardView(llContainer, item.taskRewardInfo)

        // throttleFirst passes only the first tap in each 100 ms window, so a quick double tap
        // gives one listener call and one click event.
        tvAction?.let { view ->
            RxView.clicks(view)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe {
                    try {
                        // The adapter is looked up at tap time and is passed on as null when it is
                        // not a TaskBeanListAdapter.
                        val taskListAdapter = mAdapter as? TaskBeanListAdapter
                        //交给外面处理跳转等相关逻辑
                        ListenerFactory.instance.listener.onClickBeanTaskItem(helper!!.adapterPosition, item, taskListAdapter)
                        // Runs after the listener, reading the button text as it is at tap time.
                        clickGaBeanTask(item, view)
                    } catch (e: Exception) {
                        // Catching here keeps an exception from reaching the subscription, which
                        // has no error handler.
                        e.printStackTrace()
                    }
                }
        }
        // The exposure uses the final button label, after the status override above.
        exposureGaBeanTask(helper, item, tvAction?.text as String)
    }

    /**
     * 点击统计
     */
    private fun clickGaBeanTask(item: CommonTaskItemModel, tvAction: TextView?) {
        // Taps on the two fixed labels shown for statuses 1 and 3 count as no-jump clicks; any
        // other label, including buttonName, counts as a jump.
        val eventName = if ("已完成" == tvAction?.text || "领金豆" == tvAction?.text) {
            GaConstants.ACTION_CLICK_NO_JUMP
        } else {
            GaConstants.ACTION_CLICK_JUMP
        }
        FhTaskGaController.instance.postTask(createTaskGaModel(item, tvAction?.text as String), eventName)
    }

    /**
     * resourcesId falls back to -1 when there is no item or the item has no id.
     */
    private fun createTaskGaModel(item: CommonTaskItemModel?, typeStr: String?): TaskGaModel {
        val bi = TaskGaModel()
        bi.type = typeStr
        bi.resourcesId = item?.id ?: -1
        return bi
    }

    /**
     * 曝光统计
     */
    private fun exposureGaBeanTask(helper: BaseViewHolder?, item: CommonTaskItemModel?, typeStr: String?){
        // The label comes from the button text during binding, and from getBtnText when called by
        // replenishExposureGaBeanTask.
        FhTaskGaViewConfig.instance.biExposureTask(helper?.itemView, activity, createTaskGaModel(item,typeStr))
    }


    /**
     * One reward tag: its icon URL and the number text shown after the plus sign.
     */
    class TaskItemInfo {
        var icon : String?= null
        var num : String ?= null
    }

    /**
     * Inflates a new tag with no parent, so the caller must add it to a container; for num "20"
     * the text reads "+20". The icon loads only when a URL is present, otherwise the image keeps
     * the layout's default.
     */
    private fun getRewardItem(item: TaskItemInfo) : View{
        val rootView = View.inflate(AppContextHolder.getContext(), R.layout.fh_task_view_reward_tag, null)
        val ivRewardIcon = rootView.findViewById<ImageView>(R.id.ivRewardIcon)
        val tvRewardInfo = rootView.findViewById<TextView>(R.id.tvRewardInfo)
        tvRewardInfo.text = "+${item.num}"
        if (EmptyCheckUtil.isNotEmpty(item.icon)){
            BaseGlideUtil.loadImageHighPriority(
                AppContextHolder.getContext(),
                item.icon,
                ivRewardIcon
            )
        }
        return rootView
    }

    /**
     * 根据金豆、爱心、自定义奖励生成奖励标签
     */
    private fun initRewardView(llContainer: LinearLayout?, item: CommonTaskItemModel?){
        if (llContainer != null && item != null){
            val taskItemList: MutableList<TaskItemInfo> = ArrayList()
            //处理金豆
            val goldBeanIcon = item.goldBeanRewardIcon
            val goldBeanNum = item.goldBeanRewardNum

            //处理爱心
            val loveRewardIcon = item.loveRewardIcon
            val loveRewardNum = item.loveRewardNum

            //处理自定义
            val customRewardIcon = item.customRewardIcon
            val customRewardNum = item.customRewardNum


            //添加金豆
            if (EmptyCheckUtil.isNotEmpty(goldBeanIcon) && EmptyCheckUtil.isNotEmpty(goldBeanNum)){
                //此处使用了字符串strip数字为int
                val num = NumberFormatUtils.parseInteger(goldBeanNum)
                // A gold bean count that parses to 0 adds no tag.
                if (num != 0) {
                    val info = TaskItemInfo()
                    info.icon = goldBeanIcon
                    info.num= goldBeanNum
                    taskItemList.add(info)
                }
            }

            //添加爱心
            if (EmptyCheckUtil.isNotEmpty(loveRewardIcon) && EmptyCheckUtil.isNotEmpty(loveRewardNum)){
                //此处使用了字符串strip数字为int
                val num = NumberFormatUtils.parseDouble(loveRewardNum)
                if (num != 0.0) {
                    val info = TaskItemInfo()
                    info.icon = loveRewardIcon
                    // For example "1.50" shows as 1.5 and "2.0" as 2; toPlainString keeps "10"
                    // from showing as 1E+1 after the zeros are stripped.
                    info.num= BigDecimal(loveRewardNum).stripTrailingZeros().toPlainString()
                    taskItemList.add(info)
                }
            }

            //添加自定义
            if (EmptyCheckUtil.isNotEmpty(customRewardIcon) && EmptyCheckUtil.isNotEmpty(customRewardNum)){
                //此处使用了字符串strip数字为int
                val num = NumberFormatUtils.parseDouble(customRewardNum)
                if (num != 0.0) {
                    val info = TaskItemInfo()
                    info.icon = customRewardIcon
                    info.num = BigDecimal(customRewardNum).stripTrailingZeros().toPlainString()
                    taskItemList.add(info)
                }
            }

            // With no qualifying reward the method returns before touching llContainer.
            if (!EmptyCheckUtil.isNotEmpty(taskItemList)){
                return
            }

            //可用宽度 = 屏幕宽度 - 108dp
            val contentMarginWidth = DensityUtil.dpToPx(AppContextHolder.getContext(),108f)
            val screenTotalWest = DeviceUtils.getDisplayWidth(AppContextHolder.getContext())

            llContainer.removeAllViews()
            // The budget is screen width minus 108dp; if 108dp converts to 324px on a 1080px
            // screen, 756px remain for tags.
            var availableRewardTotalWidth = screenTotalWest - contentMarginWidth
            for (taskItem in taskItemList) {
                val rewardView = getRewardItem(taskItem)
                //相当于measure的时候带上 :LayoutParams.WRAP_CONTENT (防止奖励view过大内容显示全部）
                var width = View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
                var height = View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
                // Measuring with UNSPECIFIED gives each tag its natural width before it is added,
                // so the budget check can use it.
                rewardView.measure(width, height)
                val rewardViewWidth = rewardView.measuredWidth


                //防止一个view的宽度就超出availableRewardTotalWidth
                val showRewardItemView = availableRewardTotalWidth > rewardViewWidth

                if (showRewardItemView) {
                    llContainer.addView(rewardView)
                    availableRewardTotalWidth = availableRewardTotalWidth - rewardViewWidth

                }
            }

        }
    }

    /**
     * Rebuilds the button label from the model alone, mirroring the when in bindTaskView; statuses
     * other than 1 to 3 give an empty string.
     */
    private fun getBtnText(item: CommonTaskItemModel?): String? {
        return when(item?.userTaskFinishStatus){
            1-> "已完成"
            2-> item?.buttonName
            3-> "领金豆"
            else -> ""
        }
    }

    /**
     * Re-posts exposures for the rows currently attached to recyclerView, and returns at once when
     * there is no activity or no RecyclerView.
     */
    fun replenishExposureGaBeanTask(recyclerView: RecyclerView?){
        activity?:return
        recyclerView?:return
        try {
            val count = recyclerView.childCount
            for (index in 0 until count) {
                val child = recyclerView.getChildAt(index) ?: continue
                val childViewHolder = recyclerView.getChildViewHolder(child) ?: continue

                // Rows bound by other delegates carry no position tag and map to -1, so they are
                // skipped.
                val pos = childViewHolder.itemView?.getTag(R.id.fh_task_item_pos) as? Int ?: -1
                if (pos != -1){
                    val taskListAdapter = mAdapter as? TaskBeanListAdapter
                    // The tag holds the position from the last bind; the item is fetched again,
                    // and only TmaBeanTaskItemModel entries are reported.
                    val item = taskListAdapter?.let {
                        it.getItem(pos) as? TmaBeanTaskItemModel
                    }
                    item?.let {
                        exposureGaBeanTask(
                            childViewHolder as BaseViewHolder,
                            it.taskItem,
                            getBtnText(it.taskItem)
                        )
                    }
                }
            }
        }catch (e: Exception){
            // Any exception, such as a holder that is not a BaseViewHolder, ends the loop early
            // and is only printed.
            e.printStackTrace()
        }
    }

    /////////////////////////// native start///////////////////////

    /**
     * native type
     */
    private fun getRewardItem(item: CommonNativeTaskRewardInfoItem) : View {
        val rewardIconUrl = item.rewardIconUrl
        val rewardInfo = item.rewardInfo
        val rootView = View.inflate(AppContextHolder.getContext(), R.layout.fh_task_view_reward_tag, null)
        val ivRewardIcon = rootView.findViewById<ImageView>(R.id.ivRewardIcon)
        val tvRewardInfo = rootView.findViewById<TextView>(R.id.tvRewardInfo)
        tvRewardInfo.text = rewardInfo
        if (EmptyCheckUtil.isNotEmpty(rewardIconUrl)){
            BaseGlideUtil.loadImageHighPriority(
                AppContextHolder.getContext(),
                rewardIconUrl,
                ivRewardIcon
            )
        }
        return rootView
    }


    /**
     * Uses the same width budget as the other overload; null entries are skipped, and old tags
     * are cleared even when there is no reward to show.
     */
    private fun initRewardView(llContainer: LinearLayout?, rewardInfo: CommonTaskRewardInfo?){
        llContainer?.removeAllViews()
        if (llContainer != null && rewardInfo != null){
            val taskRewardInfoList = rewardInfo.rewardInfoList
            if (taskRewardInfoList != null&& taskRewardInfoList.isNotEmpty()){
                val context = AppContextHolder.getContext()
                //可用宽度 = 屏幕宽度 - 108dp
                val contentMarginWidth = DeviceUtils.dpToPxScaled(
                    AppContextHolder.getContext(),
                    108f
                )
                val screenTotalWest = DeviceUtils.getDisplayWidth(context)
                llContainer.removeAllViews()
                var availableRewardTotalWidth = screenTotalWest - contentMarginWidth
                for (taskItem in taskRewardInfoList) {
                    if (taskItem == null) continue
                    val rewardView = getRewardItem(taskItem)
                    val width = View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    val height = View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    // Each tag is measured at its natural size before the fit test, as in the
                    // other overload.
                    rewardView.measure(width, height)
                    val rewardViewWidth = rewardView.measuredWidth
                    //防止一个view的宽度就超出availableRewardTotalWidth
                    val showRewardItemView = availableRewardTotalWidth > rewardViewWidth
                    if (showRewardItemView) {
                        llContainer.addView(rewardView)
                        availableRewardTotalWidth -= rewardViewWidth
                    }
                }
            }
        }
    }
    /////////////////////////// native end ///////////////////////
}
