/*
 * Describes one operation slot as it is shown: its texts, image, click uri, module title and key,
 * an exposure helper, and the page context it sits in. exposeHelper is the only property without a
 * default, so every caller must pass it, even as null. padding is the only var and can be set
 * after construction. The secondary constructor takes arguments in a different order (moduleTitle
 * last) and passes them on to the primary one, leaving padding null.
 */
package com.oblatia.yunqi.base.operation

import androidx.annotation.Keep
import com.oblatia.yunqi.base.operation.factory.OperationViewFactory

/**
 * 运营位视图实体
 */
@Keep
data class OperationViewModel(
    /**
     * 运营点位主副标题，副标题
     */
    val title: String? = null,
    val subtitle: String? = null,
    val buttonText: String? = null,
    val image: String? = null,
    /**
     * 点击uri
     */
    val uri: String? = null,
    /**
     * 模块标题
     */
    val module_title: String? = null,
    /**
     * 曝光工具类
     */
    val exposeHelper: OperationExposeHelper?,
    /**
     * 带入最外层的
     */
    val pageInfo: PageInfo? = null,
    /**
     * 模块key
     */
    val module_key: String? = null,
    val id: Int? = null,

    val type: Int? = null,
    var padding: OperationViewFactory.Padding? = null
){

    override fun toString(): String {
        // Every primary-constructor property is printed, including padding. Because padding is in
        // the primary constructor, it also counts in equals and hashCode.
        return "OperationViewModel(title=$title, subtitle=$subtitle, buttonText=$buttonText, image=$image, uri=$uri, module_title=$module_title, " +
                "exposeHelper=$exposeHelper, pageInfo=$pageInfo, module_key=$module_key, id=$id, type=$type, padding=$padding)"
    }

    /** The strategies' names: subtitle, button text, picture, click uri, module title, key and operation id. */
    constructor(title: String?, subTitle: String?, btnTitle: String?, pic_url: String?, actionUrl: String?,
                exposeHelper: OperationExposeHelper?, pageInfo: PageInfo?, moduleKey: String?, operationId: Int?,
                type: Int? = null, moduleTitle: String? = null) :
            this(title, subTitle, btnTitle, pic_url, actionUrl, moduleTitle, exposeHelper, pageInfo, moduleKey, operationId, type)
}
