/*
 * Adds a string type to the base event map, leaving it out while it is empty or "-1", and prints
 * that map from toString.
 */
package com.talvotix.utils.ga.model

import java.util.HashMap

/**
 * 登录打点Model
 */
class LoginGaModel: GaModel() {
    var type: String?= stringDefualt

    override fun toMap(): HashMap<String, Any> {
        val map = super.toMap()
        try {
            putAny(map, "type", type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    override fun toString(): String {
        return toMap().toString()
    }
}
