/*
 * Plain mutable holder for switch, hosts, version and key, defaulting to false or empty strings.
 */
package com.oblatia.framework.ui.stat

class StatInfoConfig {
    var enabled = false
    var hosts = ""
    var version = ""
    var key = ""

}
