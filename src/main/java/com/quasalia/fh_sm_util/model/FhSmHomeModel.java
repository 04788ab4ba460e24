/*
 * Wraps a response from BaseResponseInfo and lets Gson map its JSON "data" object onto
 * FhSmHomeEntry; @Keep keeps the class through shrinking so the fields keep their names.
 */
package com.quasalia.fh_sm_util.model;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class FhSmHomeModel extends BaseResponseInfo implements Serializable {

    @SerializedName("data")
    private FhSmHomeEntry data;

    public FhSmHomeEntry getData() {
        return data;
    }

    public void setData(FhSmHomeEntry data) {
        this.data = data;
    }
}
