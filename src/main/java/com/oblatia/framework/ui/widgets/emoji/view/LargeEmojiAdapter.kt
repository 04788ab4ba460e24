/*
 * Binds each ExpressionImage to one cell of the large-image grid. It loads the item's url into the
 * cell's loader image view and writes the item's name into the title text. LargeImagePanelView
 * builds one of these adapters on each setData call.
 */
package com.oblatia.framework.ui.widgets.emoji.view

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.R
import com.oblatia.framework.ui.widgets.expression.model.ExpressionImage
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils

class LargeEmojiAdapter(list: List<ExpressionImage>) :
    BaseQuickAdapter<ExpressionImage, BaseViewHolder>(R.layout.expression_panel_griditem_image, list) {

    public override fun convert(helper: BaseViewHolder, item: ExpressionImage) {
        val vi_image = helper.getView<LoaderImageView>(R.id.vi_image)
        val vi_title = helper.getView<TextView>(R.id.vi_title)
        val displayOptions = DisplayOptions()
        // The decode target is 60dp turned into pixels for the device, with the same value for
        // height. This asks the loader for a square image sized to the cell rather than to the
        // source.
        displayOptions.targetWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 60f)
        displayOptions.targetHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 60f)
        // The same color resource is used for the error, placeholder and loading states, so a cell
        // shows one flat color until the image arrives, and keeps it if loading fails.
        displayOptions.errorResId = R.color.black_f
        displayOptions.placeholderResId = R.color.black_f
        displayOptions.loadingResId = R.color.black_f
        displayOptions.maxWidth = 8
        ImageLoader2.getInstance().displayImage(
            AppContextHolder.getContext(), vi_image, item.url,
            displayOptions, null
        )
        // The safe call means a layout without vi_title still gets its image bound and does not
        // throw.
        vi_title?.setText(item.name)
    }
}
