/*
 * Builds cross-module account protocol stubs; each function passes its stub interface class to the
 * default protocol interpreter's create and returns that result.
 */
package com.velmefen.seeyou.account.protocol

import com.oblatia.framework.summer.ProtocolInterpreter

object AccountProtocols {
    @JvmStatic
    fun createSeeyouToAccountStub(): SeeyouToAccountStub {
        return ProtocolInterpreter.getDefault().create(SeeyouToAccountStub::class.java)
    }

    @JvmStatic
    fun createAccountToCalendarStub(): AccountToCalendarStub {
        return ProtocolInterpreter.getDefault().create(AccountToCalendarStub::class.java)
    }
}
