/*
 * Holds the views of one order-list row. Each annotated field names a view id in the row layout,
 * and the constructor binds all of them at once, so the public fields are ready when the holder is
 * created.
 */
package com.syrora.ui.order.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrora.R2;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * TODO <列表item view holder>
 */
public class OrderListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.ivOrderListItemMallIcon)
    public ImageView mIvMallIcon;

    @BindView(R2.id.tvOrderListItemMallName)
    public TextView mTvMallName;

    @BindView(R2.id.tvOrderListItemDate)
    public TextView mTvDate;

    @BindView(R2.id.ivOrderListItemImg)
    public ImageView mIvImg;

    @BindView(R2.id.tvOrderListItemOrderTitle)
    public TextView mTvOrderTitle;

    @BindView(R2.id.tvOrderListItemReturn)
    public TextView mTvReturn;

    @BindView(R2.id.tvOrderListItemTips)
    public TextView mTvTips;

    /**
     * Adapters read and write the public view fields directly once this constructor returns.
     */
    public OrderListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
