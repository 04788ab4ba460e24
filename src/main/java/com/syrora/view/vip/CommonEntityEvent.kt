package com.syrora.view.vip

import com.syrora.entity.UserVipCommonEntity

/** Posted on the EventBus when new VIP common info has been stored; entity is that info. */
class CommonEntityEvent {
    var entity: UserVipCommonEntity? = null
}
