/*
 * A response wrapper that adds a ConvertEntity payload, in data, to the fields inherited from
 * BaseResponseInfo; data stays null until it is set or parsed.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;

import java.io.Serializable;

@Keep
public class ConvertInfo extends BaseResponseInfo implements Serializable {
    private static final long serialVersionUID = 4955288067962490059L;
    private ConvertEntity data;

    public ConvertEntity getData() {
        return data;
    }

    public void setData(ConvertEntity data) {
        this.data = data;
    }
}
