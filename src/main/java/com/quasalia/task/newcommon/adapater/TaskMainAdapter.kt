/*
 * Drives a multi-type task page list whose rows are found by their item type number, not by a
 * fixed position. Eleven delegates are registered and mirrored into a private cache, so public
 * methods can reach a delegate by its item type. Update methods either change the model of the
 * first row with a given type and redraw that row, or forward the call to a delegate.
 * `updateGoodsList` removes and inserts goods rows, so positions move, and every lookup searches
 * `data` again each time. Activity and fragment come from the three-argument constructor and are
 * exposed through `GetContextInterface`.
 */
package com.quasalia.task.newcommon.adapater

import android.app.Activity
import android.support.v4.app.Fragment
import com.chad.library.adapter.base.AMultiAdapterDelegate
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.newcommon.adapater.delegate.TmaBannerDelegate
import com.quasalia.task.newcommon.adapater.delegate.TmaBeanTaskDelegate
import com.quasalia.task.newcommon.adapater.delegate.TmaFooterLoadingDelegate
import com.quasalia.task.newcommon.adapater.delegate.TmaGoodsItemDelegate
import com.quasalia.task.newcommon.adapater.delegate.TmaGoodsTitleDelegate
import com.quasalia.task.newcommon.adapater.delegate.TmaMarginDelegate
import com.quasalia.task.newcommon.adapater.delegate.TmaMineDelegate
import com.quasalia.task.newcommon.adapater.delegate.TmaRedPacketDelegate
import com.quasalia.task.newcommon.adapater.delegate.TmaSignDelegate
import com.quasalia.task.newcommon.adapater.delegate.TmaTelephoneChargeDelegate
import com.quasalia.task.newcommon.adapater.delegate.TmaTopTitleDelegate
import com.quasalia.task.newcommon.adapater.model.TmaBannerModel
import com.quasalia.task.newcommon.adapater.model.TmaBeanTaskModel
import com.quasalia.task.newcommon.adapater.model.TmaFooterLoadingModel
import com.quasalia.task.newcommon.adapater.model.TmaGoodsItemModel
import com.quasalia.task.newcommon.adapater.model.TmaGoodsTitleModel
import com.quasalia.task.newcommon.adapater.model.TmaMineModel
import com.quasalia.task.newcommon.adapater.model.TmaRedPacketModel
import com.quasalia.task.newcommon.adapater.model.TmaSignModel
import com.quasalia.task.newcommon.adapater.model.TmaTelephoneChargeModel
import com.quasalia.task.newcommon.model.common.CommonMineModel
import com.quasalia.task.newcommon.model.common.CommonTaskModel
import com.quasalia.task.newcommon.model.common.CommonTaskSignDetail
import com.quasalia.task.newcommon.model.common.netmodel.NetGoodsListItemModel
import com.quasalia.task.newcommon.model.common.netmodel.NetGoodsListModel
import com.quasalia.task.newcommon.model.common.netmodel.NetRedPacketListModel
import com.quasalia.task.newcommon.presenter.common.TaskMainPresenter
import com.braribex.entity.HomeBanner
import com.talvotix.recyclerutil.AMultiBaseAdapter
import com.talvotix.recyclerutil.GetContextInterface

class TaskMainAdapter : AMultiBaseAdapter, GetContextInterface{
    var presenter:TaskMainPresenter? = null;
    /**
     * Holds the same delegates as the base class list so `getDelegateFromType` can search them; it
     * stays null until `initMultiDelegate` runs.
     */
    private var cacheDelegates:MutableList<AMultiAdapterDelegate<MultiItemEntity>>? =null
    private var activity:Activity? = null
    private var fragment:Fragment? = null

    constructor(data: MutableList<MultiItemEntity>?) : super(data) {
    }

    constructor(data: MutableList<MultiItemEntity>?,activity:Activity?,fragment: Fragment?):this(data){
        this.activity = activity
        this.fragment = fragment
    }

    override fun initMultiDelegate(multiTypeDelegate: MutableList<AMultiAdapterDelegate<MultiItemEntity>>?) {
        if (cacheDelegates == null){
            cacheDelegates = mutableListOf()
        }
        // Emptied first so a repeated call does not keep delegate instances from an earlier call.
        cacheDelegates?.clear()
        multiTypeDelegate?.add(TmaTopTitleDelegate(this))
        multiTypeDelegate?.add(TmaMineDelegate(this))
        multiTypeDelegate?.add(TmaSignDelegate(this))
        multiTypeDelegate?.add(TmaTelephoneChargeDelegate(this))
        multiTypeDelegate?.add(TmaRedPacketDelegate(this))
        multiTypeDelegate?.add(TmaBeanTaskDelegate(this))
        multiTypeDelegate?.add(TmaGoodsTitleDelegate(this))
        multiTypeDelegate?.add(TmaGoodsItemDelegate(this))
        multiTypeDelegate?.add(TmaFooterLoadingDelegate(this))
        multiTypeDelegate?.add(TmaMarginDelegate(this))
        multiTypeDelegate?.add(TmaBannerDelegate(this))
        // Copies the whole list after the adds, including any delegates the list held before this
        // call.
        multiTypeDelegate?.forEach {
            cacheDelegates?.add(it)
        }
    }

