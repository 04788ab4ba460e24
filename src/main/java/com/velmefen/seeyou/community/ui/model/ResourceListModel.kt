package com.velmefen.seeyou.community.ui.model

import android.support.annotation.Keep
import java.io.Serializable

/** One resource slot of the community's configuration: its code (a ResourceCode) and its materials. */
@Keep
class ResourceListModel : Serializable {
    var code: String? = null
    var material_list: List<MaterialListModel>? = null
}

/** One material of a resource slot; no file reads its fields yet. */
@Keep
class MaterialListModel : Serializable

/** A banner of the publish page's configuration; no file reads its fields yet. */
@Keep
class PublishBannerConfigModel : Serializable

/** The resource slots that the app looks up by code (the code is the server's name, a judgement call). */
enum class ResourceCode(val code: String) {
    PublisherPlaceholder("publisher_placeholder")
}
