/*
 * Response wrapper whose data holds a list of AdDialog2Model entries.
 */
package com.talvotix.ad_dialog.model

import android.support.annotation.Keep
import com.talvotix.entity.BaseResponseInfo

@Keep
class AdDialog2Entity: BaseResponseInfo() {
    var data: MutableList<AdDialog2Model>? = null
}
