package com.oblatia.ecomain.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.ecomain.model.SecondClassifyModle;

import java.util.ArrayList;
import java.util.List;

/** A sub-category's goods in imageStyle columns (1 list, 2 grid); each cell shows the name and price. */
public class ClassifyGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<SecondClassifyModle.SecondClassifyItemModel> data;
    private final int imageStyle;
    private Fragment fragment;
    private String catalogId;
    private int sortType;
    private boolean sortAscending;

    public ClassifyGridAdapter(Activity activity, List<SecondClassifyModle.SecondClassifyItemModel> data, int imageStyle) {
        this.activity = activity;
        this.data = data == null ? new ArrayList<SecondClassifyModle.SecondClassifyItemModel>() : data;
        this.imageStyle = imageStyle;
    }

    public int getImageStyle() {
        return imageStyle;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setSortAscending(boolean sortAscending) {
        this.sortAscending = sortAscending;
    }

    /** append adds the items after those shown; otherwise they replace them. */
    public void setData(boolean append, List<SecondClassifyModle.SecondClassifyItemModel> items) {
        if (!append) data.clear();
        if (items != null) data.addAll(items);
        notifyDataSetChanged();
    }

    public List<SecondClassifyModle.SecondClassifyItemModel> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SecondClassifyModle.SecondClassifyItemModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        SecondClassifyModle.SecondClassifyItemModel item = getItem(position);
        cell.setText(item.name + "\n¥" + item.vip_price);
        return cell;
    }
}
