package com.oblatia.ecomain.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.ecomain.model.SecondClassifyModle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A sub-category's goods in a recycler list (style 1) or grid (style 2); each cell shows the name and price. */
public class SecondClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<SecondClassifyModle.SecondClassifyItemModel> items = new ArrayList<>();
    private int listStyle;
    private Fragment fragment;
    private String categoryId;
    private int sortType;
    private boolean priceDescending;

    public SecondClassifyAdapter(Activity activity, List<SecondClassifyModle.SecondClassifyItemModel> data, int listStyle) {
        this.activity = activity;
        this.listStyle = listStyle;
        if (data != null) items.addAll(data);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setPriceDescending(boolean priceDescending) {
        this.priceDescending = priceDescending;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    /** Shows these items instead of those shown. */
    public void setNewData(Collection<SecondClassifyModle.SecondClassifyItemModel> data) {
        List<SecondClassifyModle.SecondClassifyItemModel> copy = new ArrayList<>(data == null ? new ArrayList<SecondClassifyModle.SecondClassifyItemModel>() : data);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(activity);
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SecondClassifyModle.SecondClassifyItemModel item = items.get(position);
        ((TextView) holder.itemView).setText(item.name + "\n¥" + item.vip_price);
    }
}
