/*
 * Holds the views of one mall-group row: a divider, the group name, a check-all label with an
 * arrow, and a nested list of malls. ButterKnife injects these views when the holder is built.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R2;

public class MainMallGroupViewHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.vMallGroupDivide)
    public View vMallGroupDivide;
    @BindView(R2.id.tvMallGroupName)
    public TextView tvMallGroupName;
    @BindView(R2.id.tvCheckAllMall)
    public TextView tvCheckAllMall;
    @BindView(R2.id.ivCheckAllMallArrow)
    public ImageView ivCheckAllMallArrow;
    @BindView(R2.id.rvMalls)
    public RecyclerView rvMalls;

    public MainMallGroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The nested list gets its vertical linear layout manager here, once per holder. This must
        // run after bind, because before bind rvMalls is still null.
        rvMalls.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }
}
