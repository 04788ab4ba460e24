/*
 * Holds the single text view of a message-detail history item, bound by ButterKnife from the item
 * view in the constructor.
 */
package com.velromex.ui.viewholder.fh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MessageFHDetailHistoryViewHolder extends RecyclerView.ViewHolder {
    @BindView(7648)
    public TextView tvMessageTxtHistory;
    public MessageFHDetailHistoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
