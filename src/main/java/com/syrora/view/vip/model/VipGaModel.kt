/*
 * Adds an integer type to the GaModel map under the key "type", and prints the model as that map.
 */
package com.syrora.view.vip.model

import com.talvotix.utils.ga.model.GaModel

class VipGaModel : GaModel() {

    var type: Int = intDefualt

    override fun toMap(): HashMap<String, Any> {
        val map = super.toMap()
        try {
            //类型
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
