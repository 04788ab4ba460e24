package com.quasalia.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasalia.R;
import com.quasalia.entity.SecondLabel;

import java.util.List;

/**
 * The second-level labels of a search result tab: each shows its word, drawn selected while chosen.
 */
public class LabelAdapter extends BaseQuickAdapter<SecondLabel, BaseViewHolder> {
    private BaseViewHolder.OnLabelItemClickListener labelClickListener;

    public LabelAdapter(int layoutResId, List<SecondLabel> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(BaseViewHolder.OnLabelItemClickListener listener) {
        this.labelClickListener = listener;
    }

    @Override
    public void convert(final BaseViewHolder helper, SecondLabel item) {
        helper.setText(R.id.tvLabelName, item.getItem());
        helper.getView(R.id.tvLabelName).setSelected(item.isSelected());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                if (labelClickListener != null && position >= 0) {
                    labelClickListener.onItemClick(helper, v, position);
                }
            }
        });
    }
}
