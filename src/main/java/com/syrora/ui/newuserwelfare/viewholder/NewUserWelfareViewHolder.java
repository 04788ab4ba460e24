/*
 * Holds the views of one welfare item row so a RecyclerView adapter can fill them without repeated
 * lookups; the fields are public for direct access. The constructor fills all of them from
 * itemView through ButterKnife, by resource id.
 */
package com.syrora.ui.newuserwelfare.viewholder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R;
import com.library.view.RoundCornerImageView;

public class NewUserWelfareViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.contentLayout)
    public ConstraintLayout contentLayout;
    @BindView(R.id.ivPic)
    public RoundCornerImageView ivPic;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.ivStatus)
    public ImageView ivStatus;
    @BindView(R.id.tvOriginalPricePre)
    public TextView tvOriginalPricePre;
    @BindView(R.id.tvOriginalPriceRmbSymbol)
    public TextView tvOriginalPriceRmbSymbol;
    @BindView(R.id.tvOriginalPrice)
    public TextView tvOriginalPrice;
    @BindView(R.id.tvVolume)
    public TextView tvVolume;
    @BindView(R.id.tvPayPricePre)
    public TextView tvPayPricePre;
    @BindView(R.id.tvPayPriceRmbSymbol)
    public TextView tvPayPriceRmbSymbol;
    @BindView(R.id.tvPayPrice)
    public TextView tvPayPrice;
    @BindView(R.id.tvRebateMoney)
    public TextView tvRebateMoney;
    @BindView(R.id.llFinalPriceLayout)
    public LinearLayout llFinalPriceLayout;
    @BindView(R.id.tvFinalPrice)
    public TextView tvFinalPrice;
    @BindView(R.id.ivArrow)
    public ImageView ivArrow;

    public NewUserWelfareViewHolder(@NonNull View itemView) {
        super(itemView);
        // Binding runs through NewUserWelfareViewHolder_ViewBinding, which throws if any of these
        // ids is missing from itemView; the returned Unbinder is dropped here, so nothing in this
        // class clears the references.
        ButterKnife.bind(this, itemView);
    }
}
