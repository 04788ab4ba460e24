/*
 * Extends the GaModel map with from_tid, tid and red_type entries; any exception while adding them
 * is printed, the base map is still returned, and toString prints that map.
 */
package com.talvotix.utils.ga.model

class TabGaModel : GaModel() {
    var from_tid: String? = stringDefualt
    var tid: String? = stringDefualt
    var red_type: String? = stringDefualt

    override fun toMap(): HashMap<String, Any> {
        val m = super.toMap()
        try {
            putAny(m, "from_tid", from_tid)
            putAny(m, "tid", tid)
            putAny(m, "red_type", red_type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return m
    }

    override fun toString(): String {
        return toMap().toString()
    }
}
