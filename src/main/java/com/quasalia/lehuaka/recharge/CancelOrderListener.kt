/*
 * Handles the server reply to an order-cancel request. On success it shows a toast, schedules the
 * detail fragment's delayed reload and posts DelayOptions(true) on the default EventBus. On
 * failure it only shows a toast.
 */
package com.quasalia.lehuaka.recharge

import com.quasalia.lehuaka.order.delay.DelayOptions
import com.talvotix.http.ResponseListener
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

class CancelOrderListener(val fragment:LHKOrderDetailFragment):ResponseListener<String> {
    override fun onSuccess(result: String?) {
        ToastUtils.showToast(AppContextHolder.getContext(),"订单取消成功")
        fragment.delayReload()
        EventBus.getDefault().post(DelayOptions(true))
    }

    override fun onFail(errCode: Int, errMsg: String) {
        ToastUtils.showToast(AppContextHolder.getContext(),"订单取消失败")
    }
}
