/*
 * Turns a goods stream model into rows for a recycler view, then later checks those rows for
 * flash-sale expiry. loadGoodsListData replaces the goods rows and stamps each one with a local
 * expiry status. postExpiredEvent, called afterwards, compares that stamp with the clock and
 * either posts an event or has goodsDelegate refresh the visible rows. goodsDelegate is set in
 * initMultiDelegate, and host supplies the activity and fragment.
 */
package com.syrora.shoppingcart.adapter.delegate.adapter

import android.app.Activity
import android.support.annotation.UiThread
import android.support.v4.app.Fragment
import com.chad.library.adapter.base.AMultiAdapterDelegate
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.recyclerutil.AMultiBaseAdapter
import com.talvotix.recyclerutil.GetContextInterface
import com.syrora.shoppingcart.ActivityToken
import com.syrora.shoppingcart.adapter.delegate.adapter.delegate.FSCGoodsItemDelegate
import com.syrora.shoppingcart.adapter.delegate.adapter.entity.GoodsEntity
import com.syrora.shoppingcart.model.FhCartBaseInfoModel
import com.syrora.shoppingcart.model.HomeGoodsStreamModel
import com.syrora.shoppingcart.params.SCMainAdapterParams
import org.greenrobot.eventbus.EventBus

class FSCHistoryAdapter : AMultiBaseAdapter, GetContextInterface {

    constructor(data: MutableList<MultiItemEntity>?) : super(data)

    var goodsDelegate: FSCGoodsItemDelegate? = null

    /**
     * With the one-argument constructor host stays null, so getActivity and getFragment return
     * null.
     */
    constructor(host: SCMainAdapterParams?, data: MutableList<MultiItemEntity>?) : this(data) {
        this.host = host
    }

    var host: SCMainAdapterParams? = null

    /**
     * Any missing link in the chain gives 0, so a row whose expiry info has no time counts as
     * expired once its status is set.
     */
    private fun expireTime(entity: GoodsEntity): Long = entity.item?.item_info?.getExpireInfo()?.getExpireTime()?.toLong()
            ?: 0L

    private fun expireTimeSafe(entity: GoodsEntity?): Long = entity?.item?.item_info?.getExpireInfo()?.getExpireTime()?.toLong()
            ?: 0L

    @UiThread
    fun loadGoodsListData(model: HomeGoodsStreamModel?, mallInfo: FhCartBaseInfoModel.CartMallInfo?) {
        try {
            val goodList = mutableListOf<MultiItemEntity>()
            // Goods already shown are removed first, so a repeated load replaces them.
            data.removeAll { it is GoodsEntity }
            // Seconds since the epoch, taken once so every row in this load is judged against the
            // same moment.
            val currentTime = System.currentTimeMillis() / 1000
            model?.getData()?.getDataList()?.forEachIndexed { index, info ->
                val entity = GoodsEntity()
                entity.item = info
                entity.mallInfo = mallInfo
                val size = model?.getData()?.getDataList()?.size ?: 0
                // Last is checked before first, so a one-item list gets typeLast; with three items
                // the types run first, middle, last.
                entity.displayType = when {
                    index == size - 1 -> GoodsEntity.typeLast
                    index == 0 -> GoodsEntity.typeFirst
                    else -> GoodsEntity.typeMiddle
                }
                entity.position = index + 1
                entity.item?.item_info?.getExpireInfo()?.run {
                    // Status 2 means the expiry time had already passed at load and 1 that it had
                    // not; for example, expiry 1000 with now 1200 gives 2.
                    localStatus = if (currentTime > expireTime(entity)) {
                        2
                    } else if (currentTime > expireTime(entity)) {
                        0
                    } else {
                        1
                    }
                }
                goodList.add(entity)
            }
            data.addAll(goodList)
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun postExpiredEvent(token: ActivityToken?) {
        try {
            //是否有item 存在秒杀 时间过期 如果有抛出事件
            data.forEach { entity ->
                try {
                    if (entity.itemType == 1) {
                        val goodsEntity = entity as? GoodsEntity
                        val expireInfo = goodsEntity?.item?.item_info
                        val status = expireInfo?.getExpireInfo()?.localStatus
                        val expireTime = expireTimeSafe(goodsEntity)
                        val currentTime = System.currentTimeMillis() / 1000
                        // Only a row stamped 1 at load whose time has since passed triggers the
                        // event. Because forEach is inline, return leaves the whole method, so the
                        // visible-row pass below is skipped.
                        if (status == 1 && currentTime > expireTime) {
                            EventBus.getDefault().post(ActivityToken(5, getActivity()?.hashCode() ?: 0))
                            return
                        }
                    }
                } catch (e: Exception) {
                }
            }
            //判断UI上是否存在秒杀状态
            val count = recyclerView.childCount
            if (count > 0) {
                for (index in 0 until count) {
                    // Only rows currently attached to the recycler view are visited, and each
                    // goods holder is handed to the delegate along with the entry at its adapter
                    // position.
                    val child = recyclerView.getChildViewHolder(recyclerView.getChildAt(index))
                    if (child is BaseViewHolder && child.itemViewType == 1) {
                        val entity = data.get(child.adapterPosition)
                        val goodsEntity = entity as? GoodsEntity
                        goodsDelegate?.handleExpireInfo(goodsEntity, child)
                    }
                }
            }
        } catch (e: Exception) {
        }

    }

    override fun initMultiDelegate(list: MutableList<AMultiAdapterDelegate<MultiItemEntity>>?) {
        try {
            // Stored so postExpiredEvent can reach it; until this runs, goodsDelegate is null and
            // the visible-row pass does nothing.
            goodsDelegate = FSCGoodsItemDelegate(this)
            list?.add(goodsDelegate as AMultiAdapterDelegate<MultiItemEntity>)
        } catch (e: Exception) {
        }
    }

    override fun getActivity(): Activity? = host?.activity

    override fun getFragment(): Fragment? = host?.fragment

}
