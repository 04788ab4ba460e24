/*
 * Pairs a success flag with a daily right banner entity, which may be null.
 */
package com.syrora.banner.model

import com.talvotix.entity.DailyRightBannerEntity

class DailyRightBannerResult(
    val isSuccess: Boolean,
    val model: DailyRightBannerEntity?
)
