/*
 * Holds the views of one mall row: a divider line, a round mall icon, the title text and a tag
 * flow layout. ButterKnife injects all of them from the row view in the constructor.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.view.CircleImageView;
import com.syrora.R2;
import com.syrora.view.flowlayout.TagFlowLayout;

public class MallViewHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.vDivideLine)
    public View vDivideLine;
    @BindView(R2.id.civMallIcon)
    public CircleImageView civMallIcon;
    @BindView(R2.id.tvTitleDesc)
    public TextView tvTitleDesc;
    @BindView(R2.id.tagFlow)
    public TagFlowLayout tagFlow;

    public MallViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
