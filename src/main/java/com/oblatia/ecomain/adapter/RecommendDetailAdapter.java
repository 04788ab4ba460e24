package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblatia.ecomain.model.RecommendDetailImageModel;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/** A recommended goods' detail images, one a row across the screen's width. */
public class RecommendDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<RecommendDetailImageModel> items = new ArrayList<>();

    public RecommendDetailAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<RecommendDetailImageModel> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LoaderImageView image = new LoaderImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(context)));
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.scaleType = ImageView.ScaleType.FIT_CENTER;
        ImageLoader2.getInstance().displayImage(context, (LoaderImageView) holder.itemView, items.get(position).url, options, null);
    }
}
