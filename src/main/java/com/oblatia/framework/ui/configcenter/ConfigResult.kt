/*
 * Carries one config value back to an OnConfigCenterCallback. Each constructor sets only the field
 * for its own type and leaves the others at 0 or null, and the no-argument form, used after
 * refreshes, carries nothing.
 */
package com.oblatia.framework.ui.configcenter

import org.json.JSONArray
import org.json.JSONObject

class ConfigResult {
    var floatValue = 0f
    var doubleValue = 0.0
    var stringValue: String? = null
    var jsonObjectValue: JSONObject? = null
    var jsonArrayValue: JSONArray? = null
    var intValue = 0
    constructor() {}
    constructor(value: Float) {
        floatValue = value
    }

    constructor(value: Int) {
        intValue = value
    }

    constructor(value: Double) {
        doubleValue = value
    }

    constructor(value: String?) {
        stringValue = value
    }

    constructor(value: JSONObject?) {
        jsonObjectValue = value
    }

    constructor(value: JSONArray?) {
        jsonArrayValue = value
    }

}
