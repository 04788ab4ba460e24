/*
 * List item of type 7 pairing one nullable NetGoodsListItemModel with goodsGaFloor, an integer
 * that starts at zero.
 */
package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.newcommon.model.common.netmodel.NetGoodsListItemModel

open class TmaGoodsItemModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 7
    }

    var netGoodsItemModel : NetGoodsListItemModel? = null
    var goodsGaFloor = 0
}
