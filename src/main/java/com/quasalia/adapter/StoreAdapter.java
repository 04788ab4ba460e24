package com.quasalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalia.entity.Store;

import java.util.List;

/** Rebate stores by pinyin letter: a row shows name and rebate,
 * the first row of each letter the letter above them (the list view here keeps no sticky headers). */
public class StoreAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<Store> stores;

    public StoreAdapter(Context context, List<Store> stores) {
        this.inflater = LayoutInflater.from(context);
        this.stores = stores;
    }

    public void updateData(List<Store> stores) {
        this.stores = stores;
        notifyDataSetChanged();
    }

    /** The first position whose letter is the given section char, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < stores.size(); i++) {
            String letters = stores.get(i).getSortLetters();
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return stores == null ? 0 : stores.size();
    }

    @Override
    public Store getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = textView(convertView, parent);
        Store store = getItem(position);
        String fh = store.getRoughlyFh();
        String letters = store.getSortLetters();
        boolean first = letters != null && letters.length() > 0 && getPositionForSection(Character.toUpperCase(letters.charAt(0))) == position;
        view.setText((first ? letters + "\n" : "") + store.getBusinessName() + (fh == null ? "" : "  " + fh));
        return view;
    }

    private TextView textView(View convertView, ViewGroup parent) {
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        return (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
    }
}
