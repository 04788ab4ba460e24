/*
 * Adds the message-account key, mysn and mysn_push_id to the base event map. Each string is
 * skipped while it is empty or "-1", and toString prints the resulting map.
 */
package com.talvotix.utils.ga.model

import java.util.HashMap

class InAppMessageGaModel : GaModel(){
    var msg_account_key: String? = stringDefualt
    var mysn: String? = stringDefualt
    var mysn_push_id: String? = stringDefualt

    override fun toMap(): HashMap<String, Any> {
        val map = super.toMap()
        try {
            putAny(map, "msg_account_key", msg_account_key)
            putAny(map, "mysn", mysn)
            putAny(map, "mysn_push_id", mysn_push_id)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return map
    }

    override fun toString(): String {
        return toMap().toString()
    }
}
