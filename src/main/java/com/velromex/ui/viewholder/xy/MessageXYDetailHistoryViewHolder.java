/*
 * Caches the single text view of a history row. The constructor has ButterKnife assign it by id
 * from the row layout and throws if the layout lacks that id.
 */
package com.velromex.ui.viewholder.xy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velromex.R;

public class MessageXYDetailHistoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvMessageTxtHistory)
    public TextView tvMessageTxtHistory;

    public MessageXYDetailHistoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
