package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.ecobase.entitys.ExposureRecordDo;
import com.oblatia.ecobase.model.TaeChildItemModel;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.statistics.record.ExposureRecordCallback;
import com.oblatia.ecomain.presenter.SpecialGoodsPresenter;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A special sale's goods: picture, name, sale and original price; listStyle 1 puts one a row,
 * any other two. A click opens the goods' link and records the sale it came from.
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.Holder> {
    private final Context context;
    private final int listStyle;
    private final List<TaeChildItemModel> items = new ArrayList<>();
    private SpecialGoodsPresenter.GoodsConfig goodsConfig;
    private Fragment host;
    private ExposureRecordCallback exposureListener;
    /** The handlers of the items' timers, which the page stops when it refreshes or closes. */
    private final List<Handler> handlers = new ArrayList<>();

    public CouponListAdapter(Context context, int listStyle) {
        this.context = context;
        this.listStyle = listStyle;
    }

    public void setGoodsConfig(SpecialGoodsPresenter.GoodsConfig goodsConfig) {
        this.goodsConfig = goodsConfig;
    }

    public void setHost(Fragment host) {
        this.host = host;
    }

    public void addItems(List<TaeChildItemModel> list) {
        if (list != null) items.addAll(list);
    }

    public void clearItems() {
        items.clear();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<Handler> getHandlers() {
        return handlers;
    }

    public void setExposureListener(ExposureRecordCallback exposureListener) {
        this.exposureListener = exposureListener;
    }

    /** Reports the item at position as seen. */
    public void recordExposure(int position) {
        if (exposureListener == null || position < 0 || position >= items.size()) return;
        TaeChildItemModel item = items.get(position);
        ExposureRecordDo record = new ExposureRecordDo();
        record.item_id = String.valueOf(item.id);
        record.item_position = String.valueOf(position);
        record.redirectUrl = item.redirect_url;
        record.pictureUrl = item.picture;
        exposureListener.exposureRecord(position, record);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new LinearLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final TaeChildItemModel item = items.get(position);
        holder.name.setText(item.name);
        holder.price.setText(item.vip_price);
        holder.originalPrice.setText(item.original_price);
        if (item.picture != null) {
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.scaleType = ImageView.ScaleType.CENTER_CROP;
            ImageLoader2.getInstance().displayImage(context, holder.picture, item.picture, options, null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsConfig != null) {
                    StatisticsManager.getInstance().putPageParams("003000", 0,
                            Collections.singletonMap("brand_area_id", String.valueOf(goodsConfig.getBrandAreaId())));
                }
                Context from = host != null && host.getActivity() != null ? host.getActivity() : context;
                EcoRouter.open(from, item.redirect_url);
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {
        final LoaderImageView picture;
        final TextView name, price, originalPrice;

        Holder(LinearLayout view) {
            super(view);
            view.setOrientation(listStyle == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int side = ScreenUtils.getScreenWidth(context) / (listStyle == 1 ? 3 : 2);
            picture = new LoaderImageView(context);
            view.addView(picture, new LinearLayout.LayoutParams(side, side));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setGravity(Gravity.CENTER_VERTICAL);
            view.addView(texts);
            name = new TextView(context);
            name.setMaxLines(2);
            price = new TextView(context);
            price.setTextColor(0xffff4a6e);
            originalPrice = new TextView(context);
            originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            texts.addView(name);
            texts.addView(price);
            texts.addView(originalPrice);
        }
    }
}
