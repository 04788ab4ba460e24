/*
 * Response wrapper built on BaseResponseInfo whose JSON "data" object Gson reads into
 * FhSmHomeRedEntry; a missing "data" key leaves getData() returning null.
 */
package com.quasalia.fh_sm_util.model;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class FhSmHomeRedModel extends BaseResponseInfo implements Serializable {

    @SerializedName("data")
    private FhSmHomeRedEntry data;

    public FhSmHomeRedEntry getData() {
        return data;
    }

    public void setData(FhSmHomeRedEntry data) {
        this.data = data;
    }

}
