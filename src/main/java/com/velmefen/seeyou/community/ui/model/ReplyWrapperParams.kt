/*
 * Wraps one ReplyBiParam, which each new instance builds in its init block right after a
 * LogUtils.g call.
 */
package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep
import com.oblatia.sdk.core.LogUtils

@Keep
class ReplyWrapperParams {

    var biParam: ReplyBiParam

    init {
        LogUtils.g("DebugLine")
        biParam = ReplyBiParam()
    }
}
