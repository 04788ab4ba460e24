/*
 * Binds an array of strings to single-text rows for ListDialog's RecyclerView. onCreateViewHolder
 * inflates a row, and bindItemView sets its text, its colors and a click handler. That handler
 * hands the row view, its string and its position to the listener given through
 * setOnItemClickListener.
 */
package com.talvotix.view.dialog.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvotix.R;
import com.talvotix.interfaces.OnItemClickListener;

import org.jetbrains.annotations.NotNull;

public class ListDialogAdapter extends RecyclerView.Adapter{
    private LayoutInflater inflater;
    private String[] items;
    private OnItemClickListener mListener;
    private Context context;

    public ListDialogAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so RecyclerView never asks for a row to be bound.
        return items != null ? items.length : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (items == null || items.length == 0) return;
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        bindItemView(holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated against the parent without attaching it, so RecyclerView can attach
        // it later with layout params taken from the parent.
        ItemViewHolder viewHolder = new ItemViewHolder(inflater.inflate(R.layout.talvotix_dialog_layout_list_item, viewGroup, false));
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    private void bindItemView(ItemViewHolder viewHolder, int position) {
        String str = items[position];
        viewHolder.tvDialogItem.setText(str);
        // The last row is styled apart, with a grey background and main-color text, while every
        // other row gets the item drawable and white text. Both branches set both values, so a
        // recycled view never keeps the other style.
        if (position == items.length - 1) {
            viewHolder.tvDialogItem.setBackgroundResource(R.color.talvotix_DDDDDD);
            viewHolder.tvDialogItem.setTextColor(ContextCompat.getColor(context, R.color.talvotix_common_main_color));
        } else {
            viewHolder.tvDialogItem.setBackgroundResource(R.drawable.talvotix_bg_list_dialog_item);
            viewHolder.tvDialogItem.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        // The listener is looked up when the click happens, so one set after binding still gets
        // clicks. With none set, the click is ignored.
        viewHolder.itemView.setOnClickListener(v -> dispatchItemClick(str,position, v));
    }

    private void dispatchItemClick(String str,int position, View view) {
        if (mListener != null) {
            mListener.onClick(view, str, position);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDialogItem;

        public ItemViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            tvDialogItem = itemView.findViewById(R.id.tv_dialog_item);
        }
    }

}
