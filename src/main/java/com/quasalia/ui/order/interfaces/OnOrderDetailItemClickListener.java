/*
 * Click callback that passes the tapped item view, its order entity and its list position.
 */
package com.quasalia.ui.order.interfaces;

import android.view.View;

import com.quasalia.ui.order.entity.OrderEntity;

public interface OnOrderDetailItemClickListener {
    void onOrderDetailItemClick(View itemView, OrderEntity data, int position);
}
