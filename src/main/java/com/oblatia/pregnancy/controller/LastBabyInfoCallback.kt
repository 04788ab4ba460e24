/*
 * Handles the latest-baby response. On success it stores the baby id, common baby id and gestation
 * id under the current user id, then notifies the caller. Errors are only passed through.
 */
package com.oblatia.pregnancy.controller

import com.oblatia.pregnancy.baby.PregnancyBabyPrefs
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.pregnancy.data.LastBabyInfoResult
import com.oblatia.protocol.PeriodBase2SeeyouProtocol
import com.oblatia.yunqi.base.net.NetResultCallBack

class LastBabyInfoCallback internal constructor(
    private val back: NetResultCallBack<LastBabyInfoResult>?
) : NetResultCallBack<LastBabyInfoResult>() {
    override fun onError(code: Int, message: String?): Unit {
        back?.onError(code, message)
    }

    override fun onSuccess(data: LastBabyInfoResult): Unit {
        // A missing baby_info or missing field is stored as 0, so the stored values are
        // overwritten rather than kept. baby_id goes through toInt() before it is stored.
        PregnancyBabyPrefs.getInstance().setLastBabyId(
            ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol::class.java).getUserId(),
            data.baby_info?.baby_id?.toInt() ?: 0)
        PregnancyBabyPrefs.getInstance().setLastCommonBabyId(
            ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol::class.java).getUserId(),
            data.baby_info?.common_baby_id ?: 0L)
        PregnancyBabyPrefs.getInstance().setLastGestationId(
            ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol::class.java).getUserId(),
            data.baby_info?.gestation_id ?: 0L)
        back?.onSuccess(data)
    }
}
