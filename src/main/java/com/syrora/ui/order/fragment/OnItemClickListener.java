package com.syrora.ui.order.fragment;

public interface OnItemClickListener {
    void onItemClick(android.view.View itemView, com.syrora.entity.OrderEntity orderEntity, int position);
}
