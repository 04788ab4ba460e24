/*
 * Binds each ExpressionModel to one cell of the small-emoji grid. It asks ExpressionManager for
 * the bitmap of the model's emoji id and sets that bitmap on the cell's image view.
 */
package com.oblatia.framework.ui.widgets.emoji.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oblatia.framework.ui.R
import com.oblatia.framework.ui.widgets.expression.ExpressionManager
import com.oblatia.framework.ui.widgets.expression.model.ExpressionModel
import com.oblatia.sdk.common.image.LoaderImageView

class SmallEmojiAdapter(list: List<ExpressionModel>) :
    BaseQuickAdapter<ExpressionModel, BaseViewHolder>(R.layout.expression_panel_griditem_emoji, list) {

    public override fun convert(helper: BaseViewHolder, item: ExpressionModel) {
        val item_iv_emoji = helper.getView<LoaderImageView>(R.id.item_iv_emoji)
        // The bitmap is fetched only when the layout has the image view, so a cell without it
        // skips the lookup entirely.
        if (item_iv_emoji != null) {
            val scale = ExpressionManager.getInstance().getEmojiBitmap(
                mContext, item.emojiModel.id,
                0, 0
            );
            item_iv_emoji.setImageBitmap(scale)
        }
    }
}
