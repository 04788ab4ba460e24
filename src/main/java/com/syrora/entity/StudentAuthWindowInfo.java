/*
 * Response wrapper that adds one StudentAuthWindowEntity under the key data to BaseResponseInfo;
 * getData returns null when that key is absent.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;

@Keep
public class StudentAuthWindowInfo extends BaseResponseInfo {

    private StudentAuthWindowEntity data;

    public StudentAuthWindowEntity getData() {
        return data;
    }

    public void setData(StudentAuthWindowEntity data) {
        this.data = data;
    }
}
