/*
 * Holds the outcome of an order deletion as a nullable flag, which is null until set.
 */
package com.quasalia.lehuaka.model

import android.support.annotation.Keep

@Keep
class OrderDelData{
    var result: Boolean? = null
}
