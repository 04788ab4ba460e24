/*
 * On every call, asks ProtocolInterpreter for the PeriodBase2SeeyouProtocol implementation and
 * returns its isFamilyModel flag; nothing is cached.
 */
package com.quavolix.utils

import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.protocol.PeriodBase2SeeyouProtocol

object FamilyModelHelper {
    /**
     * 是否为家庭模式
     */
    fun isFamilyModel(): Boolean {
        return ProtocolInterpreter.getDefault().create(PeriodBase2SeeyouProtocol::class.java).isFamilyModel
    }
}
