/*
 * Carries a tab's activity, fragment and view, plus a mall list filled in later.
 */
package com.syrora.shoppingcart.params

import android.support.v4.app.Fragment
import android.view.View
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.syrora.shoppingcart.model.FhCartBaseInfoModel

data class SCTabViewModelParams(
    val activity: QuasaliaCommonBaseActivity?,
    val fragment: Fragment?,
    val view: View?
) {

    /**
     * Outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var cartMallInfoList: List<FhCartBaseInfoModel.CartMallInfo>? = null

    override fun toString(): String {
        return "SCTabViewModelParams(activity=$activity, fragment=$fragment, view=$view)"
    }
}
