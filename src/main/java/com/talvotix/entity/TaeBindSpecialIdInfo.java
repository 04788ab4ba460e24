/*
 * Response wrapper whose data field holds a CommonResultEntity, built on BaseResponseInfo and
 * using the androidx Keep annotation.
 */
package com.talvotix.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @功能描述: 绑定specialId的返回结果
 */
@Keep
public class TaeBindSpecialIdInfo extends BaseResponseInfo implements Serializable {
    private CommonResultEntity data;

    public CommonResultEntity getData() {
        return data;
    }

    public void setData(CommonResultEntity data) {
        this.data = data;
    }
}
