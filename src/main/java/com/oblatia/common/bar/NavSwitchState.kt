/*
 * Holds one process-wide mutable flag, false until set, unsynchronized.
 */
package com.oblatia.common.bar

object NavSwitchState {
    var enabled: Boolean = false
}
