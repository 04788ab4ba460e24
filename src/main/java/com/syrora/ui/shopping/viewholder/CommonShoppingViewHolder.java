/*
 * Holds the views of one standard list row so that adapter code can fill them directly through the
 * public fields. The constructor binds every annotated field through ButterKnife.
 */
package com.syrora.ui.shopping.viewholder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R;

/**
 * 猜你喜欢 标准列表item vh
 */
public class CommonShoppingViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.contentLayout)
    public ConstraintLayout contentLayout;
    @BindView(R.id.rlGuessLikeLogo)
    public RelativeLayout rlGuessLikeLogo;
    @BindView(R.id.ivGuessLikeLogo)
    public ImageView ivGuessLikeLogo;
    @BindView(R.id.ivImg)
    public ImageView ivImg;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvShopNick)
    public TextView tvShopNick;
    @BindView(R.id.tvVolume)
    public TextView tvVolume;
    @BindView(R.id.tvCurrentPriceRmb)
    public TextView tvCurrentPriceRmb;
    @BindView(R.id.tvCurrentPrice)
    public TextView tvCurrentPrice;
    @BindView(R.id.tvCouponText)
    public TextView tvCouponText;
    @BindView(R.id.tvFinalPricePreText)
    public TextView tvFinalPricePreText;
    @BindView(R.id.tvFinalPriceText)
    public TextView tvFinalPriceText;
    @BindView(R.id.tvRmb)
    public TextView tvRmb;
    @BindView(R.id.tvCommissionText)
    public TextView tvCommissionText;
    /**
     * A plain View, bound without a class check because the field's type is View itself.
     */
    @BindView(R.id.viewBottomLine)
    public View viewBottomLine;

    public CommonShoppingViewHolder(View itemView) {
        super(itemView);
        // Runs in the constructor so that every field is set before any data is bound; a missing
        // id in the row layout makes this call throw.
        ButterKnife.bind(this, itemView);
    }


}
