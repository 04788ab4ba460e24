/*
 * Binds view type 9 rows for a Type9Item. When its expanded flag is set, the row shows an image
 * loaded from the item's text; otherwise it hides the image and shows a fixed no-picture message.
 * convertTryCatch looks up both views from the holder into fields and then calls bindPic, which
 * reads only those fields, so the lookup must come first.
 */
package com.quasalia.ui.cxdetail.adapter.promotion

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.promotion2.Type9Item
import com.quasalia.utils.TextFormatUtils
import com.quasalia.utils.glide.GlideUtil
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils

/**
 * 详情图片的item，无图时显示提示文字
 */
class PicDelegate(adapter: RecyclerView.Adapter<*>?) :
    BaseAdapterDelegate(adapter) {
    override fun getItemType(): Int = 9

    override fun getLayoutId(): Int = R.layout.recycler_item_pic

    /**
     * Holds the views of the most recently bound holder and is overwritten on every bind.
     */
    private var picView: ImageView? = null
    private var noPicText: TextView? = null

    private fun bindPic(holder: BaseViewHolder?, type9: Type9Item) {
        if (type9.expanded) {
            // 显示图片
            noPicText?.visibility = View.GONE
            picView?.visibility = View.VISIBLE
            // The text field serves as the image URL and is requested at full display width with a
            // default drawable.
            if (TextFormatUtils.isValidText(type9.text)) {
                GlideUtil.loadImageWithRadius(type9.text, picView, DeviceUtils.getDisplayWidth(AppContextHolder.getContext()),R.drawable.image_default_tuwen)
            }
        } else {
            noPicText?.visibility = View.VISIBLE
            picView?.visibility = View.GONE
            // 设置详情无晒图的文字
            noPicText?.setText(R.string.products_detail_no_pic_v2)
        }
    }

    override fun convertTryCatch(holder: BaseViewHolder?, item: MultiItemEntity?) {
        val type9 = (item as? Type9Item) ?: return
        //确认是否是目标item，如果不是则直接退出
        val pic = type9.promotion ?: return
        // 获取图片及无图提示的view
        noPicText = holder?.getView<View>(R.id.tv_pic_no_data) as? TextView
        picView = holder?. getView<View>(R.id.iv_pic) as? ImageView
        bindPic(holder, type9)
    }

}
