/*
 * Holds a failure's code, optional message and attached object; @Keep prevents shrinking tools
 * from removing it.
 */
package com.melnerix.entitys

import android.support.annotation.Keep

@Keep
data class FailureEntity(val code: Int, val message: String?, var obj: Any? = null)
