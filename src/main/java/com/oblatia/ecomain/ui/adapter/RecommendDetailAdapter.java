package com.oblatia.ecomain.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.app.common.util.ImageSizeParser;
import com.oblatia.ecomain.delegate.ItemDelegate;
import com.oblatia.ecomain.delegate.RecommendDelegate;
import com.oblatia.ecomain.model.ChannelViewItemModel;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.ScreenUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The goods detail page's rows: section titles (types 1 and 2), description pictures (3) and
 * recommended goods (4), each through the delegate of its type. Each row is reported to the
 * exposure listener once per data set, when it is first bound.
 */
public class RecommendDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemExposureListener {
        void onItemExposure(int position, ItemDelegate.Item item);
    }

    private static final int TYPE_DESCRIPTION = 3;
    private static final int TYPE_RECOMMEND_ITEM = 4;
    private final Context context;
    private final List<ItemDelegate.Item> items = new ArrayList<>();
    private final SparseArray<ItemDelegate> delegates = new SparseArray<>();
    private final ItemDelegate titleDelegate;
    private final Set<Integer> exposed = new HashSet<>();
    private OnItemExposureListener exposureListener;

    public RecommendDetailAdapter(Context context) {
        this.context = context;
        titleDelegate = new TitleDelegate();
        delegates.put(TYPE_DESCRIPTION, new PictureDelegate());
        delegates.put(TYPE_RECOMMEND_ITEM, new RecommendDelegate(context));
    }

    public void setExposureListener(OnItemExposureListener listener) {
        exposureListener = listener;
    }

    public void updateData(List<ChannelViewItemModel> list) {
        items.clear();
        exposed.clear();
        if (list != null) {
            for (ChannelViewItemModel model : list) {
                items.add(model.item_type == TYPE_RECOMMEND_ITEM ? new RecommendDelegate.RecommendItem(model.item_type, model)
                        : new ItemDelegate.Item(model.item_type, model));
            }
        }
        notifyDataSetChanged();
    }

    private ItemDelegate delegate(int type) {
        return delegates.get(type, titleDelegate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemDelegate.Item item = items.get(position);
        delegate(item.type).onBindViewHolder(holder, item, position);
        if (exposureListener != null && exposed.add(position)) {
            exposureListener.onItemExposure(position, item);
        }
    }

    /** A section title across the width. */
    private class TitleDelegate extends ItemDelegate {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            TextView view = new TextView(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = ScreenUtils.dp2px(context, 12);
            view.setPadding(pad, pad, pad, pad);
            view.setGravity(Gravity.CENTER);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, Item item, int position) {
            ((TextView) holder.itemView).setText(item.model.title);
        }
    }

    /** A description picture across the width, as high as its size in the url tells (else square). */
    private class PictureDelegate extends ItemDelegate {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            LoaderImageView image = new LoaderImageView(context);
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, Item item, int position) {
            int width = ScreenUtils.getScreenWidth(context);
            int[] size = ImageSizeParser.parseSize(item.model.pic);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = size != null && size.length == 2 && size[0] > 0 ? width * size[1] / size[0] : width;
            holder.itemView.setLayoutParams(params);
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.scaleType = ImageView.ScaleType.FIT_XY;
            ImageLoader2.getInstance().displayImage(context, (LoaderImageView) holder.itemView, item.model.pic, options, null);
        }
    }
}
