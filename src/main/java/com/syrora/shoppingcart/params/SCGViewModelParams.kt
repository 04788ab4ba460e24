package com.syrora.shoppingcart.params

import android.support.v4.app.Fragment
import android.view.View
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.syrora.shoppingcart.model.FhCartBaseInfoModel
import com.syrora.shoppingcart.viewmodel.CartTabController

/**
 * Only scTabViewModel is non-null, so each instance carries a tab controller while the other
 * fields may be absent.
 */
data class SCGViewModelParams(
    val activity: QuasaliaCommonBaseActivity?,
    val fragment: Fragment?,
    val view: View?,
    val model: FhCartBaseInfoModel?,
    val scTabViewModel: CartTabController
) {

    override fun toString(): String {
        return "SCGViewModelParams(activity=$activity, fragment=$fragment, view=$view, fhCartBaseInfoModel=$model, scTabViewModel=$scTabViewModel)"
    }
}
