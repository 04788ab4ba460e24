/*
 * Response wrapper carrying a PromotionTljEntity as data, on top of BaseResponseEntity.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class PromotionTljInfo extends BaseResponseEntity implements Serializable {
    private PromotionTljEntity data;

    public PromotionTljEntity getData() {
        return data;
    }

    public void setData(PromotionTljEntity data) {
        this.data = data;
    }
}
