/*
 * RecyclerView adapter that shows new-user welfare products with one item layout. refreshProducts
 * replaces the product list and redraws the whole list. onBindViewHolder looks up the product at
 * the position and passes it to bindGoodsItem, which fills the image, title and prices and routes
 * clicks to the optional OnItemClickListener. When AppPackages.isSheep() is true, it also
 * registers an exposure event for the row. The products list is shared by getItemCount, binding
 * and refreshing.
 */
package com.syrora.ui.banner.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvotix.interfaces.OnItemClickListener;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig;
import com.syrora.R;
import com.syrora.entity.XrzxBannerEntity;
import com.syrora.ui.banner.viewholder.GoodsItemViewHolder;
import com.syrora.utils.ImageSizeUtils;
import com.library.util.EmptyCheckUtil;
import com.oblatia.framework.common.AppPackages;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewUserWelfareAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null, in which case getItemCount reports 0. The constructor keeps the caller's list
     * reference, so refreshProducts clears and refills that same list.
     */
    private List<XrzxBannerEntity.ProductInfo> products;
    private OnItemClickListener onItemClickListener;


    public NewUserWelfareAdapter(Context context, List<XrzxBannerEntity.ProductInfo> products) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.products = products;
    }

    /**
     * data must not be null, because addAll throws on a null collection. If data is the adapter's
     * own list, clear() empties it before the copy, which leaves zero items.
     */
    public void refreshProducts(List<XrzxBannerEntity.ProductInfo> data) {
        if (products == null) {
            products = new ArrayList<>();
        } else {
            products.clear();
        }
        products.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same layout and GoodsItemViewHolder, so viewType is not
        // consulted.
        return new GoodsItemViewHolder(inflater.inflate(R.layout.fh_main_xrzx_entrance_goods_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        XrzxBannerEntity.ProductInfo model = null;
        // An empty or null list leaves model null, and a null element gives the same result; in
        // either case the row is returned unbound.
        if (EmptyCheckUtil.isListNotEmpty(products)) {
            model = products.get(position);
        }

        if (model == null) {
            return;
        }
        XrzxBannerEntity.ProductInfo finalModel = model;
        // The cast holds because onCreateViewHolder only ever creates GoodsItemViewHolder.
        bindGoodsItem((GoodsItemViewHolder) holder, finalModel, position);
    }

    private void bindGoodsItem(GoodsItemViewHolder holder, XrzxBannerEntity.ProductInfo model, int position) {
        ImageSizeUtils.loadImage(context, model.getPicUrl(), holder.ivXrzxGoodsPic, 0);
        holder.tvXrzxGoodsTitle.setText(model.getTitle());
        holder.tvSymbol.setText(model.getFinalPriceSymbol());
        // Each price view is hidden when its text is empty. For example, a missing symbol hides
        // tvSymbol while tvNowPrice still shows.
        holder.tvSymbol.setVisibility(EmptyCheckUtil.isNotEmpty(model.getFinalPriceSymbol()) ? View.VISIBLE : View.GONE);
        holder.tvNowPrice.setText(model.getFinalPriceText());
        holder.tvNowPrice.setVisibility(EmptyCheckUtil.isNotEmpty(model.getFinalPriceText()) ? View.VISIBLE : View.GONE);

        // The strike-through is reapplied on every bind, including binds to recycled holders.
        ImageSizeUtils.setStrikeThrough(holder.tvOriginalPrice);
        holder.tvOriginalPrice.setText(model.getZkFinalPriceText());
        holder.tvOriginalPrice.setVisibility(EmptyCheckUtil.isNotEmpty(model.getZkFinalPriceText()) ? View.VISIBLE : View.GONE);

        // The lambda captures this bind's model and position, and the next bind of this holder
        // replaces it.
        holder.itemView.setOnClickListener(v -> handleItemClick(model, position, v)); // 点击跳转


        if (AppPackages.isSheep()) {   // 配置ga曝光
            HomeGaModel gaModel = buildGaModel(model, position);
            // The Context is passed as an Activity only when it is one; otherwise null is passed.
            HomeGaViewConfig.Companion.getInstance().exposureNewUser(holder.itemView, context instanceof Activity ? (Activity) context : null, gaModel);
        }
    }

    @NotNull
    private HomeGaModel buildGaModel(XrzxBannerEntity.ProductInfo model, int position) {
        // Only the product URL is copied into the exposure model.
        HomeGaModel gaModel = new HomeGaModel();
        gaModel.setUrl(model.getUrl());
        return gaModel;
    }

    private void handleItemClick(XrzxBannerEntity.ProductInfo model, int position, View v) {
        // Clicks do nothing until setOnItemClickListener has been called with a listener.
        if (onItemClickListener != null) {
            onItemClickListener.onClick(v, model, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
