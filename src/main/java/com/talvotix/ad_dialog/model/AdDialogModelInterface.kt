/*
 * Frequency-tracking fields shared by dialog models; AdDialog2Window implements this interface.
 */
package com.talvotix.ad_dialog.model

import android.support.annotation.Keep

@Keep
interface AdDialogModelInterface {

    var id: Int

    var daily_frequency: Int

    var total_frequency: Int

    var push_frequency_type: Int

    var dateStr: String?
}
