package com.quasalia.lehuaka.recharge

import android.widget.ImageView
import com.quasalia.lehuaka.recharge.view.ActionBarLayout
import com.talvotix.base.QuasaliaCommonBaseActivity

/**
 * Gives order detail views access to the host activity and fragment, the action bar, and the order
 * ids passed in.
 */
interface LHKOrderDetailActivityContext {
    fun getHostActivity(): QuasaliaCommonBaseActivity
    fun getHostFragment(): LHKOrderDetailFragment
    fun getActionBarLayout(): ActionBarLayout?
    fun getOrderId(): String?
    fun getEquityOrderId(): String?
    fun getUriParamType(): String?
    fun getOrderBgView(): ImageView?

    /**
     * 测试订单状态
     */
    fun getTestOrderStatus(): Int

    fun getPlatformType(): String?

}
