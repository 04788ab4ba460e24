/*
 * Holds the views of one list item so that adapter code can set the picture, title, shop, prices,
 * price-info tags and tag image through the public fields. The constructor binds them all through
 * ButterKnife.
 */
package com.syrora.ui.shopping.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R;
import com.syrora.view.flowlayout.TagFlowLayout;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * 网购-列表vh
 */
public class OnlineShoppingQyViewHolder extends RecyclerView.ViewHolder {
    public @BindView(R.id.iv_single_pic)
    LoaderImageView iv_single_pic;
    public @BindView(R.id.tv_single_title)
    TextView tv_single_title;
    public @BindView(R.id.tv_single_shop_title)
    TextView tv_single_shop_title;
    public @BindView(R.id.tv_single_purchase_btn)
    TextView tv_single_purchase_btn;
    public @BindView(R.id.tv_single_vip_price_pre)
    TextView tv_single_vip_price_pre;
    public @BindView(R.id.tv_single_vip_price_mid)
    TextView tv_single_vip_price_mid;
    public @BindView(R.id.tv_single_vip_price)
    TextView tv_single_vip_price;
    public @BindView(R.id.tv_origin_price)
    TextView tv_origin_price;
    /**
     * A TagFlowLayout rather than a plain view, so the price info can be shown as several tags in
     * one row.
     */
    public @BindView(R.id.flow_price_info_layout)
    TagFlowLayout flow_price_info_layout;
    public @BindView(R.id.rl_tag)
    RelativeLayout rl_tag;
    public @BindView(R.id.iv_tag)
    LoaderImageView iv_tag;

    public OnlineShoppingQyViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor means every field is set before the holder is first used; a
        // missing id in the item layout makes this throw.
        ButterKnife.bind(this, itemView);
    }


}
