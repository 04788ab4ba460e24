/*
 * Adds task type and resource id to the base tracking model. They go into the inherited map under
 * "type" and "resources_id", and toString prints that map.
 */
package com.quasalia.task.ga

import com.talvotix.utils.ga.model.GaModel

class TaskGaModel : GaModel() {
    var type: String? = stringDefualt
    var resourcesId: Int = intDefualt

    override fun toMap(): HashMap<String, Any> {
        val map = super.toMap()
        try {
            putAny(map, "type", type)
            putAny(map, "resources_id", resourcesId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return map
    }

    override fun toString(): String {
        return toMap().toString()
    }
}
