/*
 * Asks the default ProtocolInterpreter for an implementation of PeriodBase2SeeyouProtocol on every
 * call.
 */
package com.oblatia.util

import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.protocol.PeriodBase2SeeyouProtocol

object ProtocolProvider {
    @JvmStatic
    fun getPeriodProtocol(): PeriodBase2SeeyouProtocol {
        return ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol::class.java)
    }
}
