/*
 * Holds the single text view of a message-history row. The constructor lets ButterKnife fill
 * tvMessageTxtHistory from the row.
 */
package com.syrora.ui.message.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R2;

public class MessageDetailHistoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.tvMessageTxtHistory)
    public TextView tvMessageTxtHistory;

    public MessageDetailHistoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
