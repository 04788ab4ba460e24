package com.quasalia.utils.banner;

import com.braribex.utils.AdBannerManager;

/**
 * The home list's banner positions: a position key is the prefix followed by the category code,
 * and AdBannerManager.findAdModule matches it within the module's position flag.
 */
public class BannerConstants {
    public static final String HEADER_BANNER_PREFIX = AdBannerManager.headerAdsFlag;
    public static final String LIST_BANNER_PREFIX = AdBannerManager.middleAdsFlag;
    public static final String INSERT_BANNER_PREFIX = LIST_BANNER_PREFIX;
    public static final String FOOTER_BANNER_PREFIX = AdBannerManager.bottomAdsFlag;
}
