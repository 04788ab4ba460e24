/*
 * Holds one letter-section row of the sorted mall list: the letter label and a nested list of the
 * malls under it. ButterKnife injects both views in the constructor.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R2;

public class MallSortViewHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.tvLetter)
    public TextView tvLetter;
    @BindView(R2.id.rvSortGroupList)
    public RecyclerView rvSortGroupList;

    public MallSortViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The nested list gets its vertical layout manager right after binding, which is when
        // rvSortGroupList is first non-null.
        rvSortGroupList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }
}
