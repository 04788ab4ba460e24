/*
 * Mutable name and color pair, both starting as empty strings.
 */
package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep

@Keep
class StatusIcon {
    var name  = ""
    var color = ""
}
