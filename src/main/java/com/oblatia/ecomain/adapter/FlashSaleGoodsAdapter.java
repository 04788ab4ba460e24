package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.ecobase.model.TaeChildItemModel;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecomain.controller.FlashSaleController;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/** A flash sale session's goods, one a row: picture, name, price and the goods' purchase button text; a tap opens the goods. */
public class FlashSaleGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<TaeChildItemModel> items = new ArrayList<>();
    private int dateStatus, pageIndex, dateId;
    private FlashSaleController dateController;
    private Fragment fragment;

    public FlashSaleGoodsAdapter(Context context) {
        this.context = context;
    }

    /** The session that the goods belong to: its state, its tab position and its id. */
    public void setDateInfo(int dateStatus, int pageIndex, int dateId) {
        this.dateStatus = dateStatus;
        this.pageIndex = pageIndex;
        this.dateId = dateId;
    }

    public void setDateController(FlashSaleController dateController) {
        this.dateController = dateController;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** isLoadMore appends the page; else it replaces the goods. */
    public void updateData(List<TaeChildItemModel> data, boolean isLoadMore) {
        if (!isLoadMore) items.clear();
        if (data != null) items.addAll(data);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int side = ScreenUtils.getScreenWidth(context) / 3;
        view.addView(new LoaderImageView(context), new LinearLayout.LayoutParams(side, side));
        TextView text = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        view.addView(text);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TaeChildItemModel item = items.get(position);
        LinearLayout view = (LinearLayout) holder.itemView;
        ((TextView) view.getChildAt(1)).setText(item.name + "\n" + item.vip_price + (item.purchase_btn == null ? "" : "\n" + item.purchase_btn));
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.scaleType = ImageView.ScaleType.CENTER_CROP;
        ImageLoader2.getInstance().displayImage(context, (LoaderImageView) view.getChildAt(0), item.picture, options, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcoRouter.open(fragment != null && fragment.getActivity() != null ? fragment.getActivity() : context, item.redirect_url);
            }
        });
    }
}
