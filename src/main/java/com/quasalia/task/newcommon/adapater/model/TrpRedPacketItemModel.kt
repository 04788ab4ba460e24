/*
 * Wraps one nullable NetRedPacketListItemModel as a list item of type 1, the type that
 * TrpRedPacketDelegate reports and binds.
 */
package com.quasalia.task.newcommon.adapater.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.newcommon.model.common.netmodel.NetRedPacketListItemModel

class TrpRedPacketItemModel : MultiItemEntity {
    override fun getItemType(): Int {
        return 1
    }

    var netModel: NetRedPacketListItemModel? = null
}
