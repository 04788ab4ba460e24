/*
 * Base banner list item holding an optional banner entity and product info; subclasses supply the
 * item type.
 */
package com.syrora.ui.banner.adapter.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syrora.entity.XrzxBannerEntity

abstract class NUHBModel: MultiItemEntity{

    var bannerEntity:XrzxBannerEntity? = null

    var productInfo : XrzxBannerEntity.ProductInfo? = null

}
