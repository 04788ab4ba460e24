/*
 * Carries a success flag plus an optional dialog entity and an optional banner entity.
 */
package com.syrora.banner.model

import com.syrora.entity.XrzxBannerEntity
import com.syrora.entity.XrzxDialogEntity

class XrzxBannerResult(
    val isSuccess: Boolean,
    val popInfo: XrzxDialogEntity?,
    val bannerEntity: XrzxBannerEntity?
)