    /**
     * Returns the first cached delegate whose itemType matches, or null if none matches or the
     * cache was never filled.
     */
    private fun getDelegateFromType(type :Int):AMultiAdapterDelegate<MultiItemEntity>?{
        return cacheDelegates?.firstOrNull {
            it.itemType == type
        }
    }

    // Item types: 2 mine, 3 sign, 4 telephone charge, 5 red packet, 6 bean task, 10 footer, 11 banner
    private fun getModelFormType(type:Int):MultiItemEntity?{
        return data.firstOrNull {
            it.itemType == type
        }
    }

    /**
     * If no row has the type, `indexOf(null)` gives -1, which callers treat as missing.
     */
    private fun getPositionFromType(type:Int):Int{
        val model = getModelFormType(type)
        return data.indexOf(model)
    }

    /**
     * The position is looked up at call time because goods inserts and removals shift rows, and
     * nothing is redrawn once the model has left `data`.
     */
    private fun notifyItem(model:MultiItemEntity?){
        if (model == null){
            return
        }
        try {
            val indexOf = data.indexOf(model)
            if (indexOf >= 0) {
                notifyItemChanged(indexOf)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the mine row's data in place; if no type-2 row exists, the safe calls make this a
     * no-op.
     */
    fun updateMine(commonMineModel: CommonMineModel?){
        val tmaMineModel = getModelFormType(2) as? TmaMineModel
        tmaMineModel?.commonMineModel = commonMineModel
        notifyItem(tmaMineModel)
    }

    fun updateSignView(commonModel: CommonTaskSignDetail) {
        val model = getModelFormType(3) as? TmaSignModel
        model?.model = commonModel
        notifyItem(model)
    }

    /**
     * Copies only two fields into the existing model, so the row object, and its index lookup,
     * stay the same; a null argument clears both fields.
     */
    fun updateTelephoneCharge (tmaTelephoneChargeModel: TmaTelephoneChargeModel?) {
        val tmaTelephoneChargeModelPre = getModelFormType(4) as? TmaTelephoneChargeModel
        tmaTelephoneChargeModelPre?.beanCountTxt = tmaTelephoneChargeModel?.beanCountTxt
        tmaTelephoneChargeModelPre?.url = tmaTelephoneChargeModel?.url
        notifyItem(tmaTelephoneChargeModelPre)
    }

    fun showRedPacket(model: NetRedPacketListModel?) {
        val tmaRedPacketModel = getModelFormType(5) as? TmaRedPacketModel
        tmaRedPacketModel?.seeAllUri = model?.data?.exchange_red_packet_list_url
        tmaRedPacketModel?.dataList = model?.data?.dataList
        notifyItem(tmaRedPacketModel)
    }

    fun updateTaskList(model: CommonTaskModel?) {
        val tmaBeanTaskModel = getModelFormType(6) as? TmaBeanTaskModel
        tmaBeanTaskModel?.model = model
        notifyItem(tmaBeanTaskModel)
    }

    /**
     * Only sets the flag on the delegate; no row is redrawn here.
     */
    fun processDataShowAllTaskList(showAll: Boolean) {
        val delegate = getDelegateFromType(6)
        if (delegate is TmaBeanTaskDelegate){
            delegate.setShowAll(showAll)
        }
    }

    fun replenishExposureGaBeanTask() {
        val delegate = getDelegateFromType(6)
        if (delegate is TmaBeanTaskDelegate){
           delegate.replenishExposureGaBeanTask()
        }
    }

    /**
     * Only the footer delegate is used to start loading.
     */
    fun updateFooterStartLoadMore (){
        val model = getModelFormType(10) as? TmaFooterLoadingModel
        val delegate = getDelegateFromType(10)
        if (delegate is TmaFooterLoadingDelegate){
            delegate.toStartLoadMore()
        }
    }
    fun updateFooterSetIsLoadingMore (isLoadingMore:Boolean){
        val delegate = getDelegateFromType(10)
        if (delegate is TmaFooterLoadingDelegate){
            delegate.setIsLoadingMore(isLoadingMore)
        }
    }
    fun updateFooterLoadAllComplete(){
        val delegate = getDelegateFromType(10)
        if (delegate is TmaFooterLoadingDelegate){
            delegate.loadAllComplete()
        }
    }
    fun updateFooterListDefaultTip(mode:Int) {
        val delegate = getDelegateFromType(10)
        if (delegate is TmaFooterLoadingDelegate){
            delegate.listDefaultTip(mode)
        }
    }

    /**
     * Removes rows of types 7 and 8 from `data` in place and returns that same list, without
     * notifying the view.
     */
    private fun clearGoods() : MutableList<MultiItemEntity> {
        val getIterator = data.iterator()
        while (getIterator.hasNext()){
            var remove = false
            val next = getIterator.next()
            if (next.itemType == 7 ||next.itemType == 8){
                remove = true
            }
            if (remove){
                getIterator.remove()
            }
        }
        return data
    }

    /**
     * Page 1 inserts a title row and the goods right after the type-4 row, in place of any goods
     * rows already shown. Later pages insert right after the last type-7 row. If the anchor row is
     * missing, nothing is added.
     */
    fun updateGoodsList(goodslist: NetGoodsListModel?,page:Int,limit:Int){
        // Stays -1 when the anchor row is missing or the lookup throws, and the second block then
        // returns early.
        var index = -1
        try {
            if (page > 1){
               // On later pages the anchor is the last type-7 row, so new goods follow the goods
               // already shown.
               index =  data.indexOf(data.lastOrNull {
                    it.itemType == 7
                })
            }else{
                index = getPositionFromType(4)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        try {
            if (index < 0){
                return
            }
            val anyModel = data[index]
            // This cast only succeeds on later pages; on page 1 the anchor is the type-4 row and
            // `lastGoods` is null.
            val lastGoods = anyModel as? TmaGoodsItemModel

            val goodsList = mutableListOf<MultiItemEntity>()
            if (page > 1){
                // Inside this lambda, `index` is the item's position in the response and `data` is
                // the new row, both shadowing the outer names.
                goodslist?.data?.dataList?.forEachIndexed { index, item ->
                    val model = item as NetGoodsListItemModel
                    val data = TmaGoodsItemModel()
                    data.netGoodsItemModel = model
                    // Floors continue from the last shown row: if that row has floor 20, three new
                    // items get 21, 22 and 23.
                    data.goodsGaFloor = (lastGoods?.goodsGaFloor?:0) + index+1
                    goodsList.add(data)
                }
            }else{
                // The goods rows sit right after the type-4 row, so index stays valid.
                val shownGoods = data.count { it.itemType == 7 || it.itemType == 8 }
                clearGoods()
                // Adapter positions include header views, so the header count is added to the data
                // index.
                notifyItemRangeRemoved(index + 1 + headerLayoutCount, shownGoods)
                val title = TmaGoodsTitleModel()
                title.seeAllUrl = goodslist?.data?.exhaned_mall_item_url
                goodsList.add(title)
                goodslist?.data?.dataList?.forEachIndexed { index, item ->
                    val model = item as NetGoodsListItemModel
                    val data = TmaGoodsItemModel()
                    data.netGoodsItemModel = model
                    // Page 1 numbers floors from 1, so two items get floors 1 and 2.
                    data.goodsGaFloor = index+1
                    goodsList.add(data)
                }
            }
            // Empty only on a later page with no items, because page 1 always adds the title row.
            if (goodsList.isNotEmpty()){
                // A footer is added only if none exists, so the list never gains a second type-10
                // row this way.
                if (getModelFormType(10) == null
                        ){
                    goodsList.add(TmaFooterLoadingModel())
                }

                addData(index + 1,goodsList)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Null when the one-argument constructor was used.
     */
    override fun getFragment(): Fragment? {
        return fragment
    }

    override fun getActivity(): Activity? {
        return activity
    }

    /**
     * Forwards the flag to the type-6 delegate; exceptions are caught and printed.
     */
    fun updatemIsReceiveJinBiStatus(value : Boolean) {
        try {
            val delegate = getDelegateFromType(6)
            if (delegate is TmaBeanTaskDelegate){
                delegate.updatemIsReceiveJinBiStatus(value)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun updateBanner(homeBanner: HomeBanner?) {
        val model = getModelFormType(11) as? TmaBannerModel
        model?.bannerModel = homeBanner
        notifyItem(model)
    }

    /**
     * Changes only the nested mine model; if that model is null nothing is set, but the row is
     * still redrawn.
     */
    fun updateMine(bean:String?,love:String?){
        try {
            val tmaMineModel = getModelFormType(2) as? TmaMineModel
            tmaMineModel?.commonMineModel?.bean = bean
            tmaMineModel?.commonMineModel?.love = love
            notifyItem(tmaMineModel)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Redraws the sign row with the model it already holds.
     */
    fun updateSignView(){
        try {
            notifyItem(getModelFormType(3) as? TmaSignModel)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Reads from the mine row's model, so it returns null if that row or its model is missing.
     */
    fun getGoldCount():String? {
        return (getModelFormType(2) as? TmaMineModel)?.commonMineModel?.bean
    }
    fun getLoveCount():String? {
        return (getModelFormType(2) as? TmaMineModel)?.commonMineModel?.love
    }
}
