/*
 * Protocol implementation registered as "PddSdkSummer" that returns the token from the shared
 * PddSdkController.
 */
package com.quasalia.middleware

import com.oblatia.framework.summer.Protocol
import com.oblatia.pddsdkwrap.PddSdkController

@Protocol("PddSdkSummer")
class PddAdkSummerImpl {

    fun getPati(): String? {

        return PddSdkController.instance.getToken()
    }
}
