/*
 * Response wrapper that adds a BannerOrderListVO, read from the data key, to the fields it
 * inherits from BaseEntry.
 */
package com.syrora.ordermodel.home.model;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseEntry;

import java.io.Serializable;

@Keep
public class BannerOrderRoot extends BaseEntry implements Serializable {

    private BannerOrderListVO data;

    public BannerOrderListVO getData() {
        return data;
    }

    public void setData(BannerOrderListVO data) {
        this.data = data;
    }
}
