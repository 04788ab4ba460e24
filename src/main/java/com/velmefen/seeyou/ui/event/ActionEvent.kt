/*
 * Immutable pair of ints, what and where, with companion int constants one through four.
 */
package com.velmefen.seeyou.ui.event

import kotlin.jvm.JvmField

class ActionEvent(val what: Int, val where: Int) {

    companion object {
        const val VALUE_TWO = 2
        const val VALUE_THREE = 3
        const val VALUE_FOUR = 4
        @JvmField
        val DEFAULT_VALUE = 1

    }

}
