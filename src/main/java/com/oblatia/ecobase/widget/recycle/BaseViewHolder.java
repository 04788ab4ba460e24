package com.oblatia.ecobase.widget.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A holder of one item view; subclasses look up their child views in initViews. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void initViews(View view) {
    }

    public View getItemView() {
        return itemView;
    }
}
