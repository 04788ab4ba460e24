/*
 * Response model for a hide-order call: the JSON "data" object becomes an inner holder with code
 * and msg strings, while the rest of the response shape comes from BaseResponseInfo.
 */
package com.quasalia.lehuaka.model;

import android.support.annotation.Keep;

import com.talvotix.entity.BaseResponseInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class LhkHideOrderResult extends BaseResponseInfo implements Serializable {

    @SerializedName("data")
    private LhkHideOrderResultData data;

    public LhkHideOrderResultData getData() {
        return data;
    }

    public void setData(LhkHideOrderResultData data) {
        this.data = data;
    }

    @Keep
    public class LhkHideOrderResultData implements Serializable {
        public String code;
        public String msg;
    }

}
