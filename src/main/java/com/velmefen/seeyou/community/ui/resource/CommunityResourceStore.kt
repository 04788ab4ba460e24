/*
 * Keeps community resource configs in mutable static fields that other code assigns. It also picks
 * a random material from the publisher placeholder resource list.
 */
package com.velmefen.seeyou.community.ui.resource

import com.velmefen.seeyou.community.ui.model.ArticleRecommendConfigModel
import com.velmefen.seeyou.community.ui.model.MaterialListModel
import com.velmefen.seeyou.community.ui.model.PublishBannerConfigModel
import com.velmefen.seeyou.community.ui.model.ResourceCode
import com.velmefen.seeyou.community.ui.model.ResourceListModel
import kotlin.random.Random

object CommunityResourceStore {
    @JvmField
    var articleRecommendConfig: ArticleRecommendConfigModel? = null
    @JvmField
    var resourceLists: ArrayList<ResourceListModel>? = null
    @JvmField
    var publishBannerConfigs: ArrayList<PublishBannerConfigModel> = ArrayList()

    /** 从发帖占位资源位的素材中随机取一条，没有时返回 null。 */
    @JvmStatic
    fun findPublisherPlaceholderMaterial(): MaterialListModel? {
        // Only the first list whose code matches is used, and a null resourceLists makes the
        // result null.
        val resourceList = resourceLists?.firstOrNull { it.code == ResourceCode.PublisherPlaceholder.code }
        val materials = resourceList?.material_list ?: return null
        if (materials.isEmpty()) return null
        // nextInt(size) returns 0 to size minus one, so size 3 picks index 0, 1 or 2. The empty
        // check above is needed because nextInt(0) throws.
        return materials[Random.nextInt(materials.size)]
    }
}
