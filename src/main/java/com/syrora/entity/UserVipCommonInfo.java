package com.syrora.entity;

import com.talvotix.entity.BaseResponseInfo;

/** A reply whose status and message the caller reads, with the VIP info in data. */
public class UserVipCommonInfo extends BaseResponseInfo {
    private UserVipCommonEntity data;

    public UserVipCommonEntity getData() {
        return data;
    }
}
