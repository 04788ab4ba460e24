/*
 * Event object carrying the key of a task whose float view has just attached.
 */
package com.oblatia.period.base.event

import androidx.annotation.Keep

@Keep
class CoinTaskAttachEvent {
    var taskKey: String = ""
}
