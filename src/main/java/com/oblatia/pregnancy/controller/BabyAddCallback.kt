/*
 * Passes an add-baby response on to the caller's optional callback, then clears
 * PregnancyController's shared adding flag so the addBaby timeout no longer cancels the request.
 */
package com.oblatia.pregnancy.controller

import com.oblatia.pregnancy.data.BabyAddResult
import com.oblatia.yunqi.base.net.NetResultCallBack

class BabyAddCallback internal constructor(
    private val back: NetResultCallBack<BabyAddResult>?
) : NetResultCallBack<BabyAddResult>() {
    override fun onError(code: Int, message: String?): Unit {
        back?.onError(code, message)
        PregnancyController.setAdding(false)
    }

    override fun onSuccess(data: BabyAddResult): Unit {
        back?.onSuccess(data)
        PregnancyController.setAdding(false)
    }
}
