/*
 * Builds home-page countdown settings from an ad module. buildCountDownConfig takes the first
 * "countdown" component among the first-level ads that has a second-level ad. It copies that ad's
 * fields and the component's background color into a new CountDownState. hasCountDownAd checks
 * only the component type, and one shared instance is created lazily on first access.
 */
package com.quasalia.ui.main.controller

import com.braribex.entity.AdModule
import com.syrora.fhbanner.home_count_down.state.CountDownState

class HomeCountDownModuleController private constructor() {
    
    fun buildCountDownConfig(module: AdModule?): CountDownState? {
        val firstAds = module?.firstAds ?: return null
        // The first "countdown" component that has a second-level ad supplies the config
        firstAds.forEach { component ->
            if (component != null && "countdown" == component.componentType) {
                // getOrNull(0) gives null for a null or empty list, so such a component is skipped
                // and the scan continues.
                val secondAd = component.secondAds?.getOrNull(0)
                if (secondAd != null) {
                    val countDownState = CountDownState().apply {
                        durationMillis = secondAd.countdownTime
                        intervalMillis = secondAd.countdownType
                        subtitle = secondAd.imageUrl
                        tag = secondAd.getSImageUrl()
                        remainingCount = System.identityHashCode(secondAd)
                        title = component.backgroundColor
                    }
                    return countDownState
                }
            }
        }
        return null
    }

    fun hasCountDownAd(module: AdModule?): Boolean {
        val firstAds = module?.firstAds ?: return false
        // Can be true while buildCountDownConfig returns null, because here a countdown component
        // needs no second-level ad.
        return firstAds.any { "countdown" == it?.componentType }
    }

    companion object {
        private val instanceLazy = lazy { HomeCountDownModuleController() }
        val instance: HomeCountDownModuleController
            get() = instanceLazy.value
    }
}
