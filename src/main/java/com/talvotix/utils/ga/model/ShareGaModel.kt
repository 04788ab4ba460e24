/*
 * Adds a goods id under the shared goods_id key and a share type to the base event map, leaving
 * either out while it is empty or "-1".
 */
package com.talvotix.utils.ga.model

import java.util.HashMap

class ShareGaModel: GaModel() {
    var type: String?= stringDefualt    // 分享渠道&分享类型
    var goods_id: String?= stringDefualt    //商品ID

    override fun toMap(): HashMap<String, Any> {
        val map = super.toMap()
        try {
            putAny(map, KEY_GOODS_ID, goods_id)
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
