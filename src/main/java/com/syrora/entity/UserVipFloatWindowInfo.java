package com.syrora.entity;

import com.talvotix.entity.BaseResponseInfo;

/** A reply whose status and message the caller reads, with the VIP info in data. */
public class UserVipFloatWindowInfo extends BaseResponseInfo {
    private UserVipFloatWindowEntity data;

    public UserVipFloatWindowEntity getData() {
        return data;
    }
}
