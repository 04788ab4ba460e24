/*
 * Binds the views of one goods cell in a RecyclerView and sizes the cell so three cells fit across
 * the screen. ButterKnife fills the annotated fields first. The constructor then takes the real
 * screen width, subtracts fixed dp paddings and margins, and sets the cell width. The picture is
 * made a square inset inside the cell.
 */
package com.syrora.ui.banner.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.statusbar.ScreenUtils;
import com.syrora.R2;
import com.library.util.DensityUtil;
import com.library.view.RoundCornerImageView;

public class GoodsItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.ivXrzxGoodsPic)
    public RoundCornerImageView ivXrzxGoodsPic;  // 商品图
    @BindView(R2.id.tvXrzxGoodsTitle)
    public TextView tvXrzxGoodsTitle;            // 商品标题
    @BindView(R2.id.tvOriginalPrice)
    public TextView tvOriginalPrice;             // 原价钱
    @BindView(R2.id.tvNowPrice)
    public TextView tvNowPrice;                  // 现价钱
    @BindView(R2.id.tvSymbol)
    public TextView tvSymbol;                //商品价钱货币符号  ¥ | $ | € |￡

    public GoodsItemViewHolder(View itemView) {
        super(itemView);
        // The fields must be bound before the size code below, which reads ivXrzxGoodsPic's layout
        // params.
        ButterKnife.bind(this, itemView);
        Context mContext = itemView.getContext();

        //计算屏幕宽度
        int screenWidth = ScreenUtils.getRealScreenWidth(mContext);
        int recyclerViewPaddingR = DensityUtil.dp2px(mContext, 12);
        int picPaddingL = DensityUtil.dp2px(mContext, 5);
        int itemPaddingH = DensityUtil.dp2px(mContext, 2.5f);
        int picMarginL = DensityUtil.dp2px(mContext, 7.5f);

        // 商品宽
        int goodsWidth = (int) ((screenWidth - recyclerViewPaddingR * 2 - picMarginL * 2) / 3f - itemPaddingH * 2);
        int picWidth = goodsWidth - picPaddingL * 2;
        // Writes into the existing layout params, so the inflated item and picture views must
        // already carry them.
        itemView.getLayoutParams().width = goodsWidth;
        ivXrzxGoodsPic.getLayoutParams().width = picWidth;
        ivXrzxGoodsPic.getLayoutParams().height = picWidth;
    }

}
