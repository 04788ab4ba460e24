package com.syrora.ui.order.interfaces;

import android.view.View;

import com.syrora.entity.OrderEntity;

/**
 * TODO <订单详情列表单击item事件监听>
 */
public interface OnOrderDetailItemClickListener {

    /**
     * 列表Item单击
     */
    public void onItemClick(View view, OrderEntity data, int position);
}
