/*
 * Holds the single title text view of a header row in the message detail list, filled by
 * ButterKnife when the holder is constructed.
 */
package com.quasalia.ui.message.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;

public class MessageDetailTitleHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_fh_message_detail_title)
    public TextView mTvTitle;

    public MessageDetailTitleHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
