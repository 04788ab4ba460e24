package com.oblatia.ecomain.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.ecomain.model.BrandItemModel;

import java.util.List;

/** The brands of a sale activity, one row each: the brand's name and its description. */
public class BrandListAdapter extends BaseAdapter {
    private final List<BrandItemModel> items;
    private final Activity activity;
    private final long activityId;
    private Fragment fragment;
    private String source = "";

    public BrandListAdapter(List<BrandItemModel> items, Activity activity, long activityId) {
        this.items = items;
        this.activity = activity;
        this.activityId = activityId;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public BrandItemModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        BrandItemModel item = getItem(position);
        row.setText(item.description == null || item.description.isEmpty() ? item.name : item.name + "\n" + item.description);
        return row;
    }
}
