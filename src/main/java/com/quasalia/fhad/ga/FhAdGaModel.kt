/*
 * Extends GaModel with ad-specific fields and adds them under snake_case keys such as trace_id and
 * is_wake to the map that GaModel.toMap builds. Every field starts as stringDefualt.
 */
package com.quasalia.fhad.ga

import com.talvotix.utils.ga.model.GaModel

/**
 * 广告GA数据模型
 * 包含广告相关的GA字段
 */
class FhAdGaModel:GaModel() {
    var source: String? = stringDefualt //source
    var traceId: String? = stringDefualt //trace_id
    var code: String? = stringDefualt //code
    var msg: String? = stringDefualt //msg
    var resources_id: String? = stringDefualt //resources_id
    var index: String? = stringDefualt //index
    var isWake: String? = stringDefualt //is_wake
    var price: String? = stringDefualt //price

    /**
     * Any exception from putAny is printed and swallowed, so the returned map can hold only the
     * fields added before the failing one.
     */
    override fun toMap(): HashMap<String, Any> {
        val map = super.toMap()
        try {
            putAny(map, "source", source)
            putAny(map, "trace_id", traceId)
            putAny(map, "code", code)
            putAny(map, "msg", msg)
            putAny(map, "resources_id", resources_id)
            putAny(map, "index", index)
            putAny(map, "is_wake", isWake)
            putAny(map, "price", price)
        } catch (e: Exception) {
           e.printStackTrace()
        }
        return map
    }

    override fun toString(): String {
        return toMap().toString()
    }
}
