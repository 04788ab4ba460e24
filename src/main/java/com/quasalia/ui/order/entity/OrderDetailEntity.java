/*
 * Wraps one OrderEntity in its data field, whose type is Serializable like the wrapper; getData
 * returns the stored reference, not a copy, so edits made through it reach this entity.
 */
package com.quasalia.ui.order.entity;

import androidx.annotation.Keep;

import com.quasalia.entity.BaseEntry;

import java.io.Serializable;

/**
 * Extends com.quasalia.entity.BaseEntry, unlike OrderDeleteEntity; data stays null until set.
 */
@Keep
public class OrderDetailEntity extends BaseEntry implements Serializable {

    private static final long serialVersionUID = 4473961028190986277L;
    private OrderEntity data;

    public OrderEntity getData() {
        return data;
    }

    public void setData(OrderEntity data) {
        this.data = data;
    }
}
