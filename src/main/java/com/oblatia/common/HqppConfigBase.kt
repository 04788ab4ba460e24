/*
 * Base holding a config's raw JSON and its on/off switch; loadConfig does nothing here.
 */
package com.oblatia.common

import org.json.JSONObject

open class HqppConfigBase {
    /**
     * 配置json
     */
    var json : JSONObject? = null
    /**
     * 配置开关
     */
    var enabled : Boolean = false

    open fun loadConfig() {
    }
}
