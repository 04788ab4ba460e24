/*
 * Carries an OrderListInfo in data on top of the fields inherited from BaseResponseInfo, and is
 * Serializable with a fixed serialVersionUID.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;

import java.io.Serializable;

@Keep
public class OrderInfo extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = -6259385684547189350L;
    private OrderListInfo data;

    public OrderListInfo getData() {
        return data;
    }

    public void setData(OrderListInfo data) {
        this.data = data;
    }
}
