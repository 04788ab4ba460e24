/*
 * Event announcing a task finish; receivers compare its taskKey against their own.
 */
package com.oblatia.period.base.event

import androidx.annotation.Keep

@Keep
class CoinTaskFinishEvent {
    var isTaskFinish = false

    var taskKey: String = ""
}
