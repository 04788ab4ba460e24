/*
 * Fetches float-window and common membership data through FhApiRequestManager and hands successful
 * payloads to UserVipCacheController, which persists them and posts events.
 */
package com.syrora.view.vip

import com.talvotix.http.ResponseListener
import com.syrora.entity.UserVipCommonInfo
import com.syrora.entity.UserVipFloatWindowInfo
import com.syrora.http.FhApiRequestManager
import com.oblatia.framework.common.AppPackages

class UserVipCommonController private constructor() {

    companion object {
        val instance: UserVipCommonController by lazy {
            UserVipCommonController()
        }
    }

    fun reset() {
    }

    private fun requestCommonInfo() {
        FhApiRequestManager.getSharedInstance().getUserVipCommon(VipCommonListener())
    }

    private fun requestFloatWindowInfo() {
        FhApiRequestManager.getSharedInstance().getUserVipFloatWindow(VipFloatWindowListener())
    }

    fun requestVipData() {
        // Nothing is requested unless AppPackages.isSheep() returns true.
        if (AppPackages.isSheep()) {
            requestFloatWindowInfo()
            requestCommonInfo()
        }
    }


    class VipFloatWindowListener : ResponseListener<UserVipFloatWindowInfo> {

        override fun onSuccess(model: UserVipFloatWindowInfo?) {
            // A null model, a status other than 200 or null data is dropped silently, leaving the
            // cached entity as it was; onFail likewise ignores failures.
            model?.takeIf { it.status == 200 }?.data?.let {
                UserVipCacheController.instance.setFloatWindowEntity(it)
            }
        }

        override fun onFail(errCode: Int, errMsg: String) {}
    }

    class VipCommonListener : ResponseListener<UserVipCommonInfo> {

        override fun onSuccess(model: UserVipCommonInfo?) {
            // Same filter as the float-window listener: only status 200 with non-null data reaches
            // setCommonEntity.
            model?.takeIf { it.status == 200 }?.data?.let {
                UserVipCacheController.instance.setCommonEntity(it)
            }
        }

        override fun onFail(errCode: Int, errMsg: String) {
        }
    }
}
