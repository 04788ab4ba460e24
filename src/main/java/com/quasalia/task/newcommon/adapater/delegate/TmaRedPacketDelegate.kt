/*
 * Binds a row that holds a nested four-column grid of red packet items and a see-all link.
 * onCreateViewHolder builds the inner RecyclerView, its TaskRedPacketAdapter and its decoration
 * for each created holder and stores them in fields. Each later bind turns the network list into
 * TrpRedPacketItemModel entries and hands them to the stored adapter. The fields hold only the
 * parts of the holder created last, so every bind feeds that inner adapter.
 */
package com.quasalia.task.newcommon.adapater.delegate

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.quasalia.task.newcommon.adapater.TaskMainAdapter
import com.quasalia.task.newcommon.adapater.TaskRedPacketAdapter
import com.quasalia.task.newcommon.adapater.TaskRedPacketItemDecoration
import com.quasalia.task.newcommon.adapater.model.TmaRedPacketModel
import com.quasalia.task.newcommon.adapater.model.TrpRedPacketItemModel
import com.quasalia.task.newcommon.factory.ListenerFactory
import com.quasalia.task.newcommon.model.common.netmodel.NetRedPacketListItemModel
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.recyclerutil.GetContextInterface
import com.oblatia.framework.app.AppContextHolder

class TmaRedPacketDelegate  (adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    /**
     * The same list is reused on every bind: it is cleared, refilled and passed to replaceData as
     * the same instance.
     */
    private var redPacketList = mutableListOf<MultiItemEntity>()
    private var adapter : TaskRedPacketAdapter? = null
    private var recyclerView : RecyclerView? = null
    private var itemDecoration : TaskRedPacketItemDecoration? = null

    private fun refreshRedList(dataList : List<NetRedPacketListItemModel>) {
        redPacketList.clear()
        // An empty list empties the grid. A null dataList never gets here, because the bind
        // returns first and the previous items stay.
        if(dataList.isNotEmpty()){
            dataList.forEach {
                val model = TrpRedPacketItemModel()
                model.netModel = it
                redPacketList.add(model)
            }
        }
        adapter?.replaceData(redPacketList)
    }

    private fun  setListener(holder : BaseViewHolder?,entity: TmaRedPacketModel) {
        val rlFtirpSeeAll = holder?.getView<View>(R.id.tv_ftirp_see_all)
        rlFtirpSeeAll?.setOnClickListener {
            ListenerFactory.instance.listener?.onClickUri(entity.seeAllUri)
        }
    }

    override fun  convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        try {
            val redPacketModel = entity as? TmaRedPacketModel
            val dataList = redPacketModel?.dataList ?: return
            refreshRedList(dataList)
            // entity is known to be a TmaRedPacketModel here, because the safe cast above returned
            // non-null.
            setListener(holder,entity as TmaRedPacketModel)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_red_packet
    }

    override fun onCreateViewHolder(holder: BaseViewHolder?, viewType: Int) {
        super.onCreateViewHolder(holder, viewType)
        try {
            val  gci : GetContextInterface? = mAdapter as? GetContextInterface
            recyclerView = holder?.getView<View>(R.id.rv_ftirp_red_packet) as? RecyclerView
            recyclerView?.layoutManager = GridLayoutManager(AppContextHolder.getContext(),4)
            // Activity and fragment are taken from the outer adapter only when it implements
            // GetContextInterface; otherwise both are null. The cast to TaskMainAdapter likewise
            // gives null for any other adapter type.
            adapter = TaskRedPacketAdapter(null, gci?.getActivity(), gci?.getFragment(), mAdapter as? TaskMainAdapter)
            recyclerView?.adapter = adapter
            itemDecoration = TaskRedPacketItemDecoration()
            // The new decoration has not been added yet, so the removal finds nothing. Any failure
            // there is ignored, and the decoration is then added once.
            try {
                recyclerView?.removeItemDecoration(itemDecoration!!)
            } catch (e2: Exception) {
            }
            recyclerView?.addItemDecoration(itemDecoration!!)
            recyclerView?.isFocusableInTouchMode = false
            recyclerView?.requestFocus()
        }catch (e : Exception){
            e.printStackTrace()
        }
    }


    override fun getItemType(): Int {
        return 5
    }
}
