/*
 * Renders a titled module that holds a nested task list, which can be collapsed behind a "more"
 * row. Binding stores the model and its task list on the delegate and sets the title and subtitle.
 * processDataShowAll then rebuilds the nested adapter's rows. A click on the more row comes back
 * through onClickGetMoreListener, because this delegate is passed to TaskBeanListAdapter as its
 * listener. That callback flips isShowAll and rebuilds the rows. The nested list and its adapter
 * are created in onCreateViewHolder, so until then rebuilding and the update methods have no
 * effect.
 */
package com.quasalia.task.newcommon.adapater.delegate

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.quasalia.task.newcommon.adapater.TaskBeanListAdapter
import com.quasalia.task.newcommon.adapater.TaskMainAdapter
import com.quasalia.task.newcommon.adapater.delegate.beantask.BeanTaskOnClickGetMoreListener
import com.quasalia.task.newcommon.adapater.model.TmaBeanTaskItemMarginModel
import com.quasalia.task.newcommon.adapater.model.TmaBeanTaskItemModel
import com.quasalia.task.newcommon.adapater.model.TmaBeanTaskItemMoreModel
import com.quasalia.task.newcommon.adapater.model.TmaBeanTaskModel
import com.quasalia.task.newcommon.model.common.CommonTaskItemModel
import com.quasalia.task.newcommon.presenter.fh.TextUtil
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.recyclerutil.GetContextInterface
import com.oblatia.framework.app.AppContextHolder

class TmaBeanTaskDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter), BeanTaskOnClickGetMoreListener {
    private var mTaskList: List<CommonTaskItemModel>? = null
    private var mTmaBeanTaskModel:TmaBeanTaskModel? = null
    /**
     * 是否显示全部
     */
    private var isShowAll = false
    private var recyclerView:RecyclerView? = null
    private var taskBeanListAdapter:TaskBeanListAdapter? = null

    fun isShowAll(): Boolean = isShowAll

    fun setShowAll(isShowAll: Boolean) {
        this.isShowAll = isShowAll
    }

    override fun getItemType(): Int {
        return 6
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_bean_task
    }

    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val model = item as? TmaBeanTaskModel
        // Returns before touching any view when the item is not a TmaBeanTaskModel or has no task
        // list, so the row keeps its previous title, subtitle and rows.
        val taskDiv = model?.model?.taskList?:return
        val tvDesc = helper?.getView<View>(R.id.tv_ftibt_desc) as? TextView
        val tvTilte = helper?.getView<View>(R.id.tv_ftibt_title) as? TextView
        tvTilte?.text = (item as TmaBeanTaskModel).model?.moduleName
        setSubTitle(tvDesc,item)
        mTmaBeanTaskModel = item
        mTaskList = taskDiv
        processDataShowAll(isShowAll)
    }

    /**
     * 设置副标题，有jinbiLastNumber时高亮显示
     * @param tvDesc
     * @param model
     */
    private fun setSubTitle(tvDesc: TextView?, model: TmaBeanTaskModel) {
        // Any exception from parsing the color or highlighting is printed and the subtitle text is
        // left as it was.
        try{
            var strDesc:CharSequence? = null
            // The highlight is applied only when both subtitle and jinbiLastNumber are non-blank.
            // In every other case the raw subtitle is set, and a null subtitle clears the text.
            if (model.model?.subTitle?.isNotBlank() == true) {
                if(model.model?.jinbiLastNumber?.isNotBlank() == true){
                    var colorId = Color.parseColor("#FF3444")
                    strDesc = TextUtil.highlight(model.model?.subTitle,model.model?.jinbiLastNumber,colorId)
                }else{
                    strDesc = model.model?.subTitle
                }
            }else{
                strDesc = model.model?.subTitle
            }
            tvDesc?.text = strDesc
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(helper: BaseViewHolder?, viewType: Int) {
        super.onCreateViewHolder(helper, viewType)
        val getContextInterface = mAdapter as? GetContextInterface
        recyclerView = helper?.getView<View>(R.id.rv_ftibt_task_list) as? RecyclerView
        // Starts with an empty list. Rows arrive only through replaceData in processDataShowAll.
        taskBeanListAdapter = TaskBeanListAdapter(mAdapter as? TaskMainAdapter,this, ArrayList(), getContextInterface?.getActivity(), getContextInterface?.getFragment())
        recyclerView?.adapter = taskBeanListAdapter
        recyclerView?.layoutManager = LinearLayoutManager(AppContextHolder.getContext())
        recyclerView?.isFocusableInTouchMode = false
        recyclerView?.requestFocus()
    }

    /**
     * 点击查看更多
     */
    override fun onClickGetMoreListener() {
        this.isShowAll = !isShowAll
        processDataShowAll(isShowAll)
    }

    /**
     * Example: 5 tasks with listShowNum 3, collapsed. Tasks 0, 1 and 2 are added, then at index 2
     * (2 >= 3-1) a more row and a margin row are added and the loop stops, giving 5 rows. When
     * expanded, all 5 tasks are added plus a margin row after the last. With only 2 tasks, 2 <= 3
     * forces the expanded form. A null listShowNum counts as 0, so collapsed shows only the first
     * task before the more row.
     */
    private fun processDataShowAll(isShowAllTemp: Boolean) {
        val showNum:Int = mTaskList?.size?:0
        this.isShowAll = (showNum <= (mTmaBeanTaskModel?.model?.listShowNum?:0)) || isShowAllTemp

        val listTemp = ArrayList<MultiItemEntity?>()
        try{
            // The label lets return@loop leave the whole forEachIndexed. A plain
            // return@forEachIndexed would only skip one element.
            run loop@{
                mTaskList?.forEachIndexed { index, taskItem ->
                    val taskItemModel = TmaBeanTaskItemModel()
                    taskItemModel.taskItem = taskItem
                    listTemp.add(taskItemModel)
                    if(isShowAll()){
                        if(index == showNum - 1){
                            listTemp.add(TmaBeanTaskItemMarginModel())
                        }
                    }else{
                        if(index>=(mTmaBeanTaskModel?.model?.listShowNum?:0) -1){
                            val taskItemMoreModel = TmaBeanTaskItemMoreModel()
                            taskItemMoreModel.moreListText = mTmaBeanTaskModel?.model?.moreListText
                            listTemp.add(taskItemMoreModel)
                            listTemp.add(TmaBeanTaskItemMarginModel())
                            // 收起状态只显示到更多按钮为止
                            return@loop
                        }
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        // The rows are replaced even when the list is empty, which clears rows left from an
        // earlier item.
        taskBeanListAdapter?.replaceData(listTemp)
    }

    fun updatemIsReceiveJinBiStatus(mIsReceiveJinBiStatus:Boolean){
        // Only stores the flag on the nested adapter. No rows are rebuilt here.
        taskBeanListAdapter?.mIsReceiveJinBiStatus = mIsReceiveJinBiStatus
    }

    /**
     * 补发曝光ga
     */
    fun replenishExposureGaBeanTask(){
        taskBeanListAdapter?.replenishExposureGaBeanTask(recyclerView)
    }

}
