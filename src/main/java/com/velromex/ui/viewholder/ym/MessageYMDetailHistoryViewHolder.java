/*
 * Caches the single text view of a history row. The constructor has ButterKnife bind it by id,
 * throwing if the row layout lacks it or it is not a TextView.
 */
package com.velromex.ui.viewholder.ym;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velromex.R;

public class MessageYMDetailHistoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvMessageTxtHistory)
    public TextView tvMessageTxtHistory;

    public MessageYMDetailHistoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
