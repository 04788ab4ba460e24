/*
 * Response object extending BaseResponseInfo whose only own field is an OrderEntity payload.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;

import java.io.Serializable;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public class OrderDetailInfo extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = 5316855053995409226L;

    private OrderEntity data;

    public OrderEntity getData() {
        return data;
    }

    public void setData(OrderEntity data) {
        this.data = data;
    }
}
