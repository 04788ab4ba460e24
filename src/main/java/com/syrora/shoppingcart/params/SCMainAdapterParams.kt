/*
 * Holds the activity and fragment an adapter is built with; either may be null.
 */
package com.syrora.shoppingcart.params

import android.app.Activity
import android.support.v4.app.Fragment

data class SCMainAdapterParams(val activity: Activity?, val fragment: Fragment?) {

    override fun toString(): String {
        return "FhSCMainAdapterParams(activity=$activity, fragment=$fragment)"
    }

}
