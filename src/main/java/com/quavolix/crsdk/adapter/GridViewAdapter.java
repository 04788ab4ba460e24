package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.model.ImageSize;

import java.util.ArrayList;
import java.util.List;

/**
 * The three-picture grid of an ad. Each of the three columns is (gridWidth - 2 * spacing) / 3
 * wide; square makes the pictures square, otherwise they keep the custom size's ratio (4:3 by
 * default). rounded gives them rounded corners.
 */
public class GridViewAdapter extends BaseAdapter {
    private static final int COLUMNS = 3;
    private final Context context;
    private final List<String> urls;
    private final boolean square, rounded;
    private final int itemWidth;
    private ImageSize customImageSize;

    public GridViewAdapter(Context context, List<String> urls, boolean square, boolean rounded, int gridWidth, int spacing) {
        this.context = context;
        this.urls = urls == null ? new ArrayList<String>() : urls;
        this.square = square;
        this.rounded = rounded;
        this.itemWidth = Math.max(0, (gridWidth - (COLUMNS - 1) * spacing) / COLUMNS);
    }

    /** The picture ratio (width : height) to keep. */
    public void setCustomImageSize(ImageSize size) {
        customImageSize = size;
        notifyDataSetChanged();
    }

    private int itemHeight() {
        if (square) return itemWidth;
        if (customImageSize != null && customImageSize.getWidth() > 0) return itemWidth * customImageSize.getHeight() / customImageSize.getWidth();
        return itemWidth * 3 / 4;
    }

    @Override
    public int getCount() {
        return Math.min(COLUMNS, urls.size());
    }

    @Override
    public String getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoaderImageView imageView = convertView instanceof LoaderImageView ? (LoaderImageView) convertView : new LoaderImageView(context);
        int height = itemHeight();
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageDisplayOptions options = new ImageDisplayOptions();
        options.width = itemWidth;
        options.height = height;
        if (rounded) options.radius = Math.max(1, itemWidth / 40);
        ImageLoader2.getInstance().displayImage(context, imageView, getItem(position), options, null);
        return imageView;
    }
}
