/*
 * Holds one code string, empty until assigned.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

@Keep
class RechargeBusinessCode {
    var code:String = ""
}
