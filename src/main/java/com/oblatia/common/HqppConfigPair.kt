/*
 * Holds a top and a bottom config together as read-only references.
 */
package com.oblatia.common

class HqppConfigPair(
    val topConfig : HqppTopConfig,
    val bottomConfig: HqppBottomConfig
) {
}
