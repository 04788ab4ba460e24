/*
 * Declares what an order-detail host must provide: the host activity and fragment, optional views,
 * and the order's identifying values, a test status code and a platform type.
 */
package com.quasalia.lehuaka.recharge

import android.widget.ImageView
import com.quasalia.lehuaka.recharge.view.ActionBarLayout
import com.talvotix.base.QuasaliaCommonBaseActivity

interface LHKOrderDetailActivityContext {
    val hostActivity: QuasaliaCommonBaseActivity
    val hostFragment: LHKOrderDetailFragment
    val actionBarLayout: ActionBarLayout?
    val orderId: String?
    val equityOrderId: String?
    val uriParamType: String?
    val orderBgView: ImageView?

    /**
     * 测试订单状态
     */
    val testOrderStatus: Int

    val platformType: String?

}
