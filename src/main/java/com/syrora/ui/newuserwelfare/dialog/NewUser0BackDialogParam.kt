/*
 * Holds the items NewUser0BackDialog lists and the activity and fragment passed to its adapter.
 */
package com.syrora.ui.newuserwelfare.dialog

import android.app.Activity
import android.support.v4.app.Fragment
import com.syrora.entity.NewUserWelfareItem

data class NewUser0BackDialogParam(
    var dataList: List<NewUserWelfareItem>?,
    var activity: Activity?,
    var fragment: Fragment?,
)
