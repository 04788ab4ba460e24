/*
 * Serializable holder for a single quality string that defaults to empty.
 */
package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep
import java.io.Serializable

/**
 * 调试模式下文章质量
 */
@Keep
class FeedsDebugInfoModel : Serializable {
    var quality: String = ""
}
