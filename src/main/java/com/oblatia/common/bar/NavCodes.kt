/*
 * Groups four compile-time integer constants under one shared object.
 */
package com.oblatia.common.bar

object NavCodes {
    const val CODE_SEVEN = 7
    const val CODE_SIXTY_THREE = 63
    const val CODE_SEVENTY_SEVEN = 77
    const val CODE_ONE_TWENTY_FOUR = 124
}
