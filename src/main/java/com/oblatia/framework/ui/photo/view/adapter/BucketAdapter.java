/*
 * A list adapter with one row per album bucket. Rows are inflated from item_photo_bucket and
 * recycled through a BucketViewHolder kept in each row's tag.
 */
package com.oblatia.framework.ui.photo.view.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.photo.model.BucketModel;

import java.util.List;

public class BucketAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount treats a null list as empty.
     */
    private List<BucketModel> mBuckets;

    public BucketAdapter(List<BucketModel> buckets) {
        this.mBuckets = buckets;
    }

    @Override
    public BucketModel getItem(int position) {
        return mBuckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell buckets apart.
        return 0;
    }

    @Override
    public int getCount() {
        return mBuckets != null ? mBuckets.size() : 0;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BucketViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent and the application context, so it does not use the
            // list's own context.
            convertView = ViewFactory.from(AppContextHolder.getContext()).getLayoutInflater().inflate(R.layout.item_photo_bucket, null);
            holder = new BucketViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was attached when it was first inflated.
            holder = (BucketViewHolder) convertView.getTag();
        }
        holder.bind(mBuckets.get(position));
        return convertView;
    }
}
