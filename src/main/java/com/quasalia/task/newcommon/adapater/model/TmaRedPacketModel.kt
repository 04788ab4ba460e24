/*
 * List item of type 5 grouping a nullable list of NetRedPacketListItemModel entries with a
 * nullable seeAllUri string.
 */
package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.newcommon.model.common.netmodel.NetRedPacketListItemModel

open class TmaRedPacketModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 5
    }

    var dataList: List<NetRedPacketListItemModel>? = null
    var seeAllUri: String? = null
}
