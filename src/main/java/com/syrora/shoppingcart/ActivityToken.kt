/*
 * Pairs a status code with an activity's hash code, so a caller can test whether a token belongs
 * to a given activity.
 */
package com.syrora.shoppingcart

import android.app.Activity

class ActivityToken(val what: Int, val hashCode: Int) {
    companion object {
        const val STATUS_NONE = -1
        const val STATUS_NEW = 1
        const val STATUS_LOADING = 2
        const val STATUS_READY = 3
        const val STATUS_ERROR = 4
        const val STATUS_DONE = 5
        const val STATUS_CLOSED = 6
    }

    /**
     * Returns false for null; otherwise only the hash codes are compared.
     */
    fun matchesActivity(activity: Activity?): Boolean {
        return activity != null && hashCode == activity.hashCode()
    }


}
