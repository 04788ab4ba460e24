/*
 * Extends the base event map with VIP-page fields such as page name, position, subscription type,
 * floor, info and material ids, pid and url. Every field goes through putAny, so unset strings
 * (empty or "-1") are left out. Each key is written after super.toMap(), so it replaces any extMap
 * entry with the same name.
 */
package com.talvotix.utils.ga.model

import com.google.gson.JsonObject

import java.util.HashMap

class QuavoLixVipGaModel : GaModel() {
    var public_type: String? = stringDefualt
    var pageName: String? = stringDefualt
    var position: String? = stringDefualt
    var subscribe_type: String? = stringDefualt
    var floor: String? = stringDefualt
    var info_tag: String? = stringDefualt
    var index: String? = stringDefualt
    var info_id: String? = stringDefualt
    var resources_id: String? = stringDefualt
    var material_id: String? = stringDefualt
    /**
     * A String here, so "-1" is treated as unset, just like the Int default.
     */
    var skip_type: String? = stringDefualt
    var pid: String? = stringDefualt
    /**
     * Included whenever it is non-null, even if it is empty.
     */
    var goods_info: JsonObject? = null
    var info_type: String? = stringDefualt
    var mall_id: String? = stringDefualt
    var url: String? = stringDefualt

    override fun toMap(): HashMap<String, Any> {
        val map = super.toMap()
        try {
            putAny(map, "public_type", public_type)
            putAny(map, "pageName", pageName)
            putAny(map, "position", position)
            putAny(map, "subscribe_type", subscribe_type)
            putAny(map, "floor", floor)
            putAny(map, "info_tag", info_tag)
            putAny(map, "index", index)
            putAny(map, "info_id", info_id)
            putAny(map, "resources_id", resources_id)
            putAny(map, "material_id", material_id)
            putAny(map, "skip_type", skip_type)
            putAny(map, "pid", pid)
            putAny(map, "goods_info", goods_info)
            putAny(map, "info_type", info_type)
            putAny(map, "mall_id", mall_id)
            putAny(map, "url", url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    override fun toString(): String {
        return toMap().toString()
    }
}
