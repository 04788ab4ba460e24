package com.quasalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.Store;
import com.quasalia.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the user's stores: each cell shows a store's logo, name and rebate, and a last cell
 * leads to the whole store list (the page opens it for a position past the stores). While the page
 * is in its delete mode that last cell is left out.
 */
public class StoreGridAdapter extends BaseAdapter {
    private Context context;
    private List<Store> stores = new ArrayList<>();
    private boolean editMode;

    public StoreGridAdapter(Context context, List<Store> stores) {
        this.context = context;
        setData(stores);
    }

    public void setData(List<Store> stores) {
        this.stores = stores != null ? stores : new ArrayList<Store>();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /** Lets go of the page and the stores when the page is destroyed. */
    public void release() {
        stores = new ArrayList<>();
        context = null;
    }

    @Override
    public int getCount() {
        return stores.size() + (editMode ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        return position < stores.size() ? stores.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_store_name);
        TextView benefit = (TextView) convertView.findViewById(R.id.tv_quasalia_benefit);
        ImageView logo = (ImageView) convertView.findViewById(R.id.iv_store_logo);
        if (position < stores.size()) {
            Store store = stores.get(position);
            name.setText(store.getBusinessName());
            benefit.setText(store.getRoughlyFh());
            logo.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(store.getIcon(), logo, 0);
        } else {
            name.setText("更多");
            benefit.setText("");
            logo.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
