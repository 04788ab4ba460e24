package com.syrora.shoppingcart.params

import android.support.v4.app.Fragment
import android.view.View
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.syrora.shoppingcart.model.FhCartBaseInfoModel
import com.syrora.shoppingcart.viewmodel.CartTabController

/**
 * Every field may be absent; the goods fragment builds its params without a tab controller.
 */
data class SCGViewModelParams(
    val activity: QuasaliaCommonBaseActivity?,
    val fragment: Fragment?,
    val view: View?,
    val model: FhCartBaseInfoModel?,
    val scTabViewModel: CartTabController?
) {

    override fun toString(): String {
        return "SCGViewModelParams(activity=$activity, fragment=$fragment, view=$view, fhCartBaseInfoModel=$model, scTabViewModel=$scTabViewModel)"
    }
}
