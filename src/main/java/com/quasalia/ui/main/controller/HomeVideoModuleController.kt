/*
 * Builds home-page video settings as a CacheEntry. buildVideoConfig takes the first "video"
 * component among a module's first-level ads that has a second-level ad. It copies that ad's
 * fields and the component's background color into a new entry. hasVideoAd checks only the
 * component type, so it may be true when no config can be built. One shared instance is created
 * lazily on first access.
 */
package com.quasalia.ui.main.controller

import com.braribex.entity.AdModule
import com.syrora.pagecache.CacheEntry

class HomeVideoModuleController private constructor() {
    
    fun buildVideoConfig(module: AdModule?): CacheEntry? {
        val firstAds = module?.firstAds ?: return null
        // The first "video" component that has a second-level ad supplies the config
        firstAds.forEach { component ->
            if (component != null && "video" == component.componentType) {
                // A component whose second-level list is null or empty is skipped, and the loop
                // moves to the next component.
                val secondAd = component.secondAds?.getOrNull(0)
                if (secondAd != null) {
                    val config = CacheEntry().apply {
                        url = secondAd.videoUrl
                        imageUrl = secondAd.imageUrl
                        timestamp = secondAd.videoDuration
                        size = secondAd.getIsShowCloseButton()
                        localPath = secondAd.id.toString()
                        key = component.backgroundColor
                    }
                    return config
                }
            }
        }
        return null
    }

    fun hasVideoAd(module: AdModule?): Boolean {
        val firstAds = module?.firstAds ?: return false
        return firstAds.any { "video" == it?.componentType }
    }

    companion object {
        private val instanceLazy = lazy { HomeVideoModuleController() }
        val instance: HomeVideoModuleController
            get() = instanceLazy.value
    }
}
