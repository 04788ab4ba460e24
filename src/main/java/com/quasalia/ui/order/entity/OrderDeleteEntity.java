package com.quasalia.ui.order.entity;

import androidx.annotation.Keep;

import com.talvotix.entity.BaseEntry;

/**
 * @title 订单删除相关。
 */
@Keep
public class OrderDeleteEntity extends BaseEntry {

}
