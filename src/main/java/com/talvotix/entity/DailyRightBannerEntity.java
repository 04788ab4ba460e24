/*
 * Adds one DailyRightBannerEntityData payload to the status, msg and business_code fields
 * inherited from BaseResponseEntity.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

@Keep
public class DailyRightBannerEntity extends BaseResponseEntity {
    private DailyRightBannerEntityData data;

    public DailyRightBannerEntityData getData() {
        return data;
    }

    public void setData(DailyRightBannerEntityData data) {
        this.data = data;
    }
}
