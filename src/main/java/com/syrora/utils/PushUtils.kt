/*
 * Forwards push payload text to handleMspnPush on an IAppToSyroRaShadow instance obtained from
 * ProtocolInterpreter, discarding any Throwable.
 */
package com.syrora.utils

import com.syrora.protocol.IAppToSyroRaShadow
import com.oblatia.framework.summer.ProtocolInterpreter

class PushUtils {

    companion object{
        @JvmStatic
        fun handlePush(data: String?) {
            try {
                ProtocolInterpreter.getDefault().create(IAppToSyroRaShadow::class.java).handleMspnPush(data)
            } catch (e: Throwable) {
            }
        }
    }

}
