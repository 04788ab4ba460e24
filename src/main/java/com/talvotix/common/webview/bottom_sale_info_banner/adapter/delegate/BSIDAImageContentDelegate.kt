/*
 * Binds image rows of item type 2. An entity that is a BSIDAImageModel with a non-null model has
 * its content loaded into the row's ImageView through FSHMImgLoadHelper, which is also given the
 * target width.
 */
package com.talvotix.common.webview.bottom_sale_info_banner.adapter.delegate

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.R
import com.talvotix.common.webview.bottom_sale_info_banner.adapter.model.BSIDAImageModel
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.utils.kotlinext.dip2px
import com.syrora.searchresult.FSHMImgLoadHelper
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils

class BSIDAImageContentDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    /**
     * This is computed once, when the delegate is built: the display width less twice
     * 12.0.dip2px(). For example, with a 1080 px display and dip2px giving 36, the width is 1080 -
     * 72 = 1008.
     */
    private val imgWidth = DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) - 12.0.dip2px() * 2
    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        (entity as? BSIDAImageModel)?.let {
            it.model?.let { module ->
                val v = holder?.getView<View>(R.id.ivMallDetailImg) as? ImageView
                FSHMImgLoadHelper.getInstanceLazy().showImage(v, module.content,
                    uiWidthFun = { imgWidth.toDouble() })
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.talvotix_bsida_item_img
    }

    /**
     * This must equal BSIDAImageModel.getItemType, so that image entities and this delegate stay
     * paired.
     */
    override fun getItemType(): Int {
        return 2
    }
}
