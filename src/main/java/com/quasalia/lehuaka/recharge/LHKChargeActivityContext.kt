package com.quasalia.lehuaka.recharge

import com.quasalia.lehuaka.recharge.view.ActionBarLayout

/** 充值页 Activity 对外暴露的只读属性集合。 */
interface LHKChargeActivityContext {
    /**
     * Null until onCreate looks the view up.
     */
    val actionBarLayout: ActionBarLayout?

    /** Activity 接收的 mall_id 入参。 */
    val extMallId: String?
}
