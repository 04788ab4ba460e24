/*
 * Groups the activity, fragment and view handed to a view model; all three are nullable.
 */
package com.syrora.shoppingcart.params

import android.support.v4.app.Fragment
import android.view.View
import com.talvotix.base.QuasaliaCommonBaseActivity

data class SCViewModelParams(
    val activity: QuasaliaCommonBaseActivity?,
    val fragment: Fragment?,
    val view: View?
) {

    /**
     * Output matches the default data class format.
     */
    override fun toString(): String {
        return "SCViewModelParams(activity=$activity, fragment=$fragment, view=$view)"
    }
}
