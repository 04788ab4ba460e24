/*
 * Adds an integer type and a msg to the base event map, leaving out a type of -1 and an empty or
 * "-1" msg.
 */
package com.talvotix.utils.ga.model

import java.util.HashMap

/**
 * bug上报Model
 */
class BugReportGaModel: GaModel() {

    var type: Int? = intDefualt

    var msg: String? = stringDefualt

    override fun toMap(): HashMap<String, Any> {
        val map = super.toMap()
        try {
            putAny(map, "type", type)
            putAny(map, "msg", msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }
}
