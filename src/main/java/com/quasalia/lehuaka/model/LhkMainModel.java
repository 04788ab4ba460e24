/*
 * Response model for the main page: the JSON "data" object deserializes into LhkMainEntry, and the
 * rest of the response shape comes from BaseResponseInfo.
 */
package com.quasalia.lehuaka.model;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class LhkMainModel extends BaseResponseInfo implements Serializable {

    @SerializedName("data")
    private LhkMainEntry data;

    public LhkMainEntry getData() {
        return data;
    }

    public void setData(LhkMainEntry data) {
        this.data = data;
    }
}
