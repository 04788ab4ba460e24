/*
 * Response wrapper whose data field has no @SerializedName, so Gson matches it by its own name and
 * it holds the banner entity.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;

@Keep
public class XrzxBannerinfo extends BaseResponseInfo {
    private XrzxBannerEntity data;

    public XrzxBannerEntity getData() {
        return data;
    }

    public void setData(XrzxBannerEntity data) {
        this.data = data;
    }
}
