package com.oblatia.ecomain.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.oblatia.ecomain.model.ChannelViewItemModel;

/** Makes and binds the rows of one view type of a list. */
public abstract class ItemDelegate {

    /** A row: its view type and the list row that it shows. */
    public static class Item {
        public final int type;
        public final ChannelViewItemModel model;

        public Item(int type, ChannelViewItemModel model) {
            this.type = type;
            this.model = model;
        }
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Item item, int position);
}
