/*
 * Bundles the screen, view and cart model with a position, letting one cart entry look up its mall
 * data.
 */
package com.syrora.shoppingcart.params

import android.support.v4.app.Fragment
import android.view.View
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.syrora.shoppingcart.model.FhCartBaseInfoModel

data class SCGIViewModelParams(
    val activity: QuasaliaCommonBaseActivity?,
    val fragment: Fragment?,
    val view: View?,
    val model: FhCartBaseInfoModel?,
    val index: Int
) {

    // Mall info at this item's index, or null when it is missing
    fun getCartMallInfo(): FhCartBaseInfoModel.CartMallInfo? {
        // A null at any step, or an index outside the list such as 2 for two entries, yields null.
        return model?.data?.cartMallInfoList?.getOrNull(index)
    }

    override fun toString(): String {
        return "SCGIViewModelParams(activity=$activity, fragment=$fragment, view=$view, fhCartBaseInfoModel=$model, index=$index)"
    }
}
