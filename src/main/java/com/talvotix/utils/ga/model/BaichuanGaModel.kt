/*
 * Adds code and msg to the base event map, writing each only when it is non-null, non-empty and
 * not the string "-1".
 */
package com.talvotix.utils.ga.model

import java.util.HashMap

class BaichuanGaModel : GaModel() {
    var code: String? = stringDefualt
    var msg: String? = stringDefualt

    override fun toMap(): HashMap<String, Any> {
        val map = super.toMap()
        try {
            putAny(map, "code", code)
            putAny(map, "msg", msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }
}
